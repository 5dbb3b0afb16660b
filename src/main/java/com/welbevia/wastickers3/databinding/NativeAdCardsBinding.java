/*
 * Gives typed, final access to eight views of a native-ad card layout: two FrameLayouts, three
 * CardViews, a com.facebook.ads.NativeAdLayout and two TextViews. NativeAdCardsItemBinding finds
 * the views and passes them to the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class NativeAdCardsBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final FrameLayout adContainer;
    public final CardView tertiaryCard;
    /**
     * Typed against the Facebook ads SDK class, so that SDK must be on the classpath for this
     * binding to load.
     */
    public final com.facebook.ads.NativeAdLayout adLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Stores each argument once in the matching field.
     */
    protected NativeAdCardsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , CardView primaryCard
        , CardView secondaryCard
        , FrameLayout adContainer
        , CardView tertiaryCard
        , com.facebook.ads.NativeAdLayout adLayout
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.adContainer = adContainer;
        this.tertiaryCard = tertiaryCard;
        this.adLayout = adLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
