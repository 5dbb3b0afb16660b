/*
 * Abstract holder for a toolbar layout. It exposes an ImageView, the Toolbar and a title TextView
 * as final public fields, set once by a subclass through the protected constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    /**
     * The Toolbar itself is stored as a field next to its image and title, which sit inside it in
     * ToolbarMainBinding's layout.
     */
    public final Toolbar toolbar;
    public final TextView title;

    protected ToolbarBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imageView0
        , Toolbar toolbar1
        , TextView title2
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.imageView = imageView0;
        this.toolbar = toolbar1;
        this.title = title2;
    }
}
