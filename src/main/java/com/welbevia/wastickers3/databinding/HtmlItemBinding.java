/*
 * Keeps the two text views of a question and answer row in public final fields; the answer comes
 * before the question in both the fields and the constructor, so a subclass must pass them in that
 * order.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Abstract binding for a question and answer row. A concrete subclass supplies the views.
 */
public abstract class HtmlItemBinding extends ViewDataBinding {
  public final TextView answerText;

  public final TextView questionText;

  protected HtmlItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView answerText, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerText = answerText;
    this.questionText = questionText;
  }
}
