/*
 * Abstract binding that exposes two cards, a frame, a LinearLayout container and title and
 * subtitle text views as final fields. A subclass assigns them once in the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CardTextBinding extends ViewDataBinding {
  public final CardView firstCard;

  public final CardView secondCard;

  public final FrameLayout frameLayout;

  public final LinearLayout linearContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * The two CardView and the two TextView parameters each share a type, so a subclass must keep
   * this order; a swap would still compile. _localFieldCount is passed on to the library base
   * class.
   */
  protected CardTextBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView firstCard, CardView secondCard, FrameLayout frameLayout,
      LinearLayout linearContainer, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.frameLayout = frameLayout;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
