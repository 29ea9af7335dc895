/*
 * Marks sticker grid items with an ad badge unless the sticker is unlocked, and puts clicks on
 * badged items behind a subscription check. setupAdView binds the badge and the
 * "stickerPreferences" store and seeds a process-wide map of free sticker keys once. It runs from
 * getWrapView, and lazily from setModel when no badge has been bound yet. setModel decides the
 * badge from the map and then the store, and the click wrapper either opens the purchase screen or
 * saves the unlock, rebinds and forwards the click.
 */
package com.obdaza.tusdk.impl.components.widget.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galletia.artpics.camera.activity.SubscribeActivity;

import java.util.HashMap;

import org.lasque.tusdk.R;
import org.lasque.tusdk.impl.components.widget.sticker.StickerListGrid;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

/**
 * 贴纸列表视图
 */
public class AppArtPicsStickerListView extends StickerListGrid {

    public View adView = null;

    /**
     * Shared by all instances; presence alone marks a sticker unlocked, so the seeded values can
     * be "".
     */
    public static HashMap<String, String> unlockedStickerKeys;
    public static OnStickerListGridSelectListener stickerListGridSelectListener;
    public SharedPreferences preferences;
    public View.OnClickListener clickListener;

    public AppArtPicsStickerListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public static void setOnStickerListGridSelectListener(OnStickerListGridSelectListener listener) {
        stickerListGridSelectListener = listener;
    }

    /**
     * May run more than once per view; the preferences and badge are rebound each time, but the
     * map is seeded only while it is null.
     */
    public final void setupAdView(Context context) {
        adView = getViewById(R.id.lsq_ad_icon);
        adView.setVisibility(View.GONE);
        preferences = context.getSharedPreferences("stickerPreferences", Context.MODE_PRIVATE);
        if (unlockedStickerKeys == null) {
            unlockedStickerKeys = new HashMap<>();
            unlockedStickerKeys.put(makeStickerKey(1, 538, 3699, 1), "");
            unlockedStickerKeys.put(makeStickerKey(1, 538, 3700, 1), "");
            unlockedStickerKeys.put(makeStickerKey(1, 538, 3701, 1), "");
            unlockedStickerKeys.put(makeStickerKey(2, 1198, 9220, 1), "");
            unlockedStickerKeys.put(makeStickerKey(2, 1198, 9221, 1), "");
            unlockedStickerKeys.put(makeStickerKey(2, 1198, 9222, 1), "");
            unlockedStickerKeys.put(makeStickerKey(3, 972, 7160, 1), "");
            unlockedStickerKeys.put(makeStickerKey(3, 972, 7161, 1), "");
            unlockedStickerKeys.put(makeStickerKey(3, 972, 7162, 1), "");
        }
        adView.setAlpha(1);
    }

    @Override
    public RelativeLayout getWrapView() {
        RelativeLayout wrapView = super.getWrapView();

        setupAdView(getContext());
        return wrapView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible badge plus a registered select listener sends the click through the
                // unlock gate; otherwise it passes straight to the caller.
                if (stickerListGridSelectListener != null && (adView.getVisibility() == View.VISIBLE)) {
                    boolean isSubscribed = SubscribeActivity.isSubscribed;
                    if (!isSubscribed) {
                        SubscribeActivity.checkPurchaseAndShow(true, true, null);
                    } else {
                        String key = makeStickerKey(getModel().categoryId, getModel().groupId, getModel().stickerId, getModel().stickerType);
                        // Saves the key as its own value, so later setModel calls read it back as
                        // non-empty and treat the sticker as unlocked.
                        preferences.edit().putString(key, key).apply();
                        unlockedStickerKeys.put(key, key);
                        // Rebinding reruns setModel, which now finds the key in the map and hides
                        // the badge.
                        setModel(getModel());
                        clickListener.onClick(AppArtPicsStickerListView.this);
                    }
                } else {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * makeStickerKey(1, 538, 3699, 1) gives "category:1,group:538,stickerId:3699,stickerType:1",
     * the same form used for seeding, lookup and saving.
     */
    public final String makeStickerKey(long categoryId, long groupId, long stickerId, long stickerType) {
        return String.format("category:%d,group:%d,stickerId:%d,stickerType:%d", categoryId, groupId, stickerId, stickerType);
    }

    @Override
    public void willBindModel() {
        super.willBindModel();
    }

    @Override
    public void setModel(StickerData data) {
        // Null data is ignored, and the view keeps whatever it showed before.
        if (data == null) {
            return;
        }
        // Covers binding before getWrapView has run, which would otherwise leave adView,
        // preferences and the map unset.
        if (adView == null) {
            setupAdView(getContext());
        }

        super.setModel(data);
        String key = makeStickerKey(data.categoryId, data.groupId, data.stickerId, data.stickerType);
        // Checks the in-memory map first; only a miss reads preferences, and a stored hit is
        // cached in the map.
        if (!unlockedStickerKeys.containsKey(key)) {
            String hasKey = preferences.getString(key, null);
            if (TextUtils.isEmpty(hasKey)) {
                adView.setVisibility(View.VISIBLE);
            } else {
                unlockedStickerKeys.put(hasKey, hasKey);
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
        // With no select listener or with a subscription, the badge is hidden whatever the key
        // lookup decided.
        boolean isSubscribed = stickerListGridSelectListener == null || SubscribeActivity.isSubscribed;
        if (isSubscribed) {
            adView.setVisibility(View.GONE);
        }

        if (isSubscribed) {
            adView.setVisibility(View.GONE);
        }
    }

    public interface OnStickerListGridSelectListener {
    }
}
