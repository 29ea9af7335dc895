/*
 * Wraps each TuSdkTextButton added here in an AdWrapperLayout frame and recolours it, while other
 * children are added unchanged. For non-subscribers it marks a button with an ad icon and hands it
 * to an ad controller when the button's label key is absent from "beauty_Preferences". The static
 * onSelectListener acts as a switch, and while it is null no button is marked. In addView the
 * frame takes the row's size, the button fills the frame, and showAdIcon must run before
 * onAdSelected because it creates the controller.
 */
package com.obdaza.tusdk.impl.components.widget.widge;

import app.helper.AppHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galletia.artpics.camera.activity.SubscribeActivity;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

public class ArtPicsGoogleAdStickerParamsLinearLayout extends TuSdkLinearLayout {
    public SharedPreferences preferences;
    public static OnSelectListener onSelectListener;
    public ArtPicsGoogleAdStickerParamsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = context.getSharedPreferences("beauty_Preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if ((child instanceof TuSdkTextButton)) {
            // Both colours come from the same resource, so selected and unselected text look the
            // same.
            int colorNoSelected = TuSdkContext.getColor("lsq_filter_config_highlight");
            int textColor = TuSdkContext.getColor("lsq_filter_config_highlight");
            // The selected entry comes first because the empty state set matches every state and
            // ColorStateList uses the first match.
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},{}},
                    new int[]{textColor,colorNoSelected});

            TuSdkTextButton button = (TuSdkTextButton) child;
            button.setTextColor(colorStateList);
            button.setDefaultColor(TuSdkContext.getColor("lsq_filter_config_highlight"));

            AdWrapperLayout adWrapperLayout = new AdWrapperLayout(getContext());
            // Only width and height are copied into the frame's params; any weight or margins in
            // the incoming params are not carried over.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width, params.height);
            adWrapperLayout.setLayoutParams(lp);
            // The button fills the frame so that the ad icon can sit over its top-end corner.
            child.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adWrapperLayout.addView(child);
            if (onSelectListener != null) {
                // Counts as subscribed only when AppHelper.subscriptionState is non-null and the flag is set.
                boolean isSubscribed = AppHelper.subscriptionState != null && SubscribeActivity.isSubscribed;
                if (!isSubscribed) {
                    // A button labelled "Smooth" gives the key "type:button.text:Smooth"; only its
                    // presence in preferences is checked, and nothing in this class writes it.
                    String key = String.format("type:button.text:%s", ((TuSdkTextButton) child).getText().toString());
                    if (!preferences.contains(key)) {
                        // showAdIcon sets button and adController, which onAdSelected
                        // dereferences, so the order must stay.
                        adWrapperLayout.showAdIcon();
                        adWrapperLayout.onAdSelected();
                    }
                }
            }
            // The frame takes the child's requested index, so the order of children is kept.
            super.addView(adWrapperLayout, index, lp);
        } else {
            super.addView(child, index, params);
        }
    }

    public static void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnSelectListener {
    }

    public class AdWrapperLayout extends FrameLayout {
        public TuSdkTextButton button;
        public ImageView adImage;
        /**
         * Set only by showAdIcon and null before that.
         */
        public b.d.a.a.a.a.a.a_2 adController;
        public AdWrapperLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        void onAdSelected() {
            adController.b(button, 0);
        }

        void showAdIcon() {
            // Child 0 is the button that addView put in before calling this.
            this.button = (TuSdkTextButton) getChildAt(0);
            this.adImage = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.END;
            float density = getContext().getResources().getDisplayMetrics().density;
            // Converts 10dp to pixels with rounding: at density 2.0, 20.5 truncates to 20 px; at
            // 1.5, 15.5 gives 15 px.
            lp.rightMargin = (int)(10 * density + 0.5f);
            adImage.setImageResource(R.drawable.icon_ad);
            adImage.setLayoutParams(lp);
            addView(this.adImage);
            this.adController = new b.d.a.a.a.a.a.a_2();
            this.adController.c = new b.d.a.a.a.a.b.a_2(this);
        }
    }
}
