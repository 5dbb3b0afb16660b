/*
 * Abstract binding that exposes two buttons, an image, a frame and a relative container as public
 * final fields. A subclass finds these views and hands them to the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ActionBarButtonsBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final ImageView imageView;

  public final FrameLayout frameLayout;

  public final RelativeLayout container;

  /**
   * The subclass must pass the views in this order. Both buttons share a type, so swapping them
   * still compiles. _localFieldCount goes to the library base class to size its observed-field
   * tracking.
   */
  protected ActionBarButtonsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button primaryButton, Button secondaryButton, ImageView imageView,
      FrameLayout frameLayout, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.container = container;
  }
}
