/*
 * Collects a name, email and feedback text, checks them when the button is pressed, and posts them
 * in the background through the Retrofit StickerService. onCreate must run first: it sets the
 * status-bar look for the Android version, inflates the layout into binding, sets activity and
 * prefs, and wires the back and send buttons. submitFeedback checks the fields in a fixed order,
 * then shows binding.container and calls sendFeedback. The callbacks of sendFeedback hide that
 * view again and decide whether the form is cleared and the screen closed. Both button handlers
 * call playSound, which does nothing when sound is turned off.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.databinding.EditPackBinding;
import com.welbevia.wastickers3.api.StatusResponse;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppFeedbackActivity extends AppCompatActivity {
    /**
     * Set in onCreate by DataBindingUtil. Every handler reaches the fields and views through it,
     * so none of them may run before the layout is inflated.
     */
    EditPackBinding binding;
    /**
     * Holds this same activity, assigned after the layout is set. It is the Context used for
     * toasts, sounds and the network check.
     */
    Activity activity;
    /**
     * Opened in onCreate and used only there, to write the "Rate" key.
     */
    SharedPreferences prefs;

    /**
     * Reads the platform status_bar_height dimension in pixels. getIdentifier gives 0 when that
     * resource does not exist, and the method then returns 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Only the first failing check shows a toast, in this order: empty name, empty email, empty
     * message, then email format. For example, name "Ann", email "ann@" and message "hi" pass the
     * three empty checks and end at the invalid-email toast. A field holding only spaces is not
     * empty here, so it passes.
     */
    private void submitFeedback(View view) {
        playSound(R.raw.button_pressed_sound);
        Toast message;
        if (binding.etName.getText().toString().equalsIgnoreCase("")) {
            message = Toast.makeText(activity, "Please enter your name!", Toast.LENGTH_SHORT);
            message.show();
        } else if (binding.etEmail.getText().toString().equalsIgnoreCase("")) {
            message = Toast.makeText(activity, "Please enter your email!", Toast.LENGTH_SHORT);
            message.show();
        } else if (binding.etMessage.getText().toString().equalsIgnoreCase("")) {
            message = Toast.makeText(activity, "Please type some feedback message!", Toast.LENGTH_LONG);
            message.show();
        } else if (isValidEmail(binding.etEmail.getText().toString())) {
            binding.container.setVisibility(View.VISIBLE);
            sendFeedback(binding.etName.getText().toString(), binding.etEmail.getText().toString(), binding.etMessage.getText().toString());
        } else {
            message = Toast.makeText(activity, "Please enter valid email!", Toast.LENGTH_SHORT);
            message.show();
        }
    }

    /**
     * Matches the whole text against Android's EMAIL_ADDRESS pattern; null gives false.
     */
    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void onBackClicked(View view) {
        playSound(R.raw.button_pressed_sound);
        onBackPressed();
    }

    /**
     * Creates a fresh player on each call, so rapid taps can overlap, and each player releases
     * itself when its sound completes. Any exception while starting is printed and swallowed, so a
     * sound problem never stops the button's action.
     */
    private void playSound(int soundRes) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, soundRes);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundRes);
                }
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only a body whose result equals "success", in any case, clears the form and closes the
     * screen. A null body or any other result hides the progress bar and keeps the fields.
     */
    public void sendFeedback(String name, String email, String message) {
        // Without a connection nothing is sent: the container is hidden and all three fields are
        // cleared.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerService service = ApiClient.getRetrofit().create(StickerService.class);
            // The first argument is a fixed string sent with every feedback request, ahead of the
            // user's name, email and message.
            Call<StatusResponse> call = service.sendFeedback("stickers_for_whatsapp_chat", name, email, message);
            // enqueue returns at once. Retrofit on Android delivers the callbacks below later on
            // the main thread, so they may touch views.
            call.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                    if (response.body() != null && "success".equalsIgnoreCase(response.body().getResult())) {
                        Toast.makeText(activity, "Your feedback sent to our team", Toast.LENGTH_LONG).show();
                        binding.container.setVisibility(View.GONE);
                        binding.etEmail.setText("");
                        binding.etName.setText("");
                        binding.etMessage.setText("");
                        // Closes the screen after clearing the fields, through the same back path
                        // as the toolbar button.
                        onBackPressed();
                    } else {
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                        binding.container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    // A transport failure clears all three fields as well as hiding the container,
                    // while a rejected response keeps them.
                    Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                    binding.container.setVisibility(View.GONE);
                    binding.etEmail.setText("");
                    binding.etName.setText("");
                    binding.etMessage.setText("");
                }
            });
        } else {
            Toast.makeText(activity, "Please check your internet!", Toast.LENGTH_LONG).show();
            binding.container.setVisibility(View.GONE);
            binding.etEmail.setText("");
            binding.etName.setText("");
            binding.etMessage.setText("");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 19 takes the translucent-status path. API 20 matches neither branch and keeps
        // the default window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color, so a colored view is drawn under the translucent status bar
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View statusBarView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(layoutParams);
            // Set after setLayoutParams, this replaces WRAP_CONTENT with the pixel height from
            // getStatusBarHeight.
            statusBarView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) w.getDecorView()).addView(statusBarView);
            statusBarView.setBackground(getResources().getDrawable(R.drawable.background_status));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.background_status);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }
        // Must come before any use of binding; activity is assigned only after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_feedback);
        activity = this;
        prefs = activity.getSharedPreferences("MP", MODE_PRIVATE);
        // On KitKat the layout's frameLayout is also sized to the status-bar height and shown,
        // which keeps the content below the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.frameLayout.setLayoutParams(params);
            binding.frameLayout.setVisibility(View.VISIBLE);
        }
        // Writes "Rate" as the string "true" every time this screen is created, whether or not
        // feedback is sent later.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Rate", "true");
        editor.apply();
        binding.toolbarBinding.title.setText("App Feedback");
        // Both listeners are lambdas that forward to the private handlers, and each handler plays
        // the click sound before acting.
        binding.toolbarBinding.imageView.setOnClickListener(view -> onBackClicked(view));
        binding.button.setOnClickListener(view -> submitFeedback(view));
    }
}
