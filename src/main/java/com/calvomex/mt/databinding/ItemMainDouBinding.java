package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * The live room row of the home list: a heading with a "more" entry and a horizontal container that
 * the adapter fills with up to three ItemMainDouItemBinding cards.
 */
public final class ItemMainDouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView douDesc;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView textDou;

  private ItemMainDouBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView douDesc, @NonNull TextView more, @NonNull LinearLayout moreLayout,
      @NonNull TextView textDou) {
    this.rootView = rootView;
    this.container = container;
    this.douDesc = douDesc;
    this.more = more;
    this.moreLayout = moreLayout;
    this.textDou = textDou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, as in the other bindings.
    View root = inflater.inflate(R.layout.item_main_dou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDouBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.container;
      // The cards are added with LinearLayout.LayoutParams, so this must be a LinearLayout.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dou_desc;
      TextView douDesc = ViewBindings.findChildViewById(rootView, id);
      if (douDesc == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.text_dou;
      TextView textDou = ViewBindings.findChildViewById(rootView, id);
      if (textDou == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new ItemMainDouBinding((LinearLayout) rootView, container, douDesc, more, moreLayout,
          textDou);
    }
    // Appends the resource name of the missing id to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
