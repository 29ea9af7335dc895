/*
 * Walks the onboarding pages from OneGuideActivity to FiveGuideActivity, then tests the last
 * page's close behaviour. Each page must swallow the hardware back key in onKeyDown, yet move
 * forward through either the imageView6 button or onBackPressed. Moving forward finishes the page
 * with a slide transition and starts the next one. On page five the close button appears only
 * after three seconds and the button opens a tip dialog. Close shows a second subscribe dialog,
 * and only dismissing that dialog finishes the page.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.subscribe.SecondSubscribeDialog;

import com.galletia.artpics.camera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide pages, from the manifest's OneGuideActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void guideGoesForwardToFiveWhoseCloseOffersTheTwoStepDialog() {
        Activity page = Robolectric.buildActivity(OneGuideActivity.class).setup().get();
        Class<?>[] order = {TwoGuideActivity.class, ThreeGuideActivity.class, FourGuideActivity.class, FiveGuideActivity.class};
        for (int i = 0; i < order.length; i++) {
            // onKeyDown must return true, so the back key event alone changes nothing.
            assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Alternating by index covers both ways forward: the first and third pages use the
            // button, the second and fourth use onBackPressed.
            if (i % 2 == 0) page.findViewById(R.id.imageView6).performClick();
            else page.onBackPressed();
            assertTrue(page.isFinishing());
            assertEquals(R.anim.slide_in_to_from_right, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_out_to_from_left, shadowOf(page).getPendingTransitionExitAnimationResourceId());
            // The page under test becomes the activity this one started, so the loop walks the
            // chain without building pages itself.
            page = next(page);
            assertEquals(order[i], page.getClass());
        }

        FiveGuideActivity five = (FiveGuideActivity) page;
        assertEquals(View.GONE, five.closeButton.getVisibility());
        // Advancing the main looper by 3000 ms lets the delayed reveal of the close button run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, five.closeButton.getVisibility());
        five.findViewById(R.id.imageView6).performClick();
        idle();
        assertTrue(five.getSupportFragmentManager().findFragmentByTag("TipDialog") != null);

        five.closeButton.performClick();
        idle();
        SecondSubscribeDialog dialog = (SecondSubscribeDialog) five.getSupportFragmentManager().findFragmentByTag("SecondSubscribeDialog");
        // Closing must not finish the page while the second dialog is up; only its dismissal does.
        assertFalse(five.isFinishing());
        dialog.dismissDialog();
        idle();
        assertTrue(five.isFinishing());
    }
}
