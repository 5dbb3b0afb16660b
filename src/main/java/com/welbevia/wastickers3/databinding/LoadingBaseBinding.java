/*
 * Abstract holder for a list screen with an ad view, left and right layouts, a progress bar, a
 * sticker RecyclerView and a frame container. The protected constructor receives all eight objects
 * from a subclass and stores them as final public fields.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

/**
 * Holds two included bindings, the loading include and the toolbar. Each is passed to setContainedBinding(...) right
 * after its field is set.
 */
public abstract class LoadingBaseBinding extends ViewDataBinding {

    // views
    public final AdView adView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    /**
     * Like toolbarBinding, this field holds a nested binding, not a view; its views are reached
     * through its own fields.
     */
    public final LayoutTryAgainBinding loadingInclude;
    public final ProgressBar progressBar;
    public final RecyclerView stickerList;
    public final FrameLayout frameContainer;
    public final ToolbarBaseBinding toolbarBinding;

    protected LoadingBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AdView adView0
        , LinearLayout leftLayout1
        , LinearLayout rightLayout2
        , LayoutTryAgainBinding loadingInclude3
        , ProgressBar progressBar4
        , RecyclerView stickerList5
        , FrameLayout frameContainer6
        , ToolbarBaseBinding toolbarBinding7
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.adView = adView0;
        this.leftLayout = leftLayout1;
        this.rightLayout = rightLayout2;
        this.loadingInclude = loadingInclude3;
        // Each include is registered right after its field is set, so both children end up
        // contained in this binding before the constructor returns.
        setContainedBinding(loadingInclude);
        this.progressBar = progressBar4;
        this.stickerList = stickerList5;
        this.frameContainer = frameContainer6;
        this.toolbarBinding = toolbarBinding7;
        setContainedBinding(toolbarBinding);
    }
}
