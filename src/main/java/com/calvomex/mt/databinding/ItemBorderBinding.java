/*
 * Binds the item_border layout, a RelativeLayout root with a desc view and two TextViews named
 * text and value, to non-null public fields. Both inflate overloads inflate without attaching and
 * then call bind. bind looks up the three ids in order and throws naming the first one missing.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class ItemBorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View desc;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView value;

  private ItemBorderBinding(@NonNull RelativeLayout rootView, @NonNull View desc,
      @NonNull TextView text, @NonNull TextView value) {
    this.rootView = rootView;
    this.desc = desc;
    this.text = text;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the item root that bind expects. The parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_border, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBorderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.desc;
      View desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.text;
      // The lookup is cast to TextView from the assignment. A view with this id of another class
      // throws ClassCastException here.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ItemBorderBinding((RelativeLayout) rootView, desc, text, value);
    }
    // If text and value are both missing, the message names R.id.text, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
