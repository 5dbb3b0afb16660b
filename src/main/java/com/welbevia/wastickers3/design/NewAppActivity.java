/*
 * Shows a single card that opens the "AppLink" intent extra with an ACTION_VIEW intent, keeping
 * the same status-bar styling as the other screens. Back navigation is a two-press exit: a first
 * press arms isExitPending for 2000 ms, and a second press within that window sends the user home
 * and ends the process.
 */
package com.welbevia.wastickers3.design;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.CardBaseBinding;
import com.welbevia.wastickers3.utils.AppPreferences;

public class NewAppActivity extends AppCompatActivity {

    CardBaseBinding binding;
    Activity activity;

    /**
     * Set true by the first back press and cleared by the delayed task 2000 ms later; a second
     * press while it is true exits.
     */
    boolean isExitPending = false;
    Handler exitHandler;

    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 19 gets a translucent bar with a gradient view added over it; API 21 and up use a
        // transparent bar over a gradient window background.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            // tinted view covering the translucent status bar
            View mStatusBarTintView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mStatusBarTintView.setLayoutParams(layoutParams);
            mStatusBarTintView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) w.getDecorView()).addView(mStatusBarTintView);
            mStatusBarTintView.setBackground(getResources().getDrawable(R.drawable.base_gradiant));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable statusBarDrawable = getResources().getDrawable(R.drawable.base_gradiant);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(statusBarDrawable);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_app);
        activity = this;

        // On API 19 frameLayout is sized to the status bar height, so the content starts below the
        // translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.frameLayout.setLayoutParams(p);
            binding.frameLayout.setVisibility(View.VISIBLE);
        }

        // May be null when the extra is absent; openUrl's catch absorbs the resulting failure.
        String appLink = getIntent().getStringExtra("AppLink");

        binding.cardView.setOnClickListener(view -> {
            onAppClicked(appLink, view);
        });
    }

    private void onAppClicked(String url, View view) {
        playSound(R.raw.click_sound);

        openUrl(url);
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A missing link or one that no installed app opens is ignored.
        try {
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays only when the sound preference is on; each player is released on completion, and a
     * failed create is caught and logged.
     */
    private void playSound(int soundResId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer ring = MediaPlayer.create(activity, soundResId);
            try {
                if (ring.isPlaying()) {
                    ring.stop();
                    ring.release();
                    ring = MediaPlayer.create(activity, soundResId);
                }
                ring.start();
                ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetExitPending() {
        this.isExitPending = false;
    }


    /**
     * The first press shows a toast and schedules the flag reset; a second press while the flag is
     * set exits. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
     * just show the toast again. super.onBackPressed is never called, so back alone never finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        if (isExitPending) {
            exitHandler = null;

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);

            // System.exit(0) ends the process, so the lines below run only on the first press.
            System.exit(0);
        }

        isExitPending = true;
        Toast.makeText(this,
                "Please press again to exit",
                Toast.LENGTH_SHORT).show();

        // new Handler() binds to the calling thread's looper, here the main thread, so the reset
        // runs on the UI thread.
        exitHandler = new Handler();
        exitHandler.postDelayed(() -> {
            resetExitPending();
        }, 2000);
    }
}
