/*
 * Collects a name, an email, an optional contact field and a message, checks them, and posts them
 * through the Retrofit StickerService together with the app's name. onCreate must run first: it
 * sets the status-bar look, inflates the layout into binding, sets activity and wires the back and
 * send buttons. submitMessage shows errors inline on the matching text-input layout rather than as
 * toasts, and calls sendMessage only when every check passes. The result is reported with toasts,
 * and a success clears all four fields and closes the screen.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.welbevia.wastickers3.databinding.ContactUsBinding;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    ContactUsBinding binding;
    Activity activity;

    /**
     * Returns the pixel height of the platform status_bar_height dimension, or 0 when that
     * resource is not found.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Checks run in this order and stop at the first failure: empty name, empty email, invalid
     * email, empty message. The contact field is never checked, so it may be empty. Each failing
     * branch sets its error text, moves focus to that field, turns on error display for its own
     * layout and turns it off for the other two, so at most one error shows at a time.
     */
    private void submitMessage(View view) {
        playSound(R.raw.button_pressed_sound);
        String name = binding.etName.getText().toString();
        String email = binding.etEmail.getText().toString();
        String contact = binding.etContact.getText().toString();
        String message = binding.etMessage.getText().toString();
        if (TextUtils.isEmpty(name)) {
            binding.tilName.setError("Please enter your name!");
            binding.etName.requestFocus();
            binding.tilName.setErrorEnabled(true);
            binding.tilMessage.setErrorEnabled(false);
            binding.tilEmail.setErrorEnabled(false);
        } else {
            if (TextUtils.isEmpty(email)) {
                binding.tilEmail.setError("Please enter email address!");
                binding.etEmail.requestFocus();
                binding.tilName.setErrorEnabled(false);
                binding.tilMessage.setErrorEnabled(false);
                binding.tilEmail.setErrorEnabled(true);
            } else {
                // For example, "bob@mail" fails here because the EMAIL_ADDRESS pattern needs at
                // least one dot-separated part after the domain.
                if (!isValidEmail(email)) {
                    binding.tilEmail.setError("Please enter valid email address!");
                    binding.etEmail.requestFocus();
                    binding.tilName.setErrorEnabled(false);
                    binding.tilMessage.setErrorEnabled(false);
                    binding.tilEmail.setErrorEnabled(true);
                } else {
                    if (TextUtils.isEmpty(message)) {
                        binding.tilMessage.setError("Please enter message!");
                        binding.etMessage.requestFocus();
                        binding.tilName.setErrorEnabled(false);
                        binding.tilMessage.setErrorEnabled(true);
                        binding.tilEmail.setErrorEnabled(false);
                    } else {
                        // Contact is passed last here, but sendMessage hands it to the service
                        // ahead of the message.
                        sendMessage(name, email, message, contact);
                    }
                }
            }
        }
    }

    private void sendMessage(String name, String email, String message, String contact) {
        // Offline, only a toast is shown and the fields keep what was entered.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerService service = ApiClient.getRetrofit().create(StickerService.class);
            // The app_name string resource is sent as the last argument of every request.
            Call<Void> call = service.sendContactUs(name, email, contact, message, getResources().getString(R.string.app_name));
            // Only a reply that the server accepted clears the form and closes the screen; a
            // failure keeps the entered text so the user can retry.
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // isSuccessful is true for HTTP codes 200 to 299. The body type is Void, so
                    // only the status code decides the branch.
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, "Message sent. Our staff will respond you soon!", Toast.LENGTH_LONG).show();
                        binding.etName.setText("");
                        binding.etEmail.setText("");
                        binding.etMessage.setText("");
                        binding.etContact.setText("");
                        onBackPressed();
                    } else {
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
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
     * Does nothing when sound is off. Otherwise it creates a new player for each tap, which
     * releases itself on completion, and any exception is printed and swallowed so the click
     * action still runs.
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 19 gets the translucent status bar with a drawn view behind it. API 21 and
        // later color the window instead, and API 20 matches neither branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color, so a colored view is drawn under the translucent status bar
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View statusBarView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(layoutParams);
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
        // binding and activity are unset until here, so the handlers wired below can only fire
        // after this point.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        activity = this;
        // On KitKat the layout's viewStatusBar placeholder takes the status-bar height and becomes
        // visible, which pushes the toolbar below the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.viewStatusBar.setLayoutParams(params);
            binding.viewStatusBar.setVisibility(View.VISIBLE);
        }
        binding.toolbar.title.setText("Contact Us");
        binding.toolbar.imageView.setOnClickListener(view -> onBackClicked(view));
        // The name field gets focus at start, the same field the first validation check would send
        // focus to.
        binding.etName.requestFocus();
        binding.btnSend.setOnClickListener(view -> submitMessage(view));
    }
}
