/*
 * Robolectric tests of BaseActivity's permission-result relay and of activity tracking and
 * launching through ActivityManager and ActivityNavigator. The permission tests register callbacks
 * in PermissionHelper.pendingCallbacks under the joined permission key, then advance the main
 * looper by hand to pin the 300 ms delay. The navigation tests check three things: the top tracked
 * activity is the last one created or resumed; launches start from it without a new-task flag; and
 * with nothing tracked, the application starts the activity in a new task.
 */
package app.activity;

import static com.galletia.artpics.camera.AppDriver.app;
import static com.galletia.artpics.camera.AppDriver.followAll;
import static com.galletia.artpics.camera.AppDriver.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.helper.PermissionHelper;

import com.galletia.artpics.camera.activity.FeatSubscribeActivity;
import com.galletia.artpics.camera.activity.MainActivity;
import com.galletia.artpics.camera.activity.SubscribeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Permission results and activity tracking and navigation. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void permissionResultGoesOnceToItsCallback300msLater() {
        BaseActivity activity = (BaseActivity) followAll(launch().get());
        List<String[]> calls = new ArrayList<>();
        PermissionHelper.pendingCallbacks.put("CAMERARECORD_AUDIO", (permissions, results) -> calls.add(permissions));
        String[] asked = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

        // Two identical results arrive with request code 1007, yet the asserts below allow only
        // one call.
        activity.onRequestPermissionsResult(1007, asked, new int[]{0, 0});
        activity.onRequestPermissionsResult(1007, asked, new int[]{0, 0});
        // After 299 ms there is no call, and one more millisecond delivers it, which fixes the
        // delay at exactly 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, calls.size());
        assertArrayEquals(asked, calls.get(0));
    }

    @Test
    public void otherRequestCodesDoNotReachTheCallbacks() {
        BaseActivity activity = (BaseActivity) followAll(launch().get());
        List<String[]> calls = new ArrayList<>();
        PermissionHelper.pendingCallbacks.put("CAMERA", (permissions, results) -> calls.add(permissions));
        // Request code 0 is not relayed: nothing runs within a second, and the callback stays
        // registered.
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.CAMERA"}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(calls.isEmpty());
        assertTrue(PermissionHelper.pendingCallbacks.containsKey("CAMERA"));
    }

    @Test
    public void trackerKeepsTheLatestActivityLastAndNavigatorStartsFromIt() {
        followAll(launch().get());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SubscribeActivity> paywall = Robolectric.buildActivity(SubscribeActivity.class).setup();
        // The last activity set up is the top one.
        assertSame(paywall.get(), ActivityManager.instance.getTopActivity());
        // Resuming an activity that is already tracked moves it to the top without adding a second
        // entry, as the count of 1 checks.
        home.pause().resume();
        assertSame(home.get(), ActivityManager.instance.getTopActivity());
        assertEquals(1, ActivityManager.instance.activities.stream().filter(a -> a == home.get()).count());

        // With a tracked activity, the navigator starts from it, so the intent carries no NEW_TASK
        // flag.
        ActivityNavigator.instance.launchActivity(FeatSubscribeActivity.class, null);
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FeatSubscribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Destroying an activity removes it from the tracked list.
        paywall.destroy();
        assertTrue(ActivityManager.instance.activities.stream().noneMatch(a -> a == paywall.get()));
    }

    @Test
    public void navigatorStartsANewTaskWithoutActivities() {
        // Nothing is tracked at the start of this test.
        assertNull(ActivityNavigator.instance.getTopActivity());
        // Started from the application, the launch keeps the caller's extras and CLEAR_TOP and
        // adds NEW_TASK, which a start from a non-activity context needs.
        ActivityNavigator.instance.launchActivity(FeatSubscribeActivity.class,
                new Intent().putExtra("from", "home").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FeatSubscribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("from"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }
}
