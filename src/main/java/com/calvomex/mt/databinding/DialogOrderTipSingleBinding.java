/*
 * Wraps the dialog_order_tip_single layout: a LinearLayout root with six required children, two
 * text buttons among them. inflate builds the view tree detached from any parent and hands its
 * root to bind, which looks up cancel, confirm, content, image, productTitle and title in that
 * order. The first id not found under the root ends the search and becomes an exception naming
 * that resource, so callers never receive a binding with a null field.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds dialog_order_tip_single: one order with a missing rebate, with cancel and confirm.
 */
public final class DialogOrderTipSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one; the fields are final and stay fixed for the
   * life of the binding.
   */
  private DialogOrderTipSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView content, @NonNull ImageView image,
      @NonNull TextView productTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.image = image;
    this.productTitle = productTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderTipSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderTipSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here; a non-null parent only supplies the layout params for
    // the root, and adding the view is left to the next step.
    View root = inflater.inflate(R.layout.dialog_order_tip_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderTipSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      // findChildViewById is generic, so a view that has this id but is not a TextView fails at
      // this assignment with ClassCastException instead of returning null.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogOrderTipSingleBinding((LinearLayout) rootView, cancel, confirm, content,
          image, productTitle, title);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message,
    // e.g. one ending in id/cancel when the cancel button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
