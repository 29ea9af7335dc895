/*
 * Third guide page. It logs its view event on creation and wires the next button to onBackPressed,
 * which starts FourGuideActivity with a slide transition and finishes this page. onKeyDown
 * consumes every key-down.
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

/**
 * Guide page three. Both the next button and back lead forward to FourGuideActivity.
 */
public class ThreeGuideActivity extends BaseActivity {

    public ImageView nextButton;

    @Override
    public void onBackPressed() {
        // Back moves on to the next guide page instead of leaving the guide.
        super.onBackPressed();
        Intent intent = new Intent(this, FourGuideActivity.class);
        startActivity(intent);
        // Set right after startActivity so that the transition applies to this switch.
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
        setContentView(R.layout.activity_three_guide);
        AppHelper.logEvent("guide3_view_payment", "com.galletia.artpics.camera.yearly");
        nextButton = findViewById(R.id.imageView6);
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down is reported as handled, so the activity's default key handling, back key
        // included, does not run for it.
        return true;
    }
}
