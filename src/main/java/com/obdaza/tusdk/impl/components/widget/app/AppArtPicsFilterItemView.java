/*
 * Marks filter list items with an ad badge unless their filter is unlocked, and puts clicks on
 * badged items behind a subscription check. getWrapView seeds a process-wide map of free filter
 * keys once, then binds the preferences and adView that the other methods use. setModel builds the
 * item's key with makeFilterKey and decides the badge from the static map first and the
 * "filterPreferences" store second, caching any store hit in the map. The click wrapper from
 * setOnClickListener reads that badge: non-subscribers get the purchase screen, while subscribers
 * have the key saved and the item rebound before the original listener runs. setModel and clicks
 * rely on getWrapView having run first, since it assigns adView, preferences and the map.
 */
package com.obdaza.tusdk.impl.components.widget.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.billing.SubscriptionState;

import com.galletia.artpics.camera.activity.SubscribeActivity;

import java.util.HashMap;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.impl.components.widget.filter.GroupFilterItemView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;

/**
 * 滤镜列表项
 */
public class AppArtPicsFilterItemView extends GroupFilterItemView {
    /**
     * Shared by every instance; only key presence is checked, so the seeded entries can hold "" as
     * their value.
     */
    public static HashMap<String, String> unlockedFilterKeys;
    /**
     * Only null or non-null matters: when null, setModel always hides the badge and clicks go
     * straight to clickListener.
     */
    public static OnFilterItemSelectListener onFilterItemSelectListener;
    public SharedPreferences preferences;

    public View adView = null;
    /**
     * Caller's listener, invoked by the wrapper after the unlock gate.
     */
    public View.OnClickListener clickListener;


    public AppArtPicsFilterItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate reads the badge visibility left by setModel, so a hidden badge means a
                // plain click; subscription is read here from SubscriptionState, but in setModel
                // from SubscribeActivity.isSubscribed.
                if (onFilterItemSelectListener != null && (adView.getVisibility() == View.VISIBLE)) {
                    boolean isSubscribed = SubscriptionState.getInstance().isSubscribed();
                    if (!isSubscribed) {
                        SubscribeActivity.checkPurchaseAndShow(true, true, null);
                    } else {
                        // préférences d'écriture
                        String paramsKey = makeFilterKey(getModel().filterOption.encryptType, getModel().filterOption.filterType, getModel().filterOption.groupId, getModel().filterOption.id);
                        // Stores the key as its own value so that setModel's isEmpty check later
                        // finds a non-empty entry and treats the filter as unlocked.
                        preferences.edit().putString(paramsKey, paramsKey).apply();
                        unlockedFilterKeys.put(paramsKey, paramsKey);

                        // Rebinding the same model reruns setModel, which now finds the key in the
                        // map and hides the badge before the caller is notified.
                        setModel(getModel());
                        clickListener.onClick(AppArtPicsFilterItemView.this);
                    }
                } else {
                    // Reached when no select listener is registered or the badge is hidden.
                    clickListener.onClick(v);
                }

            }
        });
    }

    /**
     * makeFilterKey(1, 32, 1, 11) gives "encryptType:1,filterType:32,groupId:1,id:11"; the same
     * format is used for seeding, lookup and saving, so all three must agree.
     */
    public static String makeFilterKey(int encryptType, int filterType, long groupId, long id) {
        return String.format("encryptType:%d,filterType:%d,groupId:%d,id:%d", encryptType, filterType, groupId, id);
    }

    @Override
    public void setModel(GroupFilterItem itemModel) {
        super.setModel(itemModel);

        // An item without a filterOption never shows the badge.
        if (itemModel.filterOption != null) {
            String filterKey = makeFilterKey(itemModel.filterOption.encryptType, itemModel.filterOption.filterType, itemModel.filterOption.groupId, itemModel.filterOption.id);
            if (!unlockedFilterKeys.containsKey(filterKey)) {
                // A missing or empty stored value means the filter is still locked, so the badge
                // shows.
                String key = preferences.getString(filterKey, null);
                if (TextUtils.isEmpty(key)) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    // The stored value equals the key, because clicks save it that way, so this
                    // caches the unlock for later binds.
                    unlockedFilterKeys.put(key, key);
                    adView.setVisibility(View.GONE);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // Applied last, so it overrides the choices above: with no select listener or with a
        // subscription, the badge is always hidden.
        boolean isSubscribed = onFilterItemSelectListener == null || SubscribeActivity.isSubscribed;
        if (isSubscribed) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public RelativeLayout getWrapView() {
        RelativeLayout layout = super.getWrapView();

        Context context = getContext();
        // Seeded only on the first call in the process; later instances reuse the same map,
        // including unlocks added at runtime.
        if (unlockedFilterKeys == null) {
            unlockedFilterKeys = new HashMap<>();
            unlockedFilterKeys.put(makeFilterKey(1, 32, 1, 11), "");
            unlockedFilterKeys.put(makeFilterKey(1, 32, 1, 12), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 1, 13), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 2, 21), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 2, 22), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 2, 23), "");
            unlockedFilterKeys.put(makeFilterKey(1, 32, 3, 31), "");
            unlockedFilterKeys.put(makeFilterKey(1, 32, 3, 32), "");
            unlockedFilterKeys.put(makeFilterKey(1, 32, 3, 33), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 4, 41), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 4, 42), "");
            unlockedFilterKeys.put(makeFilterKey(1, 16, 4, 43), "");
            unlockedFilterKeys.put(makeFilterKey(1, 64, 5, 51), "");
            unlockedFilterKeys.put(makeFilterKey(1, 64, 5, 52), "");
            unlockedFilterKeys.put(makeFilterKey(1, 64, 5, 53), "");
            unlockedFilterKeys.put(makeFilterKey(1, 97, 6, 61), "");
            unlockedFilterKeys.put(makeFilterKey(1, 97, 6, 62), "");
            unlockedFilterKeys.put(makeFilterKey(1, 97, 6, 63), "");
            unlockedFilterKeys.put(makeFilterKey(1, 98, 7, 71), "");
            unlockedFilterKeys.put(makeFilterKey(1, 98, 7, 72), "");
            unlockedFilterKeys.put(makeFilterKey(1, 98, 7, 73), "");
            unlockedFilterKeys.put(makeFilterKey(1, 66, 253, 1257), "");
            unlockedFilterKeys.put(makeFilterKey(1, 66, 253, 1258), "");
            unlockedFilterKeys.put(makeFilterKey(1, 66, 253, 1259), "");
        }

        // Reassigned on every call; the badge starts hidden and fully opaque until setModel
        // decides.
        preferences = context.getSharedPreferences("filterPreferences", Context.MODE_PRIVATE);
        adView = this.findViewById(R.id.lsq_item_ad);
        adView.setVisibility(View.GONE);
        adView.setAlpha(1);

        return layout;
    }

    /**
     * Static, so setting or clearing it changes badge and click behaviour for every item at once.
     */
    public static void setOnFilterItemSelectListener(OnFilterItemSelectListener listener) {
        onFilterItemSelectListener = listener;
    }

    public interface OnFilterItemSelectListener {
    }

}
