/*
 * Checks that the launcher activity finishes at once after starting the home screen and then the
 * subscribe page. A second launch while those are running must finish and start nothing.
 */
package com.galletia.artpics.camera.app;

import static com.galletia.artpics.camera.AppDriver.launch;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galletia.artpics.camera.activity.LauncherActivity;
import com.galletia.artpics.camera.activity.MainActivity;
import com.galletia.artpics.camera.activity.SubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start routes to the home screen with the paywall above it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeThenPaywallAndFinishes() {
        LauncherActivity launcher = launch().get();
        assertTrue(launcher.isFinishing());
        // Started intents come back newest first: the paywall was started after the home screen.
        assertEquals(SubscribeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWhileTheAppRunsRoutesNowhere() {
        LauncherActivity first = launch().get();
        // Both routed activities are brought up, so the app is running when the launcher is opened
        // again.
        next(first);
        next(first);
        // Clearing the queue of started intents keeps the first launcher's intents from being read
        // as the second launcher's.
        shadowOf(first).clearNextStartedActivities();
        LauncherActivity second = launch().get();
        assertTrue(second.isFinishing());
        // The second launcher still finishes, but it queues no intent.
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
