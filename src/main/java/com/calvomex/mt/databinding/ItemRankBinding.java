/*
 * Builds or wraps the item_rank view tree and gives callers its five required child views as final
 * fields for one rank list row. inflate creates the tree detached and passes its root to bind.
 * bind looks up the children in a fixed order and returns a binding only if all are found;
 * otherwise it throws, naming the first missing id.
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
 * One product row of a rank list: picture on the left, title, sales, coupon and price beside it.
 */
public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  /**
   * bind has already checked the arguments; the fields never change afterwards, so one binding
   * serves one row view for its whole life.
   */
  private ItemRankBinding(@NonNull LinearLayout rootView, @NonNull TextView coupon,
      @NonNull ImageView image, @NonNull TextView price, @NonNull TextView title,
      @NonNull TextView volume) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.image = image;
    this.price = price;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params even when attachToParent is false; addView runs once, only when
   * asked, and then needs a non-null parent.
   */
  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // After a break this still holds the id being tried, which is the one reported below.
    int id;
    missingId: {
      id = R.id.coupon;
      // Made INVISIBLE, not GONE, when there is no coupon.
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      // Lookups run coupon, image, price, title, volume; with both image and title missing, the
      // break happens at image, so only image is reported.
      id = R.id.image;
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

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Casting the root throws if the layout root is not a LinearLayout.
      return new ItemRankBinding((LinearLayout) rootView, coupon, image, price, title, volume);
    }
    // Turns the numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A miss shows up as a NullPointerException carrying the full resource name, for instance one
    // ending in id/volume when only volume is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
