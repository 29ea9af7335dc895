/*
 * Builds a photo collage. onCreate opens the gallery for up to nine images. A pick of two to nine
 * fills a horizontal list with the templates stored for that count and applies the first.
 * applyLayout inflates the chosen template into resultContainer and binds picked image i to the
 * cell with id item_photo_splicing_image_{i+1}, giving each cell its own pan and pinch touch
 * listener. The cell held as menuLayout's tag is the one that the replace, mirror, rotate and
 * filter buttons act on. Saving renders resultContainer to a JPEG under DCIM, while a one-image
 * pick or a later resume with no images closes the activity.
 */
package com.galletia.artpics.camera.activity;

import util.display.DisplayUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.adapter.ItemListAdapter;
import app.activity.BaseActivity;
import app.billing.SubscriptionState;
import app.camera.listener.PopupAnchorClickListener;
import app.camera.common.core.model.CollageTemplate;
import app.camera.common.core.util.CollageStorage;
import app.camera.common.core.util.ResultCallback;
import app.helper.ImageLoaderEngine;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

/**
 * Acts as the click listener for the save, back and four menu buttons registered in onCreate, and
 * onClick switches on the view id.
 */
public class CameraCollageActivity extends BaseActivity {
    /**
     * Images from the first pick, in selection order, where index i is bound to cell i+1 of the
     * template. It is null until a pick of at least two arrives, and onResume finishes the
     * activity while it is empty. Replacing or filtering a cell changes only that cell's tag, not
     * this list.
     */
    public List<LocalMedia> mLocalMediaList;

    /**
     * Templates per image count, filled in onCreate for counts 2 to 9. The adapter gets a copy of
     * the list for the picked count, but the CollageTemplate objects, and so their selected flags,
     * are shared.
     */
    public HashMap<Integer, List<CollageTemplate>> mapItemLayouts = new HashMap<>();

    /**
     * Horizontal list of template previews for the current image count; a tap on an item applies
     * its template through applyLayout.
     */
    public class CollageAdapter extends ItemListAdapter<CollageTemplate> {
        public class CollageItemHolder extends ItemViewHolder {
            /**
             * Visible means the template is locked. The click handler decides by this visibility,
             * not by the stored key.
             */
            public ImageView adIcon;
            public ViewGroup contentContainer;

