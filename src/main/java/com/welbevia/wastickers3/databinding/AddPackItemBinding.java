/*
 * Keeps the two views of the add tile in public final fields that are set once in the constructor;
 * the count of observed local fields goes straight to ViewDataBinding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

/**
 * Abstract binding for the add tile of the create-pack grid: the card that takes the tap and the
 * icon on it. A concrete subclass supplies the views.
 */
public abstract class AddPackItemBinding extends ViewDataBinding {
  public final CardView addCard;

  public final ImageView addIcon;

  protected AddPackItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView addCard, ImageView addIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCard = addCard;
    this.addIcon = addIcon;
  }
}
