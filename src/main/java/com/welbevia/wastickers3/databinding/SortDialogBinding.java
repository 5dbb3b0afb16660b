/*
 * Holds the sort dialog's views as public final fields: the root frame, its inner layout and six
 * radio buttons. A subclass supplies the views, and the protected constructor stores each one
 * once.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Abstract binding for the sort dialog: a root frame, the inner container and six radio buttons. A
 * concrete subclass supplies the views.
 */
public abstract class SortDialogBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final LinearLayout contentLayout;

  public final RadioButton buttonA;

  public final RadioButton buttonB;

  public final RadioButton buttonC;

  public final RadioButton buttonD;

  public final RadioButton buttonE;

  public final RadioButton buttonF;

  /**
   * buttonA to buttonF all share the RadioButton type, so passing them out of order still
   * compiles; their positions must match the layout's buttons.
   */
  protected SortDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, LinearLayout contentLayout, RadioButton buttonA,
      RadioButton buttonB, RadioButton buttonC, RadioButton buttonD, RadioButton buttonE,
      RadioButton buttonF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.contentLayout = contentLayout;
    this.buttonA = buttonA;
    this.buttonB = buttonB;
    this.buttonC = buttonC;
    this.buttonD = buttonD;
    this.buttonE = buttonE;
    this.buttonF = buttonF;
  }
}
