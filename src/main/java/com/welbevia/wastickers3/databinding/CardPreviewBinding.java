/*
 * Gives typed, final access to four views of a card layout so callers use fields instead of view
 * lookups; CardPreviewItemBinding locates the views and passes them in.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class CardPreviewBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final CardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Each view is stored once and never reassigned; _localFieldCount goes to ViewDataBinding,
     * which sizes its per-field observer slots from it.
     */
    protected CardPreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , CardView cardView
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
