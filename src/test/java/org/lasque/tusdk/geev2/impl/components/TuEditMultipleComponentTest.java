/*
 * Robolectric tests that drive the multi-image edit component from the app's home activity. Most
 * tests call show, which builds the component around one JPEG, shows it and uses presented to pull
 * out the fragment of the modal activity started next. Action buttons are then clicked by their
 * view tags, and the test checks which editor comes up, what image it gets and how the step or
 * draft list changes. Results reach the tests only through the delegate, which appends to
 * finished, and component is set only by show. Two tests call resultToDraftImageList and
 * notifyResult directly instead of going through the screens.
 */
package org.lasque.tusdk.geev2.impl.components;

import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.jpeg;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galletia.artpics.camera.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleFragment;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuStickerChooseFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.impl.activity.TuModalNavigationActivity;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The multi-image edit component of the second UI kit. */
@RunWith(RobolectricTestRunner.class)
public class TuEditMultipleComponentTest {

    /**
     * Every result handed to a delegate in this class, in arrival order; JUnit makes a new
     * instance per test, so index 0 is the first result of the running test.
     */
    private final List<TuSdkResult> finished = new ArrayList<>();

    @Before
    public void storage() {
        // Runs before each test so the component and the album test see external storage as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only the path is filled in; every other field keeps its default, so the path is all the
     * component has to locate the image.
     */
    private static ImageSqlInfo info(File file) {
        ImageSqlInfo info = new ImageSqlInfo();
        info.path = file.getPath();
        return info;
    }

    /**
     * Takes the modal host activity that next returns for the given activity and returns the
     * fragment in its content container; the cast to T is unchecked, so a wrong fragment type
     * fails as a ClassCastException where the caller assigns it.
     */
    private static <T extends Fragment> T presented(Activity from) {
        TuModalNavigationActivity host = next(from);
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.lsq_modal_content);
    }

    /**
     * Set by show, so it stays null in tests that build their own component.
     */
    private TuEditMultipleComponent component;

    private TuEditMultipleFragment show(MainActivity home, File photo) {
        // The delegate ignores error and fragment and only records the result.
        component = TuEditMultipleComponent.componentWithImageSqlInfoList(home, Arrays.asList(info(photo)),
                (result, error, fragment) -> finished.add(result));
        component.showComponent();
        return presented(home);
    }

    @Test
    public void actionEditsTheLatestStepAndAppendsItsResult() throws Exception {
        MainActivity home = home();
        File photo = jpeg("multi.jpg", 0xFF3F51B5);
        TuEditMultipleFragment multiple = show(home, photo);
        // Before any edit, the latest step is the source photo's own path.
        assertEquals(photo.getPath(), multiple.getLastSteps());

        multiple.getView().findViewWithTag(TuEditActionType.TypeFilter).performClick();
        // The filter editor opens in a new modal activity; the check below expects its input
        // bitmap to be 40 pixels wide.
        TuEditFilterFragment filter = presented(home);
        assertEquals(40, filter.getInputImage().getWidth());
        filter.getView().findViewById(R.id.lsq_done_button).performClick();
        // Running the looper lets the editor finish; the checks below expect its activity to be
        // finishing and a new step file to exist on disk.
        idle();
        assertTrue(filter.getActivity().isFinishing());
        String step = multiple.getLastSteps();
        // The step must be a new file, not the source path, so a later action works on the
        // filtered copy.
        assertTrue(!step.equals(photo.getPath()) && new File(step).exists());

        multiple.getView().findViewWithTag(TuEditActionType.TypeAdjust).performClick();
        // The adjust editor is opened on that step and gets the same 40-pixel width.
        assertEquals(40, ((TuImageResultFragment) presented(home)).getInputImage().getWidth());

        multiple.getView().findViewById(R.id.lsq_done_button).performClick();
        // Done on the multi-edit screen passes the latest step, not the original photo, as the
        // first image of the result.
        assertEquals(step, finished.get(0).images.get(0).path);
    }

