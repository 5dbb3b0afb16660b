/*
 * Gives typed, final access to four views of a row layout, two CardViews, a LinearLayout and a
 * TextView; CardRowItemBinding finds them and passes them to the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CardRowBinding extends ViewDataBinding {

    public final CardView leadingCard;
    public final LinearLayout contentLayout;
    public final CardView trailingCard;
    public final TextView labelText;
    /**
     * Fields are assigned once here; _localFieldCount is handed to ViewDataBinding unchanged.
     */
    protected CardRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView leadingCard
        , LinearLayout contentLayout
        , CardView trailingCard
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingCard = leadingCard;
        this.contentLayout = contentLayout;
        this.trailingCard = trailingCard;
        this.labelText = labelText;
    }
}
