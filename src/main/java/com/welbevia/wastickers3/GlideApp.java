/*
 * Gets Glide's request manager for an activity, cast to the app's GlideRequests type.
 */
package com.welbevia.wastickers3;

import android.app.Activity;

public final class GlideApp {
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }
}
