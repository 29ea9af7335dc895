/*
 * Robolectric application that clears process-wide static state before handing over to the app's
 * own onCreate, then points the Branch SDK at a local server so deep-link tests make no network
 * calls. Robolectric can keep static fields across tests in one process. Each reset here stops one
 * test's subscription flag, activity list, pending permission callbacks, picker listener and
 * engine, or unlocked keys from leaking into the next.
 */
package com.galletia.artpics.camera.app;

import app.activity.ActivityManager;
import app.billing.SubscriptionState;
import app.helper.PermissionHelper;

import branch.stub.LocalBranchServer;

import com.galletia.artpics.camera.activity.SubscribeActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsFilterItemView;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsStickerListView;

import io.branch.referral.Branch;
import io.branch.referral.BranchReset;

import java.lang.reflect.Field;

/**
 * The application under Robolectric: statics that outlive a test are reset, then the real start
 * runs, and the deep-link SDK talks to the local server stand-in.
 */
public class TestArtPicsApplaction extends ArtPicsApplaction {

    @Override
    public void onCreate() {
        try {
            // The reflective resets run before super.onCreate, so the app starts against fresh
            // singletons; a reflection failure aborts setup with an IllegalStateException.
            BranchReset.reset();
            setStatic(SubscriptionState.class, "instance", null);
            com.galletia.artpics.camera.AppDriver.pickerReady();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SubscribeActivity.isSubscribed = false;
        ActivityManager.instance.activities.clear();
        PermissionHelper.pendingCallbacks.clear();
        PictureSelectionConfig.listener = null;
        PictureSelectionConfig.imageEngine = null;
        AppArtPicsFilterItemView.unlockedFilterKeys = null;
        AppArtPicsStickerListView.unlockedStickerKeys = null;
        super.onCreate();
        // This is set after super.onCreate, once the app's start has run.
        Branch.getInstance().setBranchRemoteInterface(new LocalBranchServer());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField with setAccessible reaches a non-public field, and the null receiver
        // works because the field is static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
