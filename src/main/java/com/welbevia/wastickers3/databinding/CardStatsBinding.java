/*
 * Gives typed, final access to six views of a stats card, two CardViews and four TextViews;
 * CardStatsItemBinding locates them and passes them in, while the root view stays outside these
 * fields.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public abstract class CardStatsBinding extends ViewDataBinding {

    public final CardView leadingCard;
    public final CardView trailingCard;
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView footerText;
    /**
     * Stores each view once; the parameter order here fixes the argument order subclasses must
     * follow.
     */
    protected CardStatsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView leadingCard
        , CardView trailingCard
        , TextView headerText
        , TextView subtitleText
        , TextView titleText
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingCard = leadingCard;
        this.trailingCard = trailingCard;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerText = footerText;
    }
}