    @Test
    public void stickerGoesThroughTheChooserFirst() throws Exception {
        MainActivity home = home();
        TuEditMultipleFragment multiple = show(home, jpeg("multi.jpg", 0xFF3F51B5));
        multiple.getView().findViewWithTag(TuEditActionType.TypeSticker).performClick();
        TuStickerChooseFragment chooser = presented(home);
        // The chooser's root is treated as a ViewGroup whose child at index 1 is a sticker cell
        // carrying its sticker data as its tag.
        View sticker = ((android.view.ViewGroup) chooser.getView()).getChildAt(1);
        sticker.performClick();
        assertTrue(chooser.getActivity().isFinishing());
        TuEditStickerFragment editor = presented(home);
        // assertSame checks identity: the editor gets the very object the chooser held.
        assertSame(sticker.getTag(), editor.getChooseStickerData());
    }

    @Test
    public void appendOpensTheAlbumForTheFreeSlots() throws Exception {
        MainActivity home = home();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        album.mkdirs();
        // A separate JPEG is moved into DCIM as a.jpg so the album screen lists it; its path later
        // serves as the checkbox tag.
        jpeg("x.jpg", 0).renameTo(new File(album, "a.jpg"));
        TuEditMultipleFragment multiple = show(home, jpeg("multi.jpg", 0xFF3F51B5));
        multiple.getView().findViewWithTag(R.string.lsq_edit_append).performClick();
        // With one draft already in the list, the album allows 8 picks.
        assertEquals(8, component.componentOption().albumMultipleComponentOption().albumListOption().getMaxSelection());
        TuAlbumMultipleFragment albumScreen = presented(home);
        ((android.widget.CheckBox) albumScreen.getView().findViewWithTag(new File(album, "a.jpg").getPath())).setChecked(true);
        albumScreen.getView().findViewById(R.id.lsq_done_button).performClick();
        // The picked photo is appended after the original, giving two drafts with it at index 1.
        assertEquals(2, multiple.getDraftImageList().size());
        assertEquals(new File(album, "a.jpg").getPath(), multiple.getDraftImageList().get(1).getImageSqlInfo().path);
    }

    @Test
    public void resultGivesDraftsFromItsFirstSourceOnly() {
        MainActivity home = home();
        TuEditMultipleComponent component = new TuEditMultipleComponent(home);
        // A null result gives an empty list rather than an exception.
        assertTrue(component.resultToDraftImageList(null).isEmpty());
        TuSdkResult result = new TuSdkResult();
        // Each step below sets one more source on the same result and keeps the earlier ones, so
        // each assert shows which source wins: images over imageSqlInfo, imageSqlInfo over
        // imageFile, and imageFile over the bitmap.
        result.image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertSame(result.image, component.resultToDraftImageList(result).get(0).getImage());
        result.imageFile = new File("/album/b.jpg");
        assertEquals("/album/b.jpg", component.resultToDraftImageList(result).get(0).getImageSqlInfo().path);
        result.imageSqlInfo = info(new File("/album/c.jpg"));
        assertEquals("/album/c.jpg", component.resultToDraftImageList(result).get(0).getImageSqlInfo().path);
        result.images = Arrays.asList(info(new File("/album/d.jpg")), info(new File("/album/e.jpg")));
        List<TuDraftImageWrap> drafts = component.resultToDraftImageList(result);
        assertEquals(2, drafts.size());
        // Drafts from images carry no bitmap even though result.image is still set, since only one
        // source is used.
        assertNull(drafts.get(0).getImage());
        assertEquals("/album/e.jpg", drafts.get(1).getImageSqlInfo().path);
    }

    @Test
    public void resultDismissesTheParentItWasBuiltFrom() {
        MainActivity home = home();
        TuFragment parent = new TuFragment();
        // commitNow attaches the parent at once, before the component is built from it.
        home.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        TuEditMultipleComponent component = new TuEditMultipleComponent(parent);
        component.setDelegate((result, error, fragment) -> finished.add(result));
        component.setAutoDismissWhenCompleted(true);
        TuSdkResult result = new TuSdkResult();
        component.notifyResult(result, null, null);
        // With auto-dismiss on, a result closes the parent's activity and still reaches the
        // delegate as the same object.
        assertTrue(home.isFinishing());
        assertSame(result, finished.get(0));
    }
}
