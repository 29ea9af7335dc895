/*
 * Exercises the home screen's editors end to end. A home button opens an edit activity, which at
 * once starts the photo picker; the test then feeds a generated JPEG through the picker's static
 * result listener and inspects the editor fragment placed in R.id.framelayout. Saving must add
 * exactly one file to the DCIM directory under external storage and finish the host activity.
 * Other tests cover picks that arrive while paused, empty and cancelled picks, the camera button
 * with and without a camera feature, and the album path into the multi-image editor.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.app;
import static com.galletia.artpics.camera.AppDriver.controller;
import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.jpeg;
import static com.galletia.artpics.camera.AppDriver.next;
import static com.galletia.artpics.camera.AppDriver.open;
import static com.galletia.artpics.camera.AppDriver.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.component.FilterComponent;
import app.component.StickerComponent;
import app.core.media.ui.fragment.SkinEditFragment;

import com.galletia.artpics.camera.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.impl.activity.TuModalNavigationActivity;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The editors reached from the home screen, with photos picked in the real picker. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    @Before
    public void storage() {
        // Without a mounted state the album directory is not usable, so the save counts below
        // would not change.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Fragment editor(BaseEditActivityHolder holder) {
        // Returns null until a pick has been applied, which the paused-pick and empty-pick tests
        // rely on.
        return holder.activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /**
     * Constructing it opens the screen and checks its preconditions: the picker was started, and
     * its static listener is set, since every pick in these tests is delivered through that
     * listener.
     */
    private static class BaseEditActivityHolder {
        final app.activity.BaseEditActivity activity;

        BaseEditActivityHolder(int homeButton) {
            activity = open(home(), homeButton);
            assertEquals(PictureSelectorActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNotNull(PictureSelectionConfig.listener);
        }
    }

    private static File[] albumFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        // listFiles returns null when DCIM does not exist yet, so the first count would throw
        // without this; an empty array counts as zero files.
        return files == null ? new File[0] : files;
    }

    /** The editor shows the picked photo; Done saves the edit into the album and closes the screen. */
    private static void editAndSave(BaseEditActivityHolder screen, Class<?> editorClass) throws Exception {
        // The editor is expected to show this picked image at 40 pixels wide, which is checked a
        // few lines down.
        pick(jpeg("photo.jpg", 0xFF2196F3));
        Fragment editor = editor(screen);
        assertTrue(editorClass.isInstance(editor));
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.getView().findViewById(org.lasque.tusdk.R.id.lsq_image_view)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // Counting before and after Done, rather than looking for a file name, makes the check
        // independent of what the album already held.
        int before = albumFiles().length;
        editor.getView().findViewById(org.lasque.tusdk.R.id.lsq_done_button).performClick();
        // The checks follow idle() so that work the click posts to the main thread has had a
        // chance to run.
        idle();
        assertEquals(before + 1, albumFiles().length);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void filterEditorEditsThePickedPhoto() throws Exception {
        // textView4, textView and textView2 are the home buttons that lead to the filter, sticker
        // and beauty editors, as the three tests pair them.
        editAndSave(new BaseEditActivityHolder(R.id.textView4), FilterComponent.class);
    }

    @Test
    public void stickerEditorEditsThePickedPhoto() throws Exception {
        editAndSave(new BaseEditActivityHolder(R.id.textView), StickerComponent.class);
    }

    @Test
    public void beautyEditorEditsThePickedPhoto() throws Exception {
        editAndSave(new BaseEditActivityHolder(R.id.textView2), SkinEditFragment.class);
    }

    @Test
    public void pickWhilePausedIsAppliedOnceOnResume() throws Exception {
        BaseEditActivityHolder screen = new BaseEditActivityHolder(R.id.textView4);
        // The pick arrives while the activity is paused, so no editor may be attached yet; it is
        // applied on resume.
        controller(screen.activity).pause();
        pick(jpeg("photo.jpg", 0xFF2196F3));
        assertNull(editor(screen));
        controller(screen.activity).resume();
        idle();
        Fragment first = editor(screen);
        assertTrue(first instanceof FilterComponent);
        // A second pause and resume must not reapply the stored pick, so the same fragment
        // instance remains.
        controller(screen.activity).pause().resume();
        idle();
        assertEquals(first, editor(screen));
    }

    @Test
    public void pickerCancelClosesAndEmptyPickDoesNothing() {
        BaseEditActivityHolder screen = new BaseEditActivityHolder(R.id.textView4);
        // An empty result list leaves the screen open with no editor; only onCancel finishes it.
        PictureSelectionConfig.listener.onResult(Collections.emptyList());
        idle();
        assertNull(editor(screen));
        assertFalse(screen.activity.isFinishing());
        PictureSelectionConfig.listener.onCancel();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void cameraIsPresentedWhenTheDeviceHasOne() {
        // The camera path branches on FEATURE_CAMERA_ANY. When it is true, the SDK camera fragment
        // is hosted in a modal navigation activity.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity home = home();
        home.cameraButton.performClick();
        TuModalNavigationActivity host = next(home);
        Fragment camera = host.getSupportFragmentManager().findFragmentById(org.lasque.tusdk.R.id.lsq_modal_content);
        assertTrue(camera instanceof TuCameraFragment);
        // The capture is observed only through the first log line under the CameraCaptureDelegate
        // tag, so the log is cleared just before the click.
        ShadowLog.clear();
        camera.getView().findViewById(org.lasque.tusdk.R.id.lsq_done_button).performClick();
        assertEquals("拍照完成", ShadowLog.getLogsForTag("CameraCaptureDelegate").get(0).msg);
    }

    @Test
    public void noCameraShowsTheAlertInstead() {
        // With no camera feature the button shows an alert dialog and starts no activity.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        MainActivity home = home();
        home.cameraButton.performClick();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next(home));
    }

    @Test
    public void albumOpensTheMultiEditorWithThePickedPhoto() throws Exception {
        MainActivity home = home();
        // imageView1 opens the picker straight from the home screen, and the pick goes to the
        // multi-image editor in a modal host rather than to an edit activity.
        home.findViewById(R.id.imageView1).performClick();
        idle();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pick(jpeg("album.jpg", 0xFF4CAF50));
        TuModalNavigationActivity host = next(home);
        Fragment editor = host.getSupportFragmentManager().findFragmentById(org.lasque.tusdk.R.id.lsq_modal_content);
        assertTrue(editor instanceof TuEditMultipleFragment);
        assertEquals(40, ((TuEditMultipleFragment) editor).getInputImage().getWidth());
        int before = albumFiles().length;
        editor.getView().findViewById(org.lasque.tusdk.R.id.lsq_done_button).performClick();
        idle();
        assertEquals(before + 1, albumFiles().length);
        assertTrue(host.isFinishing());
    }
}
