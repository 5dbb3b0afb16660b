/*
 * Adds nothing: both arguments pass unchanged to MainScreenBinding, so this layout gets exactly
 * the home feed's binding behaviour.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for fragment_pack_categories, which holds the home feed's views with the same ids, so the
 * home feed's binding maps it.
 */
public class FragmentPackCategoriesBinding extends MainScreenBinding {

    public FragmentPackCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
