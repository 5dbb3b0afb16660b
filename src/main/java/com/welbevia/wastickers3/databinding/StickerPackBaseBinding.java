/*
 * Abstract holder for a sticker pack screen. It holds an ad view, start, end and bottom layouts, a
 * CardView, add and share FloatingActionButtons, a sticker RecyclerView, a frame container and an
 * included toolbar binding. A subclass passes all ten objects to the protected constructor, which
 * stores them as final public fields.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public abstract class StickerPackBaseBinding extends ViewDataBinding {

    // views
    public final AdView adView;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;
    public final CardView cardView;
    public final FloatingActionButton addButton;
    public final FloatingActionButton shareButton;
    public final LinearLayout bottomLayout;
    public final RecyclerView stickerList;
    public final FrameLayout frameContainer;
    /**
     * The toolbar is a nested binding rather than a view, with its own dirty state.
     */
    public final ToolbarBaseBinding toolbarBinding;

    protected StickerPackBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AdView adView0
        , LinearLayout startLayout1
        , LinearLayout endLayout2
        , CardView cardView3
        , FloatingActionButton addButton4
        , FloatingActionButton shareButton5
        , LinearLayout bottomLayout6
        , RecyclerView stickerList7
        , FrameLayout frameContainer8
        , ToolbarBaseBinding toolbarBinding9
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.adView = adView0;
        this.startLayout = startLayout1;
        this.endLayout = endLayout2;
        this.cardView = cardView3;
        this.addButton = addButton4;
        this.shareButton = shareButton5;
        this.bottomLayout = bottomLayout6;
        this.stickerList = stickerList7;
        this.frameContainer = frameContainer8;
        this.toolbarBinding = toolbarBinding9;
        // Registering the toolbar after its assignment makes it a contained child, which
        // StickerPackBinding then rebinds, invalidates and queries.
        setContainedBinding(toolbarBinding);
    }
}
