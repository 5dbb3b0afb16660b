/*
 * Abstract holder for a card-grid layout: four cards, three images, two texts, a container, a
 * content layout, a progress bar, a frame and a toolbar include. The subclass constructor hands in
 * all of these, and they are kept as public final fields so callers reach them without any lookup.
 * Apart from storing them, the constructor only registers the toolbar binding as a contained
 * child.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class CardGridBaseBinding extends ViewDataBinding
{
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final CardView cardFourth;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final RelativeLayout container;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;
    public final ToolbarBaseBinding toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    
    /**
     * Arguments are matched by position only. CardGridBinding maps its array slots onto them in
     * this order, and same-typed views such as the four CardViews can be swapped without a compile
     * error.
     */
    protected CardGridBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount, final CardView cardFirst, final CardView cardSecond, final CardView cardThird, final CardView cardFourth, final ImageView imageFirst, final ImageView imageSecond, final ImageView imageThird, final RelativeLayout container, final LinearLayout contentLayout, final ProgressBar progressBar, final FrameLayout frameLayout, final ToolbarBaseBinding toolbar, final TextView titleText, final TextView subtitleText) {
        super(dataBindingComponent, view, localFieldCount);
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.container = container;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        // This registers the included toolbar binding as a child of this binding. It reads the
        // field, so it must come after the assignment above.
        this.setContainedBinding((ViewDataBinding)this.toolbar);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
