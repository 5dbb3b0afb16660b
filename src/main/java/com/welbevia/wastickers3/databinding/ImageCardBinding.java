/*
 * Gives typed, final access to an icon ImageView, a FrameLayout, a LinearLayout and a label
 * TextView of an image card; ImageCardItemBinding supplies them.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImageCardBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final FrameLayout container;
    public final LinearLayout contentLayout;
    public final TextView labelText;
    /**
     * Each view is assigned once; only the root and _localFieldCount go on to ViewDataBinding.
     */
    protected ImageCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , FrameLayout container
        , LinearLayout contentLayout
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }
}
