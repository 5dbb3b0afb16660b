/*
 * Abstract holder for a search screen. It exposes an ad view, content and empty layouts, a search
 * EditText, back and clear images, a sticker RecyclerView, a frame container, a Toolbar and a
 * title TextView. A subclass passes all ten views to the protected constructor, which stores them
 * as final public fields.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public abstract class SearchBaseBinding extends ViewDataBinding {

    // views
    public final AdView adView;
    public final LinearLayout contentLayout;
    public final LinearLayout emptyLayout;
    public final EditText searchEditText;
    public final ImageView backImage;
    public final ImageView clearImage;
    public final RecyclerView stickerList;
    public final FrameLayout frameContainer;
    /**
     * The toolbar here is a plain Toolbar view, not a nested binding. Its title text is held
     * separately in titleText.
     */
    public final Toolbar toolbar;
    public final TextView titleText;

    protected SearchBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AdView adView0
        , LinearLayout contentLayout1
        , LinearLayout emptyLayout2
        , EditText searchEditText3
        , ImageView backImage4
        , ImageView clearImage5
        , RecyclerView stickerList6
        , FrameLayout frameContainer7
        , Toolbar toolbar8
        , TextView titleText9
    ) {
        // No setContainedBinding() call follows, since every field holds a view and none holds a
        // nested binding.
        super(bindingComponent, root_, localFieldCount);
        this.adView = adView0;
        this.contentLayout = contentLayout1;
        this.emptyLayout = emptyLayout2;
        this.searchEditText = searchEditText3;
        this.backImage = backImage4;
        this.clearImage = clearImage5;
        this.stickerList = stickerList6;
        this.frameContainer = frameContainer7;
        this.toolbar = toolbar8;
        this.titleText = titleText9;
    }
}
