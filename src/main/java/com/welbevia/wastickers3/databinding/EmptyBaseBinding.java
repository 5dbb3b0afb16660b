/*
 * Abstract base with no fields of its own. It only forwards the binding component, the root view
 * and the local field count to ViewDataBinding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EmptyBaseBinding extends ViewDataBinding
{
    protected EmptyBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount) {
        super(dataBindingComponent, view, localFieldCount);
    }
}
