/*
 * Gives row_layout_sp_categories its own binding type, with LayoutNativeAdBinding's constructor
 * and behaviour reused unchanged.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for row_layout_sp_categories. No code reads its views, so, like layout_native_ad's, it maps only the
 * root.
 */
public class RowLayoutSpCategoriesBinding extends LayoutNativeAdBinding {

    public RowLayoutSpCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
