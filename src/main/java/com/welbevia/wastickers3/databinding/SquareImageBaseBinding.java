/*
 * Holds a sticker tile's remove icon, square root layout and sticker image as public final fields,
 * set once by the protected constructor from views a subclass supplies.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.welbevia.wastickers3.utils.SquareLayout;

/**
 * Abstract binding for a sticker tile: the square root, the sticker image and the remove icon. A
 * concrete subclass supplies the views.
 */
public abstract class SquareImageBaseBinding extends ViewDataBinding {
  public final ImageView removeIcon;

  public final SquareLayout squareLayout;

  public final ImageView stickerImage;

  /**
   * removeIcon and stickerImage share a type, so swapping the arguments still compiles.
   */
  protected SquareImageBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView removeIcon, SquareLayout squareLayout,
      ImageView stickerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.removeIcon = removeIcon;
    this.squareLayout = squareLayout;
    this.stickerImage = stickerImage;
  }
}
