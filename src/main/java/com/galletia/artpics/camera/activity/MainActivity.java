/*
 * Home screen that links each feature button to its editor, the camera or the album picker, and
 * logs an event for each tap. The VIP button shows a two-dialog chain on first launch and opens
 * FeatSubscribeActivity after that. onCreate reads the persisted first-launch flag, requests
 * permissions, wires the click listeners and sets up a three-image banner pager with an indicator
 * row. onResume and onPause share one Handler to post and cancel the banner's AutoScrollRunnable.
 * openMultiEditor reads selectedMedia, so a pick must fill it first.
 */
package com.galletia.artpics.camera.activity;

import app.helper.AppHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.ActivityNavigator;
import app.activity.BaseActivity;
import app.camera.listener.AutoScrollRunnable;
import app.camera.listener.CameraCaptureDelegate;
import app.camera.listener.ComponentFinishDelegate;
import app.camera.listener.IndicatorPageListener;
import app.camera.listener.MediaPickCallback;
import app.dialog.BaseDialog;
import app.subscribe.FirstSubscribeDialog;
import app.subscribe.RedeemSubscribeDialog;
import app.helper.ImageLoaderEngine;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class MainActivity extends BaseActivity {

    public static final int initialPage = 0;

    public ImageView vipButton;

    public TextView stickerButton;

    public TextView beautyButton;

    public TextView collageButton;

    public TextView filterButton;

    public ImageView cameraButton;

    public ImageView albumButton;

    public ViewPager viewPager;

    public BannerAdapter pagerAdapter;

    /**
     * The AutoScrollRunnable most recently posted by onResume, kept so that onPause and the next
     * onResume can remove it from the handler.
     */
    public Runnable pendingRunnable;

    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity.
     */
    public Handler handler = new Handler();

    /**
     * Stays true until the redeem dialog of the first-launch chain is dismissed; after that, VIP
     * taps open FeatSubscribeActivity instead.
     */
    public boolean vipDialogPending = true;

    /**
     * Passed to RedeemSubscribeDialog and never changed in this class.
     */
    public boolean showTrialOption = true;

    /**
     * Starts as an empty LocalMedia; openMultiEditor decodes its real path.
     */
    public LocalMedia selectedMedia = new LocalMedia();

    /**
     * A boxed Boolean that stays null until onCreate reads it, and onClick unboxes it for the VIP
     * check.
     */
    public Boolean firstLaunch;

    /**
     * Opens the TuSDK multi-edit component on the selected image and saves results to the album.
     * The component dismisses itself when done, and completion goes to a ComponentFinishDelegate
     * holding this activity.
     */
    public final void openMultiEditor() {
        TuEditMultipleComponent multipleComponent = TuSdkGeeV1.editMultipleCommponent(this, new ComponentFinishDelegate(this));
        multipleComponent.componentOption().editMultipleOption().setSaveToAlbum(true);
        // Decodes the path in selectedMedia.getRealPath(), so a media item must have been picked before this
        // runs.
        multipleComponent.setImage(BitmapFactory.decodeFile(this.selectedMedia.getRealPath())).setAutoDismissWhenCompleted(true).showComponent();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip) {
            AppHelper.logEvent("home_click_payment_default", "com.galletia.artpics.camera.yearly");
            // Example: on a fresh install, isfrist defaults to true and vipDialogPending is true,
            // so FirstSubscribeDialog opens. Its dismissal opens RedeemSubscribeDialog, whose
            // dismissal clears vipDialogPending and persists isfrist as false. The next tap, or
            // any tap after a restart, starts FeatSubscribeActivity.
            if (this.firstLaunch && this.vipDialogPending) {
                BaseDialog dialog = new FirstSubscribeDialog();
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        BaseDialog dialog = new RedeemSubscribeDialog(showTrialOption);
                        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MainActivity.this.vipDialogPending = false;
                                AppHelper.putBoolean(getApplicationContext(), "isfrist", false);
                            }
                        });
                        dialog.display(MainActivity.this, "");
                    }
                });
                dialog.display(this, "");
            } else {
                startActivity(new Intent(this, FeatSubscribeActivity.class));
            }
        } else if (v.getId() == R.id.textView) {
            AppHelper.logEvent("home_click_stickers_default", "com.galletia.artpics.camera.yearly");
            startActivity(new Intent(MainActivity.this, StickerEditActivity.class));
        } else if (v.getId() == R.id.textView2) {
            AppHelper.logEvent("home_click_beauty_default", "com.galletia.artpics.camera.yearly");
            startActivity(new Intent(MainActivity.this, BeautyActivity.class));
        } else if (v.getId() == R.id.textView3) {
            AppHelper.logEvent("home_click_collage_default", "com.galletia.artpics.camera.yearly");
            // Collage goes through the ActivityNavigator singleton with null extras instead of
            // startActivity.
            ActivityNavigator navigator = ActivityNavigator.instance;
            navigator.launchActivity(CameraCollageActivity.class, null);
        } else if (v.getId() == R.id.textView4) {
            AppHelper.logEvent("home_click_filter_default", "com.galletia.artpics.camera.yearly");
            startActivity(new Intent(MainActivity.this, FilterEditActivity.class));
        } else if (v.getId() == R.id.imageView) {
            AppHelper.logEvent("home_click_camera_default", "com.galletia.artpics.camera.yearly");
            // The camera is configured and presented only when showAlertIfNotSupportCamera returns
            // false.
            if (!CameraHelper.showAlertIfNotSupportCamera(this)) {
                TuCameraOption cameraOption = new TuCameraOption();
                cameraOption.setSaveToAlbum(true);
                cameraOption.setEnableFilters(true);
                cameraOption.setShowFilterDefault(true);
                cameraOption.setEnableFilterConfig(true);
                cameraOption.setSaveLastFilter(true);
                cameraOption.setAutoSelectGroupDefaultFilter(true);
                cameraOption.setEnableFiltersHistory(false);
                cameraOption.setEnableOnlineFilter(true);
                cameraOption.setDisplayFiltersSubtitles(true);
                cameraOption.setEnableCaptureWithVolumeKeys(true);
                cameraOption.setEnableLongTouchCapture(true);
                // Face detection is set through a public field rather than a setter.
                cameraOption.enableFaceDetection = true;
                cameraOption.setEnablePreview(true);
                TuCameraFragment cameraFragment = cameraOption.fragment();
                cameraFragment.setDelegate(new CameraCaptureDelegate(this));
                TuSdkHelperComponent tuSdkHelperComponent = new TuSdkHelperComponent(this);
                // Presents the camera fragment in a modal navigation activity; captures are
                // reported to a CameraCaptureDelegate holding this activity.
                tuSdkHelperComponent.presentModalNavigationActivity(cameraFragment, true);
            }
        } else if (v.getId() == R.id.imageView1) {
            AppHelper.logEvent("home_click_album_default", "com.galletia.artpics.camera.yearly");
            // Image-only gallery in single mode with exactly one selection, returning as soon as
            // an image is tapped. The result goes to a MediaPickCallback holding this activity.
            PictureSelector selector = PictureSelector.create(this);
            PictureSelectionModel selectionModel = selector.openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(ImageLoaderEngine.getInstance());
            selectionModel.maxSelectNum(1);
            selectionModel.minSelectNum(1);
            selectionModel.selectionMode(PictureConfig.SINGLE);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.isMaxSelectEnabledMask(true);
            selectionModel.forResult(new MediaPickCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        makeStatusBarTransparent();
        // The stored "isfrist" flag defaults to true when absent, so a new install counts as a
        // first launch until the VIP dialog chain writes false.
        this.firstLaunch = AppHelper.getBoolean(getApplicationContext(), "isfrist", true);
        AppHelper.logEvent("home_view_default", "com.galletia.artpics.camera.yearly");
        // All three permissions are requested together with request code 0, and only when
        // WRITE_EXTERNAL_STORAGE is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 0);
        }
        this.vipButton = findViewById(R.id.vip);
        this.stickerButton = findViewById(R.id.textView);
        this.beautyButton = findViewById(R.id.textView2);
        this.collageButton = findViewById(R.id.textView3);
        this.filterButton = findViewById(R.id.textView4);
        this.cameraButton = findViewById(R.id.imageView);
        this.albumButton = findViewById(R.id.imageView1);
        this.vipButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.beautyButton.setOnClickListener(this);
        this.collageButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.albumButton.setOnClickListener(this);
        this.viewPager = findViewById(R.id.view2);
        this.pagerAdapter = new BannerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        LinearLayout indicatorLayout = findViewById(R.id.linearLayout);
        // The first indicator dot is selected to match the pager's starting page 0, and
        // IndicatorPageListener handles later page changes.
        indicatorLayout.getChildAt(0).setSelected(true);
        this.viewPager.addOnPageChangeListener(new IndicatorPageListener(this, indicatorLayout));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the posted scroll so the banner does not advance while the activity is paused.
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier runnable is removed before a new one is posted, so repeated resumes do not
        // stack posts from this method.
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
        this.pendingRunnable = new AutoScrollRunnable(this);
        // The first automatic scroll is due 3000 ms after each resume.
        this.handler.postDelayed(this.pendingRunnable, 3000);
    }

    /**
     * Pages show the three home images in a repeating cycle, with each page inflated on demand and
     * removed when the pager destroys it.
     */
    public class BannerAdapter extends PagerAdapter {

        public List<Integer> imageResIds = new ArrayList<>();

        public BannerAdapter() {
            imageResIds.add(R.mipmap.home_bg_loo_1);
            imageResIds.add(R.mipmap.home_bg_loo_2);
            imageResIds.add(R.mipmap.home_bg_loo_3);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // Removes the view returned by instantiateItem, which isViewFromObject treats as the
            // page key.
            viewGroup.removeView((View) obj);
        }

        // A large multiple of the image count lets the banner scroll as if endless
        @Override
        public int getCount() {
            return imageResIds.size() * 1000;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Page index wraps with modulo: with 3 images, position 4 gives 4 % 3 = 1, which is
            // home_bg_loo_2. Positions run from 0 to 2999.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_v, null);
            ((ImageView) view.findViewById(R.id.imageView)).setImageResource(imageResIds.get(position % imageResIds.size()));
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the inflated view itself as the page object.
            return view == obj;
        }

    }

}
