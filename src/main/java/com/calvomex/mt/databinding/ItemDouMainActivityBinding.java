/*
 * Binds item_dou_main_activity, a LinearLayout root with two ImageViews, hotSale and subside, to
 * non-null public fields. Both inflate overloads inflate without attaching and pass the root to
 * bind. bind resolves each id and throws naming the first one it cannot find.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class ItemDouMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hotSale;

  @NonNull
  public final ImageView subside;

  private ItemDouMainActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView hotSale,
      @NonNull ImageView subside) {
    this.rootView = rootView;
    this.hotSale = hotSale;
    this.subside = subside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDouMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDouMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives the item's own LinearLayout root. Attaching is done
    // below when requested.
    View root = inflater.inflate(R.layout.item_dou_main_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDouMainActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.hotSale;
      // Cast to ImageView from the assignment type, so a view with this id of another class fails
      // with ClassCastException.
      ImageView hotSale = ViewBindings.findChildViewById(rootView, id);
      if (hotSale == null) {
        break missingId;
      }

      id = R.id.subside;
      ImageView subside = ViewBindings.findChildViewById(rootView, id);
      if (subside == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view given to bind is a LinearLayout.
      return new ItemDouMainActivityBinding((LinearLayout) rootView, hotSale, subside);
    }
    // With both images missing, the message names R.id.hotSale, the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
