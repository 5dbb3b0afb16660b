/*
 * Abstract holder for a preview screen with an ad view, left and right layouts, top and bottom
 * CardViews, a frame container and an included toolbar binding. A subclass passes all seven
 * objects to the protected constructor, which stores them as final public fields.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public abstract class PreviewBaseBinding extends ViewDataBinding {

    // views
    public final AdView adView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final CardView topCard;
    public final CardView bottomCard;
    public final FrameLayout frameContainer;
    /**
     * The toolbar is a nested binding, so its views are reached through its own fields.
     */
    public final ToolbarBaseBinding toolbarBinding;

    protected PreviewBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AdView adView0
        , LinearLayout leftLayout1
        , LinearLayout rightLayout2
        , CardView topCard3
        , CardView bottomCard4
        , FrameLayout frameContainer5
        , ToolbarBaseBinding toolbarBinding6
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.adView = adView0;
        this.leftLayout = leftLayout1;
        this.rightLayout = rightLayout2;
        this.topCard = topCard3;
        this.bottomCard = bottomCard4;
        this.frameContainer = frameContainer5;
        this.toolbarBinding = toolbarBinding6;
        // Registering the toolbar as contained lets this binding run and invalidate it as a child.
        setContainedBinding(toolbarBinding);
    }
}
