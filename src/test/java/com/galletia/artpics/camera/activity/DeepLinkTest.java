/*
 * Drives tapped deep links through Robolectric and checks what ends up in default shared
 * preferences under adChannel. Each test builds a VIEW intent, lets the package manager resolve it
 * to a manifest activity and starts that activity. It then polls with waitFor until the deep-link
 * SDK's asynchronous work shows up in preferences, in the SDK's latest referring params or in the
 * log. The third test replaces the SDK's network interface before opening the link, so session
 * init fails and nothing should be stored.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.app;
import static com.galletia.artpics.camera.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import io.branch.referral.Branch;
import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The deep link's channel is stored as the ad channel. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** A tapped link: the package manager picks the activity that its intent resolves to. */
    private static void open(String link) throws ClassNotFoundException {
        // The DEFAULT and BROWSABLE categories match a link tapped in a browser. If no activity's
        // filter matches, resolveActivity returns null and reading activityInfo throws.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The resolved class is loaded by name and the intent is pinned to that component, so
        // Robolectric runs exactly the activity the manifest chose through the full setup
        // lifecycle.
        Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class),
                intent.setClassName(target.packageName, target.name)).setup();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void linkChannelIsStored() throws Exception {
        open("https://artpics.app.link/home?~channel=facebook");
        // The channel is written only after the session answers, so the test polls rather than
        // reading once.
        assertTrue(waitFor(() -> "facebook".equals(preferences().getString("adChannel", null))));
    }

    @Test
    public void linkWithoutChannelStoresNothing() throws Exception {
        open("https://artpics.app.link/home?~feature=share");
        // Waiting for the feature param first proves the session completed. Without it, the
        // absence check below could pass only because nothing had run yet.
        assertTrue(waitFor(() -> "share".equals(Branch.getInstance().getLatestReferringParams().optString("~feature"))));
        // This gives a further 300 ms for any late write to land. The waitFor result is ignored
        // because its condition only marks elapsed time.
        long settle = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertFalse(preferences().contains("adChannel"));
    }

    @Test
    public void failedSessionIsLogged() throws Exception {
        ShadowLog.clear();
        // Both GET and POST throw, so every request the SDK makes during init fails with the same
        // error code.
        Branch.getInstance().setBranchRemoteInterface(new BranchRemoteInterface() {
            @Override
            public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
                throw new BranchRemoteException(-113);
            }

            @Override
            public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
                throw new BranchRemoteException(-113);
            }
        });
        open("https://artpics.app.link/home?~channel=facebook");
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("BRANCH SDK init fail").size() > 0));
        // Even though the link carries a channel, a failed init must leave adChannel unset.
        assertEquals(null, preferences().getString("adChannel", null));
    }
}
