/*
 * Abstract binding that holds one button, an image, a frame and a relative container as final
 * fields. A subclass assigns them once through the constructor.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ButtonImageRelativeBinding extends ViewDataBinding {
  public final Button button;

  public final ImageView imageView;

  public final FrameLayout frameLayout;

  public final RelativeLayout container;

  /**
   * _localFieldCount is handed to the library base class, which sizes its observed-field tracking
   * from it. The Impl subclass passes 0.
   */
  protected ButtonImageRelativeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button, ImageView imageView, FrameLayout frameLayout,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.container = container;
  }
}
