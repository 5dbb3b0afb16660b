/*
 * Holds one sticker ImageView as a public final field, set once by the protected constructor from
 * the view a subclass finds, such as slot 1 of RowLayoutLocalStickerDetailsBinding.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * Abstract binding for a sticker image tile. A concrete subclass supplies the view.
 */
public abstract class StickerImageItemBinding extends ViewDataBinding {
  public final ImageView stickerImage;

  protected StickerImageItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView stickerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerImage = stickerImage;
  }
}
