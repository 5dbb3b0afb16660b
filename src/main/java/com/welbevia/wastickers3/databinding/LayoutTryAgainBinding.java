/*
 * Stores the retry button and the root error layout as public final fields set once; the
 * constructor takes the button before the layout, and LayoutTryAgainBindingImpl follows that order
 * when it passes its mapped views.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Abstract binding for the try-again layout: a retry button inside the error layout, which is the
 * root. A concrete subclass supplies the views.
 */
public abstract class LayoutTryAgainBinding extends ViewDataBinding {
  public final Button retryButton;

  public final LinearLayout errorLayout;

  protected LayoutTryAgainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button retryButton, LinearLayout errorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.errorLayout = errorLayout;
  }
}
