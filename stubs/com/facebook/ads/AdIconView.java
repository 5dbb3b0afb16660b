// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.AdIconView): a plain MediaView.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdIconView extends MediaView {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
