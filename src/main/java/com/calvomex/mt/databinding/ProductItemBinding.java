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

import com.lid.lib.LabelImageView;
import com.calvomex.mt.R;

/**
 * One product card of the common product grid and of the detail page's similar products. icon is a
 * label image view that can show a count label over its corner.
 */
public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final LabelImageView icon;

  @NonNull
  public final TextView promotionPrice;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tbPrice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  private ProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView coupon,
      @NonNull LabelImageView icon, @NonNull TextView promotionPrice, @NonNull TextView tag,
      @NonNull TextView tbPrice, @NonNull TextView title, @NonNull TextView volume) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.icon = icon;
    this.promotionPrice = promotionPrice;
    this.tag = tag;
    this.tbPrice = tbPrice;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.icon;
      // A LabelImageView: callers switch and set its corner label.
      LabelImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.promotion_price;
      TextView promotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (promotionPrice == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tb_price;
      // The detail page collapses this and volume to height 0.
      TextView tbPrice = ViewBindings.findChildViewById(rootView, id);
      if (tbPrice == null) {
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

      // All seven found. The root must be a LinearLayout, or this cast throws.
      return new ProductItemBinding((LinearLayout) rootView, coupon, icon, promotionPrice, tag,
          tbPrice, title, volume);
    }
    // Names the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
