/*
 * Abstract base that keeps a CardView and a FrameLayout as public final fields, set once by the
 * subclass constructor, and passes the local field count straight through to ViewDataBinding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CardBaseBinding extends ViewDataBinding
{
    public final CardView cardView;
    public final FrameLayout frameLayout;
    
    protected CardBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount, final CardView cardView, final FrameLayout frameLayout) {
        super(dataBindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
    }
}
