/*
 * Gives typed, final access to six views of a native-ad panel: a FrameLayout, two LinearLayouts, a
 * com.facebook.ads.NativeAdLayout, a ProgressBar and a TextView. NativeAdLoadingBinding maps its
 * layout's views into these fields and keeps the root separately.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class NativeAdPanelBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final LinearLayout actionsLayout;
    public final LinearLayout footerLayout;
    public final com.facebook.ads.NativeAdLayout adLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    /**
     * Each argument is stored once; _localFieldCount goes on to ViewDataBinding, which sizes its
     * observer slots from it.
     */
    protected NativeAdPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , LinearLayout actionsLayout
        , LinearLayout footerLayout
        , com.facebook.ads.NativeAdLayout adLayout
        , ProgressBar progressBar
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.adLayout = adLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }
}
