/*
 * Abstract binding holding the views of a native ad layout as final fields. These are two
 * FrameLayouts, three CardViews, a com.facebook.ads NativeAdLayout and four text views for title,
 * body, call to action and social context. A subclass supplies them once through the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

public abstract class NativeAdBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final FrameLayout mediaContainer;

  public final CardView cardThree;

  public final NativeAdLayout nativeAdLayout;

  public final TextView titleText;

  public final TextView bodyText;

  public final TextView callToActionText;

  public final TextView socialContextText;

  /**
   * Several parameters share a type: two FrameLayouts, three CardViews and four TextViews. A
   * subclass that passes same-typed views in the wrong order still compiles and wires the wrong
   * views. _localFieldCount goes to the library base class, which sizes its observed-field
   * tracking from it.
   */
  protected NativeAdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainer, CardView cardOne, CardView cardTwo,
      FrameLayout mediaContainer, CardView cardThree, NativeAdLayout nativeAdLayout,
      TextView titleText, TextView bodyText, TextView callToActionText,
      TextView socialContextText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.mediaContainer = mediaContainer;
    this.cardThree = cardThree;
    this.nativeAdLayout = nativeAdLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.callToActionText = callToActionText;
    this.socialContextText = socialContextText;
  }
}
