/*
 * Abstract binding that holds three card views, an image and a frame layout as final fields. The
 * fields are set once when a subclass passes them to the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class CardImageBinding extends ViewDataBinding {
  public final CardView firstCard;

  public final CardView secondCard;

  public final CardView thirdCard;

  public final ImageView imageView;

  public final FrameLayout frameLayout;

  /**
   * Three parameters share the CardView type, so a subclass that passes them out of order still
   * compiles. _localFieldCount goes to the library base class.
   */
  protected CardImageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView firstCard, CardView secondCard, CardView thirdCard,
      ImageView imageView, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }
}
