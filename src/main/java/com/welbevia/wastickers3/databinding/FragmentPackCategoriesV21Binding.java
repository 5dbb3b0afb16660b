/*
 * Also adds nothing; because it extends the layout's main binding, code typed for
 * FragmentPackCategoriesBinding accepts this variant's binding too.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for the layout-v21 variant of fragment_pack_categories, which holds the same views with
 * the same ids.
 */
public class FragmentPackCategoriesV21Binding extends FragmentPackCategoriesBinding {

    public FragmentPackCategoriesV21Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
