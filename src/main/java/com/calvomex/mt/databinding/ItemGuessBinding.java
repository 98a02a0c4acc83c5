/*
 * Binds the item_guess layout, exposing a required ImageView, a divider View and three TextViews
 * under a RelativeLayout root. Inflating and binding both finish in bind, which returns an
 * instance only after every child lookup succeeds.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class ItemGuessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final View guessDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemGuessBinding(@NonNull RelativeLayout rootView, @NonNull TextView coupon,
      @NonNull View guessDivider, @NonNull ImageView image, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.guessDivider = guessDivider;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_guess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuessBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup in the order coupon, guess_divider, image, price, title, so
    // a break leaves it on the first view not found.
    missingId: {
      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.guess_divider;
      View guessDivider = ViewBindings.findChildViewById(rootView, id);
      if (guessDivider == null) {
        break missingId;
      }

      id = R.id.image;
      // Typed as a plain ImageView here, so any ImageView subclass with this id satisfies the
      // lookup.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new ItemGuessBinding((RelativeLayout) rootView, coupon, guessDivider, image, price,
          title);
    }
    // Example: with coupon and guess_divider found but image missing, id is R.id.image and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
