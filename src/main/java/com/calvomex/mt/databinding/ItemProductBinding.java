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
 * One product card of the home list's two-column grid. The adapter sets the image size and shows
 * either the coupon or the sales count.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  private ItemProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView price, @NonNull TextView productCoupon, @NonNull TextView tag,
      @NonNull TextView title, @NonNull TextView volume) {
    this.rootView = rootView;
    this.image = image;
    this.price = price;
    this.productCoupon = productCoupon;
    this.tag = tag;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching it.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it is the id of the first view absent.
    int id;
    missingId: {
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

      id = R.id.product_coupon;
      TextView productCoupon = ViewBindings.findChildViewById(rootView, id);
      if (productCoupon == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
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

      // The root must be a LinearLayout, otherwise this cast throws.
      return new ItemProductBinding((LinearLayout) rootView, image, price, productCoupon, tag,
          title, volume);
    }
    // Appends the missing id's resource name to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
