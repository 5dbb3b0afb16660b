/*
 * Shows a seven-slide intro built on the AppIntro library and closes itself when the user skips or
 * finishes. onCreate adds the slides in order from layout_slide1 to layout_slide7 and sets a fade
 * transition between them. Skip, done and the back key all leave through onBackPressed, which sets
 * AppState.backAdPending before the activity finishes.
 */
package com.welbevia.wastickers3.design;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.fragments.LayoutFragment;

public class AppIntroActivity extends com.github.paolorotolo.appintro.AppIntro {
    private void setupSlides() {
        showStatusBar(true);
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide1));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide2));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide3));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide4));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide5));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide6));
        addSlide(LayoutFragment.newInstance(R.layout.layout_slide7));
        setFadeAnimation();
    }

    @Override
    public void onSkipPressed(Fragment fragment) {
        super.onSkipPressed(fragment);
        onBackPressed();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        super.onDonePressed(fragment);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, so the flag is already true when the activity finishes,
        // whether skip, done or back caused it.
        AppState.backAdPending = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSlides();
    }
}