            public CollageItemHolder(View view) {
                super(view);
                adIcon = view.findViewById(R.id.ad_icon);
                contentContainer = view.findViewById(R.id.item_photo_splicing_content);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A locked item needs an active subscription, and a subscriber unlocks it
                        // on this tap.
                        if (adIcon.getVisibility() == View.VISIBLE) {
                            SubscriptionState state = SubscriptionState.getInstance();
                            if (!state.isSubscribed()) {
                                SubscribeActivity.checkPurchaseAndShow(true, true, null);
                                // A locked template stays unapplied for a non-subscriber.
                                return;
                            } else {
                                adIcon.setVisibility(View.GONE);

                                // Storing the key, built from the list size and this position, is
                                // what keeps the icon hidden on later binds, since bind checks
                                // only that the key exists.
                                String key = CollageStorage.keyFor(CollageAdapter.this.items.size(), position);
                                CollageStorage.preferences.edit().putString(key, "").apply();

                                // Runs this handler again now that the icon is gone, so the lock
                                // check is passed over.
                                onClick(view);
                            }
                        }

                        // Marks the tapped template selected and shows it in the result area.
                        CollageTemplate item = CollageAdapter.this.items.get(position);
                        CameraCollageActivity.applyLayout(CameraCollageActivity.this, item);
                    }
                });
            }

            @Override
            public void bind(int position) {
                // Holders are recycled, so the previous preview is removed before the new one is
                // inflated; otherwise previews would stack up in one item.
                contentContainer.removeAllViews();
                CollageTemplate item = CollageAdapter.this.items.get(position);

                // From the fourth template on, the ad icon shows until the template's key is stored
                int visibility;
                // Positions 0 to 2 are always free. For position 3 and on, visibility depends only
                // on whether the unlock key is present in preferences.
                if (position >= 3) {
                    String key = CollageStorage.keyFor(CollageAdapter.this.items.size(), this.position);
                    if (!CollageStorage.preferences.contains(key)) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                } else {
                    visibility = View.GONE;
                }
                adIcon.setVisibility(visibility);

                // Inflates the template's own layout as the preview, attached straight to
                // contentContainer.
                View.inflate(contentContainer.getContext(), item.layoutRes, contentContainer);
                // The selected flag set by applyLayout drives the highlight, so the rebind after
                // notifyDataSetChanged moves it to the new template.
                itemView.setSelected(item.selected);
            }
        }
    }

    /**
     * Host for the inflated template. Its children are replaced on every applyLayout, and it is
     * the view rendered on save.
     */
    public FrameLayout resultContainer;

    /**
     * Opens the image gallery in multiple-select mode for 1 to maxSelectNum images and hands the
     * list to callback.onSuccess. A null or empty result and a cancel both leave the callback
     * uncalled, and onError is never called from here.
     */
    public final void pickImages(int maxSelectNum, final ResultCallback<List<LocalMedia>> callback) {
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel selectionModel = selector.openGallery(PictureMimeType.ofImage());
        selectionModel.imageEngine(ImageLoaderEngine.getInstance());
        selectionModel.maxSelectNum(maxSelectNum);
        selectionModel.minSelectNum(1);
        selectionModel.selectionMode(PictureConfig.MULTIPLE);
        selectionModel.isSingleDirectReturn(true);
        selectionModel.isMaxSelectEnabledMask(true);
        selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Nothing to hand on, so the callback is not called.
                if (result == null || result.size() == 0) {
                    return;
                }

                callback.onSuccess(result);
            }

            // Cancelling does nothing here. If this was the first pick, the next onResume finishes
            // the activity because no images are held.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Set in onCreate. applyLayout notifies it so the selection highlight redraws.
     */
    public CollageAdapter adapter;

    /**
     * The template now shown. applyLayout clears its selected flag before switching to another.
     */
    public CollageTemplate currentItem;
    /**
     * Menu of per-cell actions. Its tag holds the cell those actions apply to, and applyLayout
     * clears the tag and hides the menu.
     */
    public LinearLayout menuLayout;

    /**
     * Selects template, rebuilds the result area from its layout and binds the picked images into
     * the new cells. It is called from a list tap and once after the first pick.
     */
    public static void applyLayout(CameraCollageActivity activity, CollageTemplate template) {
        if (activity.currentItem != null) {
            activity.currentItem.selected = false;
        }

        activity.currentItem = template;
        template.selected = true;
        // Rebinds every list item so both the old and the new selected flags show.
        activity.adapter.notifyDataSetChanged();

        activity.resultContainer.removeAllViews();
        // Inflating with resultContainer as root attaches the template directly to it.
        View.inflate(activity, template.layoutRes, activity.resultContainer);

        // A non-null tag on menuLayout is the ScaleImageView the menu actions work on. While one
        // is set, this call clears it, hides the menu and applies the template again, so images
        // are bound to the new layout only when no cell is chosen.
        if (activity.menuLayout.getTag() == null) {
            final int[] imageIds = new int[]{
                    R.id.item_photo_splicing_image_1,
                    R.id.item_photo_splicing_image_2,
                    R.id.item_photo_splicing_image_3,
                    R.id.item_photo_splicing_image_4,
                    R.id.item_photo_splicing_image_5,
                    R.id.item_photo_splicing_image_6,
                    R.id.item_photo_splicing_image_7,
                    R.id.item_photo_splicing_image_8,
                    R.id.item_photo_splicing_image_9
            };

            // Binds at most as many cells as there are picked images, and a template with no cell
            // for image i skips it. The pick is capped at nine, matching the nine ids. For
            // example, three images bind image_1 to image_3.
            for (int i = 0, c = activity.mLocalMediaList == null ? 0 : activity.mLocalMediaList.size(); i < c; i += 1) {
                ScaleImageView siv = activity.resultContainer.findViewById(imageIds[i]);
                if (siv != null) {
                    LocalMedia media = activity.mLocalMediaList.get(i);
                    // The tag carries the LocalMedia so the filter action can find the file to
                    // edit.
                    siv.setTag(media);
                    // Each cell gets its own listener with its own matrix state. A single tap goes
                    // to the PopupAnchorClickListener with the cell as the view.
                    siv.setOnTouchListener(activity.new ImageTouchListener(siv, new PopupAnchorClickListener(activity)));
                    siv.setSelected(false);
                    // Set back to false for every bound cell just before save captures the
                    // container.
                    siv.setIsDisplay(true);
                    // Loads the picked file from its real path as a file-scheme URI.
                    ImageLoader.getInstance().displayImage(
                            ImageDownloader.Scheme.FILE.wrap(media.getRealPath()),
                            siv);
                }
            }
            return;
        }

        activity.menuLayout.setTag(null);
        activity.menuLayout.setVisibility(View.GONE);
        applyLayout(activity, template);
    }

    /**
     * Lets the first onResume pass before any pick has returned. Later resumes with no images
     * finish the activity.
     */
    public boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_collage);

        makeStatusBarTransparent();
        // With the status bar made transparent, the light status bar style is requested where the
        // flag exists, from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View viewRoot = findViewById(R.id.activity_photo_collage_root);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        viewRoot.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);

        menuLayout = findViewById(R.id.activity_photo_collage_menu);
        resultContainer = findViewById(R.id.activity_photo_collage_result);

        RecyclerView layoutForSelector = findViewById(R.id.activity_photo_collage_recycler_view);
        layoutForSelector.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter's items are replaced once the first pick returns.
        layoutForSelector.setAdapter((adapter = new CollageAdapter()));
        layoutForSelector.addItemDecoration(new RecyclerView.ItemDecoration() {
            // A 4 dp gap to the right of every template preview.
            public int spacing = DisplayUtils.dp2px(4.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
            }
        });

        // Each of these buttons routes to this activity's onClick.
        findViewById(R.id.activity_photo_collage_save).setOnClickListener(this);
        findViewById(R.id.activity_photo_collage_back).setOnClickListener(this);
        findViewById(R.id.activity_photo_collage_menu_replace).setOnClickListener(this);
        findViewById(R.id.activity_photo_collage_menu_mirror).setOnClickListener(this);
        findViewById(R.id.activity_photo_collage_menu_rotate).setOnClickListener(this);
        findViewById(R.id.activity_photo_collage_menu_filter).setOnClickListener(this);

        {
            // One list per image count. The key must equal the number of picked images for the
            // lookup in the pick callback to find it.
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_2_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_2_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_2_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_2_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_2_5));
            mapItemLayouts.put(2, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_6));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_3_7));
            mapItemLayouts.put(3, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_4_6));
            mapItemLayouts.put(4, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_6));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_5_7));
            mapItemLayouts.put(5, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_6));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_6_7));
            mapItemLayouts.put(6, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_7_6));
            mapItemLayouts.put(7, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_6));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_8_7));
            mapItemLayouts.put(8, itemLayouts);
        }

        {
            List<CollageTemplate> itemLayouts = new ArrayList<>();
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_1));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_2));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_3));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_4));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_5));
            itemLayouts.add(new CollageTemplate(R.layout.item_image_splicing_9_6));
            mapItemLayouts.put(9, itemLayouts);
        }

        // Opens the gallery as soon as the activity is created, allowing up to nine images to
        // match the largest template set.
        pickImages(9, new ResultCallback<List<LocalMedia>>() {
            @Override
            public void onSuccess(List<LocalMedia> localMedia) {
                // The result can arrive after the activity has been destroyed, and then nothing is
                // touched.
                if (isDestroyed()) {
                    return;
                }

                // A collage needs at least two images. With one, the user is told and the activity
                // closes.
                if (localMedia.size() <= 1) {
                    Toast.makeText(CameraCollageActivity.this, R.string.mycollage_05, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                mLocalMediaList = localMedia;

                List<CollageTemplate> itemLayouts = mapItemLayouts.get(mLocalMediaList.size());
                // A copy, so the adapter owns its list while the templates inside stay shared with
                // mapItemLayouts. For example, five images load the seven 5_x templates.
                adapter.items = itemLayouts == null ? new ArrayList<CollageTemplate>() : new ArrayList<>(itemLayouts);
                adapter.notifyDataSetChanged();

                // The first template for the count is shown by default.
                currentItem = itemLayouts.get(0);
                applyLayout(CameraCollageActivity.this, currentItem);
            }

            // Left empty, since pickImages does not call it.
            @Override
            public void onError(int resultCode, Throwable error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // From the second resume on, such as a return from a cancelled picker, having no images
        // closes the activity.
        if (!firstResume && (mLocalMediaList == null || mLocalMediaList.size() == 0)) {
            finish();
            return;
        }

        firstResume = false;
    }

    /**
     * Pans and pinch-zooms a cell's image by editing its image matrix, and forwards single taps to
     * a click listener. mode is 0 when idle, 1 while dragging with one finger and 2 while
     * pinching.
     */
    public class ImageTouchListener implements View.OnTouchListener {

        public GestureDetector mGestureDetector;
        public int mode = 0; // init
        /**
         * matrix is the one applied to the view. matrix1 is the snapshot taken when the current
         * gesture began, and every move is recomputed from it.
         */
        public Matrix matrix = new Matrix();
        public Matrix matrix1 = new Matrix();
        /**
         * mDownPoint is where the drag began. mCenterPoint is the midpoint of the two fingers when
         * the pinch began, used as the zoom pivot.
         */
        public PointF mDownPoint = new PointF();
        public PointF mCenterPoint = new PointF();
        /**
         * Finger distance when the pinch began, used as the divisor for scale.
         */
        public float oldDist = 1f;
        public float scale;

        public ImageTouchListener(View image, View.OnClickListener listener) {
            // Only onSingleTapUp acts; the other callbacks return false or do nothing. The
            // detector is fed every event from onTouch.
            mGestureDetector = new GestureDetector(CameraCollageActivity.this, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                // A tap passes the cell view image to listener, when one was given.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (listener != null) {
                        listener.onClick(image);
                    }
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //优先交给手势分析器
            mGestureDetector.onTouchEvent(event);
            ImageView imageView = (ImageView) v;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Starts the drag from the view's current matrix, so earlier pans, zooms and
                    // rotations are kept.
                    matrix.set(imageView.getImageMatrix());
                    matrix1.set(matrix);
                    mDownPoint.set(event.getX(), event.getY());
                    mode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinching starts only when the two fingers are more than 10 px apart; closer
                    // than that, the drag state stays.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        // Snapshots the matrix as it stands now, including any drag so far, as the
                        // base for scaling.
                        matrix1.set(matrix);
                        float x0 = event.getX(0);
                        float x1 = event.getX(1);
                        float y0 = event.getY(0);
                        float y1 = event.getY(1);
                        mCenterPoint = new PointF((x0 + x1) / 2, (y0 + y1) / 2);
                        mode = 2;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {//拖拽
                        // Resets to the snapshot and applies the total offset from the down point,
                        // so moves do not add up. For example, down at (100,100) and now at
                        // (130,90) translate the snapshot by (30,-10).
                        matrix.set(matrix1);
                        matrix.postTranslate(event.getX() - mDownPoint.x, event.getY() - mDownPoint.y);
                    } else if (mode == 2) {//双指放大
                        float disNew = spacing(event);
                        // A distance of 10 px or less leaves the matrix unchanged. For example,
                        // oldDist 100 and disNew 150 give scale 1.5 about the start midpoint.
                        if (disNew > 10f) {
                            matrix.set(matrix1);
                            scale = disNew / oldDist;
                            matrix.postScale(scale, scale, mCenterPoint.x, mCenterPoint.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, and moves are then ignored until all
                    // fingers lift and a new first touch arrives.
                    mode = 0;
                    break;
            }
            // The matrix is applied on every event, and true is always returned so this view
            // receives the whole gesture.
            imageView.setImageMatrix(matrix);
            return true;
        }

        /**
         * 计算两指间距
         */
        public final float spacing(MotionEvent event) {
            // Needs at least two pointers, which holds at POINTER_DOWN and in pinch mode. For
            // example, pointers at (0,0) and (30,40) give 50.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }

    /**
     * The four menu actions cast menuLayout's tag to ScaleImageView, so they rely on a cell having
     * been set there first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_photo_collage_back:
                finish();
                break;
            case R.id.activity_photo_collage_menu_replace: {
                // Captured before the picker opens, so the new image goes to this cell even if the
                // tag changes meanwhile.
                final ScaleImageView siv = (ScaleImageView) menuLayout.getTag();
                pickImages(1, new ResultCallback<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(result.get(0).getRealPath()), siv);
                        // Only this cell's tag changes, and mLocalMediaList keeps the first pick.
                        siv.setTag(result.get(0));
                    }

                    @Override
                    public void onError(int resultCode, Throwable error) {
                    }
                });
                break;
            }
            case R.id.activity_photo_collage_menu_mirror: {
                ScaleImageView siv = (ScaleImageView) menuLayout.getTag();
                // Toggles the view's Y rotation between 0 and 180 degrees, flipping the whole cell
                // horizontally. For example, 180 + 180 = 360, and 360 % 360 = 0.
                siv.setRotationY((siv.getRotationY() + 180.0f) % 360);        //mirror
                break;
            }
            case R.id.activity_photo_collage_menu_rotate: {
                ScaleImageView siv = (ScaleImageView) menuLayout.getTag();
                // Starts from the current image matrix, so the turn adds to any pan or zoom, then
                // turns 90 degrees about the view's center. The halved sizes are integer
                // divisions.
                siv.rotateMatrix.set(siv.getImageMatrix());
                siv.rotateMatrix.postRotate(90.0f, siv.getWidth() / 2, siv.getHeight() / 2);
                siv.setImageMatrix(siv.rotateMatrix);
                break;
            }

            case R.id.activity_photo_collage_menu_filter: {
                ScaleImageView siv = (ScaleImageView) menuLayout.getTag();
                // On success the cell's tag becomes the edited result and the cell shows its file.
                // On error the cell is left as it was.
                TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
                    @Override
                    public void onComponentFinished(TuSdkResult tuSdkResult, Error error, TuFragment tuFragment) {
                        if (error == null) {
                            siv.setTag(tuSdkResult.imageSqlInfo);
                            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(tuSdkResult.imageSqlInfo.path), siv);
                        }
                    }
                };
                TuSdkHelperComponent helperComponent = new TuSdkHelperComponent(this);

                // The multi-edit component opens on the cell's image with the listed modules
                // turned off, and it closes itself when done.
                TuEditMultipleComponent editMultipleComponent = TuSdkGeeV1.editMultipleCommponent(helperComponent.activity(), delegate);
                TuEditMultipleOption editMultipleOption = editMultipleComponent.componentOption().editMultipleOption();
                editMultipleOption.disableModule(TuEditActionType.TypeSmudge);
                editMultipleOption.disableModule(TuEditActionType.TypeVignette);
                editMultipleOption.disableModule(TuEditActionType.TypeHolyLight);
                editMultipleOption.disableModule(TuEditActionType.TypeHDR);
                editMultipleOption.disableModule(TuEditActionType.TypeSharpness);
                editMultipleOption.disableModule(TuEditActionType.TypeWipeFilter);
                editMultipleOption.disableModule(TuEditActionType.TypeAperture);
                // A cell not filtered yet still holds its picked media, whose file is the one to edit.
                ImageSqlInfo sqlInfo = siv.getTag() instanceof ImageSqlInfo ? (ImageSqlInfo) siv.getTag() : new ImageSqlInfo();
                if (siv.getTag() instanceof LocalMedia) sqlInfo.path = ((LocalMedia) siv.getTag()).getRealPath();
                editMultipleComponent.setImageSqlInfo(sqlInfo).setAutoDismissWhenCompleted(true).showComponent();
                break;
            }

            case R.id.activity_photo_collage_save:
                // The same id table as applyLayout, so the cells bound there are switched off
                // display mode before capture.
                final int[] imageIds = new int[]{
                        R.id.item_photo_splicing_image_1,
                        R.id.item_photo_splicing_image_2,
                        R.id.item_photo_splicing_image_3,
                        R.id.item_photo_splicing_image_4,
                        R.id.item_photo_splicing_image_5,
                        R.id.item_photo_splicing_image_6,
                        R.id.item_photo_splicing_image_7,
                        R.id.item_photo_splicing_image_8,
                        R.id.item_photo_splicing_image_9
                };

                for (int i = 0, c = mLocalMediaList == null ? 0 : mLocalMediaList.size(); i < c; i += 1) {
                    ScaleImageView imageView = resultContainer.findViewById(imageIds[i]);
                    if (imageView != null) {
                        imageView.setIsDisplay(false);
                    }
                }

                // The drawing cache is the collage as drawn on screen, so the output has the
                // container's size.
                resultContainer.setDrawingCacheEnabled(true);
                resultContainer.buildDrawingCache();
                Bitmap bitmap = resultContainer.getDrawingCache();

                String fileName = "";
                String mFilePath = "";
                long currentTime = System.currentTimeMillis();
                // The name is a millisecond-precision timestamp with no extension, so each save gets
                // its own path; a file already found there is deleted first.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM-dd HH:mm:ss.SSS");
                fileName = formatter.format(currentTime);
                // On one device brand the file goes to DCIM/Camera, and elsewhere directly under
                // DCIM of external storage.
                if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                    mFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName; // 小米手机的默认路径为/DCIM/Camera
                } else {
                    mFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
                }

                File fileP = new File(mFilePath);
                if (fileP.exists()) {
                    fileP.delete();
                }

                try (FileOutputStream out = new FileOutputStream(fileP)) {
                    // JPEG quality 90. Flushing, the scan, the success message and the media store
                    // insert happen only when compress reports success; the stream always closes.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush();
                        out.close();
                        // Asks the media scanner to index the new file by its file URI.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath)));
                        TuSdk.messageHub().showSuccess(this, R.string.lsq_save_saveToAlbum_succeed);
                        // Also adds the image to the media store with fileName as its title and no
                        // description.
                        MediaStore.Images.Media.insertImage(
                                this.getContentResolver(),
                                fileP.getAbsolutePath(),
                                fileName,
                                null);
                    }
                } catch (Exception e) {
                    // Any failure, from opening the file to the insert, is only logged, and no
                    // message is shown.
                    e.printStackTrace();
                }
                break;
        }
    }

}
