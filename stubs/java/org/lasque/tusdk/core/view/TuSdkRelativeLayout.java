/* Stand-in for the TuSDK image SDK (not served anywhere): the base layout of the SDK views: children found by resource name. */
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkContext;

public class TuSdkRelativeLayout extends RelativeLayout {

    public TuSdkRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
    }

    public View getViewById(String name) {
        int id = TuSdkContext.getIdResId(name);
        return id == 0 ? null : findViewById(id);
    }

    public View getViewById(int id) {
        return findViewById(id);
    }

    public void showView(View view, boolean show) {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showViewIn(View view, boolean show) {
        showView(view, show);
    }

    public void setTextViewText(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    public String getResString(String name, Object... args) {
        return TuSdkContext.getString(name, args);
    }
}
