/*
 * Runs once at process start. It publishes itself and hands the application to ActivityManager and
 * ActivityNavigator, then registers an ActivityTracker. Next it initialises Universal Image
 * Loader, Branch and TuSdk, starts the billing connection and opens the collage preferences. Last,
 * it installs navigator-bound callbacks on the SDK's filter, sticker and ad-sticker widgets.
 */
package com.galletia.artpics.camera.app;

import app.helper.AppHelper;

import android.app.Application;
import android.content.Context;

import app.activity.ActivityManager;
import app.activity.ActivityNavigator;
import app.activity.ActivityTracker;
import app.activity.AdCallback;
import app.activity.FilterItemCallback;
import app.activity.StickerListCallback;
import app.activity.StickerParamsCallback;
import app.billing.SubscriptionState;
import app.camera.common.core.util.CollageStorage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsFilterItemView;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsStickerListView;
import com.obdaza.tusdk.impl.components.widget.widge.ArtPicsGoogleAdStickerParamsLinearLayout;

import io.branch.referral.Branch;

import org.lasque.tusdk.core.TuSdk;

/**
 * Sets up activity tracking, the libraries, billing and the locks of the SDK's lists.
 */
public class ArtPicsApplaction extends Application {

    public static ArtPicsApplaction instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityManager.instance.application = this;
        ActivityNavigator.instance.application = this;
        // Registered before any activity starts, so the first activity is already recorded for
        // getTopActivity.
        registerActivityLifecycleCallbacks(new ActivityTracker(ActivityManager.instance));

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton. Destroying an existing one first lets init apply
        // this configuration instead of keeping the old one.
        if (imageLoader.isInited()) imageLoader.destroy();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        Branch.getAutoInstance(this);
        TuSdk.init(this);

        // Must run before anything calls subscribe, since a missing or unready client makes
        // subscribe fail at once.
        SubscriptionState.getInstance().init(this);
        AppHelper.subscriptionState = SubscriptionState.getInstance();
        CollageStorage.preferences = getSharedPreferences("collagePreferences", Context.MODE_PRIVATE);

        ActivityNavigator navigator = ActivityNavigator.instance;
        AppArtPicsFilterItemView.setOnFilterItemSelectListener(new FilterItemCallback(navigator));
        AppArtPicsStickerListView.setOnStickerListGridSelectListener(new StickerListCallback(navigator));
        ArtPicsGoogleAdStickerParamsLinearLayout.setOnSelectListener(new StickerParamsCallback(navigator));
        b.d.a.a.a.a.a.a_2.listener = new AdCallback(navigator);
    }
}
