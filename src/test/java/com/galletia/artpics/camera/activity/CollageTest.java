/*
 * Tests the collage screen, reached from the home screen through textView3, with photos handed in
 * through the picker's result listener. Helpers write one-colour JPEGs, choose templates in the
 * strip, and send synthetic touches, taps and two-finger pinches to a cell. The tests cover the
 * templates offered for a photo count, the one-photo and cancel exits, locked templates behind the
 * paywall, the cell menu (mirror, rotate, move, zoom, replace, filter) and saving into DCIM. Cells
 * may fill later, so waitFor polls the main looper until a cell has a drawable.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.app;
import static com.galletia.artpics.camera.AppDriver.buy;
import static com.galletia.artpics.camera.AppDriver.controller;
import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.jpeg;
import static com.galletia.artpics.camera.AppDriver.next;
import static com.galletia.artpics.camera.AppDriver.open;
import static com.galletia.artpics.camera.AppDriver.pick;
import static com.galletia.artpics.camera.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.common.core.util.CollageStorage;

import com.galletia.artpics.camera.AppDriver;
import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.widget.ScaleImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuModalNavigationActivity;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The collage maker. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Runs before each test: it marks external storage as mounted and creates DCIM, which the save
     * test relies on before removing it once itself.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    /**
     * Opens the collage screen and hands it photos in distinct opaque colours: photo i gets
     * 0xFF000000 | i * 0x203040, so photo 0 is black, photo 1 is 0xFF203040 and photo 2 is
     * 0xFF406080.
     */
    private static CameraCollageActivity collage(int photos) throws Exception {
        CameraCollageActivity collage = open(home(), R.id.textView3);
        File[] files = new File[photos];
        for (int i = 0; i < photos; i++) files[i] = jpeg("collage" + i + ".jpg", 0xFF000000 | (i * 0x203040));
        pick(files);
        return collage;
    }

    /**
     * Looks the cell up inside resultContainer only.
     */
    private static ScaleImageView cell(CameraCollageActivity collage, int id) {
        return collage.resultContainer.findViewById(id);
    }

    /**
     * Scrolls first because a RecyclerView binds holders only near its visible range; without the
     * scroll, findViewHolderForAdapterPosition can return null for a far position.
     */
    private static View template(CameraCollageActivity collage, int position) {
        RecyclerView strip = collage.findViewById(R.id.activity_photo_collage_recycler_view);
        strip.scrollToPosition(position);
        idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Down time and event time are both now, with no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    /**
     * Sends a two-finger gesture: first finger down, second pointer down (index 1 shifted into the
     * action's index bits), move, then second pointer up. Only the second finger's x changes, from
     * `from` to `to`, while the first stays at 0, so the gap goes from 100 to 150 in the test.
     */
    private static void pinch(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 1, from}, {MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, from},
                {MotionEvent.ACTION_MOVE, 2, to}, {MotionEvent.ACTION_POINTER_UP | (1 << 8), 2, to}}) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[1].x = step[2];
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) step[0], (int) step[1], ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void photosGetTheirTemplatesAndTheCellsShowThem() throws Exception {
        CameraCollageActivity collage = collage(3);
        // Three photos offer seven templates, and the first one is chosen and marked selected from
        // the start.
        assertEquals(7, collage.adapter.items.size());
        assertSame(collage.adapter.items.get(0), collage.currentItem);
        assertTrue(collage.currentItem.selected);
        // The third cell fills only after loading, so the test polls for its drawable.
        assertTrue(waitFor(() -> cell(collage, R.id.item_photo_splicing_image_3).getDrawable() != null));
        assertEquals(5, collage.mapItemLayouts.get(2).size());
        assertEquals(6, collage.mapItemLayouts.get(9).size());
    }

    @Test
    public void onePhotoShowsTheHintAndCloses() throws Exception {
        CameraCollageActivity collage = collage(1);
        // One photo is too few: the screen toasts the hint and finishes.
        assertEquals(app().getString(R.string.mycollage_05), ShadowToast.getTextOfLatestToast());
        assertTrue(collage.isFinishing());
    }

    @Test
    public void pickerClosedWithoutPhotosClosesOnResume() {
        CameraCollageActivity collage = open(home(), R.id.textView3);
        // Opening the screen alone sets the picker listener, which is then cancelled with nothing
        // picked.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onCancel();
        assertFalse(collage.isFinishing());
        // Cancelling leaves the screen open; only the next resume finishes it.
        controller(collage).pause().resume();
        assertTrue(collage.isFinishing());
    }

    @Test
    public void lockedTemplateOpensThePaywallUntilSubscribed() throws Exception {
        CameraCollageActivity collage = collage(2);
        // With two photos, position 2 is free and position 3 carries the lock icon.
        View locked = template(collage, 3);
        assertEquals(View.GONE, template(collage, 2).findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ad_icon).getVisibility());
        locked.performClick();
        idle();
        // Tapping a locked template starts the subscription page and leaves the first template
        // chosen.
        assertTrue(next(collage) instanceof SubscribeActivity);
        assertSame(collage.adapter.items.get(0), collage.currentItem);

        // After buy, the same tap chooses the template, stores its unlock under keyFor(5, 3), and
        // hides its icon once the strip is bound again.
        buy();
        locked = template(collage, 3);
        locked.performClick();
        idle();
        assertTrue(CollageStorage.preferences.contains(CollageStorage.keyFor(5, 3)));
        assertSame(collage.adapter.items.get(3), collage.currentItem);
        assertEquals(View.GONE, template(collage, 3).findViewById(R.id.ad_icon).getVisibility());
    }

    /** The view shows a picture of about this colour (JPEG shifts it a little). */
    private static boolean shows(ScaleImageView view, int color) {
        // Only a BitmapDrawable counts; any other drawable reads as not showing the colour.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        // Samples (20, 15), the centre of a bitmap sized as jpeg writes them, and sums the channel
        // differences; a total under 12 passes. For example, 0xFFFFEB3B read back as 0xFFFDEC3A is
        // off by 2 + 1 + 1 = 4.
        int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(20, 15);
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 12;
    }

    @Test
    public void cellMenuEditsTheCell() throws Exception {
        CameraCollageActivity collage = collage(2);
        ScaleImageView siv = cell(collage, R.id.item_photo_splicing_image_1);
        assertTrue(waitFor(() -> siv.getDrawable() != null));
        // A tap on a cell opens the menu, tagged with that cell, at a left margin no lower than
        // zero.
        tap(siv);
        assertEquals(View.VISIBLE, collage.menuLayout.getVisibility());
        assertSame(siv, collage.menuLayout.getTag());
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) collage.menuLayout.getLayoutParams()).leftMargin >= 0);

        // Mirror turns the cell 180 degrees about its Y axis, and a second tap turns it back.
        collage.findViewById(R.id.activity_photo_collage_menu_mirror).performClick();
        assertEquals(180f, siv.getRotationY(), 0);
        collage.findViewById(R.id.activity_photo_collage_menu_mirror).performClick();
        assertEquals(0f, siv.getRotationY(), 0);

        // Rotate leaves -1 in the skew-x entry, which is minus the sine of a 90 degree turn.
        collage.findViewById(R.id.activity_photo_collage_menu_rotate).performClick();
        float[] values = new float[9];
        siv.getImageMatrix().getValues(values);
        assertEquals(-1f, values[Matrix.MSKEW_X], 1e-4);

        // Resets to identity so the drag alone sets the translation: moving from (10, 10) to (30,
        // 40) must give 20 and 30.
        siv.setImageMatrix(new Matrix());
        touch(siv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(siv, MotionEvent.ACTION_MOVE, 30, 40);
        touch(siv, MotionEvent.ACTION_UP, 30, 40);
        siv.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 1e-4);
        assertEquals(30f, values[Matrix.MTRANS_Y], 1e-4);
        // Resets again so the pinch alone sets the scale: fingers going from 100 to 150 apart give
        // 150 / 100 = 1.5.
        siv.setImageMatrix(new Matrix());
        pinch(siv, 100, 150);
        siv.getImageMatrix().getValues(values);
        assertEquals(1.5f, values[Matrix.MSCALE_X], 1e-4);

        File other = jpeg("other.jpg", 0xFFFFEB3B);
        // Clears the picker's double-click guard so this second opening within 800 ms is not
        // ignored.
        AppDriver.pickerReady();
        collage.findViewById(R.id.activity_photo_collage_menu_replace).performClick();
        pick(other);
        // Replacing keeps the picked file as the real path in the cell tag, and the cell then
        // shows the yellow picture.
        assertEquals(other.getPath(), ((LocalMedia) siv.getTag()).getRealPath());
        assertTrue(waitFor(() -> shows(siv, 0xFFFFEB3B)));

        // Filter opens the editor in a modal host; its done button writes a result file, puts it
        // into the cell tag and closes the host.
        collage.findViewById(R.id.activity_photo_collage_menu_filter).performClick();
        TuModalNavigationActivity host = next(collage);
        TuEditMultipleFragment editor = (TuEditMultipleFragment) host.getSupportFragmentManager()
                .findFragmentById(org.lasque.tusdk.R.id.lsq_modal_content);
        editor.getView().findViewById(org.lasque.tusdk.R.id.lsq_done_button).performClick();
        idle();
        ImageSqlInfo result = (ImageSqlInfo) siv.getTag();
        assertTrue(new File(result.path).exists());
        assertTrue(host.isFinishing());

        // A second tap on the chosen cell closes the menu and clears its tag.
        tap(siv);
        assertEquals(View.GONE, collage.menuLayout.getVisibility());
        assertNull(collage.menuLayout.getTag());
    }

    @Test
    public void anotherTemplateShowsThePhotosWhileACellIsChosen() throws Exception {
        CameraCollageActivity collage = collage(2);
        // A cell's menu is open when another template is chosen.
        tap(cell(collage, R.id.item_photo_splicing_image_1));
        assertEquals(View.VISIBLE, collage.menuLayout.getVisibility());
        // Switching templates closes the menu, and the new layout's second cell still holds a
        // picked photo.
        template(collage, 1).performClick();
        idle();
        assertSame(collage.adapter.items.get(1), collage.currentItem);
        assertEquals(View.GONE, collage.menuLayout.getVisibility());
        assertNull(collage.menuLayout.getTag());
        assertTrue(cell(collage, R.id.item_photo_splicing_image_2).getTag() instanceof LocalMedia);
        assertTrue(waitFor(() -> cell(collage, R.id.item_photo_splicing_image_2).getDrawable() != null));
    }

    @Test
    public void saveWritesTheCollageIntoTheAlbumAndReportsOnlyASave() throws Exception {
        CameraCollageActivity collage = collage(2);
        waitFor(() -> cell(collage, R.id.item_photo_splicing_image_2).getDrawable() != null);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        String saved = app().getString(R.string.lsq_save_saveToAlbum_succeed);
        int broadcasts = shadowOf(app()).getBroadcastIntents().size();
        // Without DCIM, saving neither broadcasts a scan nor toasts success.
        dcim.delete();
        collage.findViewById(R.id.activity_photo_collage_save).performClick();
        idle();
        assertEquals(broadcasts, shadowOf(app()).getBroadcastIntents().size());
        assertFalse(saved.equals(ShadowToast.getTextOfLatestToast()));

        // With DCIM back, saving writes exactly one non-empty file, broadcasts a media scan and
        // toasts success.
        dcim.mkdirs();
        collage.findViewById(R.id.activity_photo_collage_save).performClick();
        idle();
        File[] files = dcim.listFiles(File::isFile);
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
    }
}
