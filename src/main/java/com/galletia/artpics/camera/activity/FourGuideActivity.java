/*
 * Fourth guide page with one next button. Tapping it or going back both advance to
 * FiveGuideActivity with a slide-from-right transition, then finish this page. Every key-down
 * event is consumed, and a view event is logged on creation.
 */
package com.galletia.artpics.camera.activity;

import app.helper.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.activity.BaseActivity;

import com.galletia.artpics.camera.R;

public class FourGuideActivity extends BaseActivity {

    public ImageView nextButton;

    /**
     * Back moves forward instead of returning: after the default back handling, it starts
     * FiveGuideActivity, overrides the transition and finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, FiveGuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_to_from_right, R.anim.slide_out_to_from_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView6) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_four_guide);
        AppHelper.logEvent("guide4_view_payment", "com.galletia.artpics.camera.yearly");
        // imageView6 is the only clickable view, and onClick routes it to onBackPressed.
        nextButton = findViewById(R.id.imageView6);
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key-down event before default handling.
        return true;
    }
}
