/*
 * Gives row_layout_search_packs its own binding type, with LayoutNativeAdBinding's constructor and
 * behaviour reused unchanged.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for row_layout_search_packs. No code reads its views, so, like layout_native_ad's, it maps only the
 * root.
 */
public class RowLayoutSearchPacksBinding extends LayoutNativeAdBinding {

    public RowLayoutSearchPacksBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
