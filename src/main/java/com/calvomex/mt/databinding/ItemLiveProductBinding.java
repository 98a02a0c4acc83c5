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
 * Seven views of R.layout.item_live_product, one product cell of the live detail list. The adapter
 * sizes the root and the image, so the layout sizes are only defaults.
 */
public final class ItemLiveProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kouling;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView textRebate;

  @NonNull
  public final TextView title;

  private ItemLiveProductBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull ImageView image, @NonNull TextView kouling, @NonNull TextView price,
      @NonNull TextView rebate, @NonNull TextView textRebate, @NonNull TextView title) {
    this.rootView = rootView;
    this.buy = buy;
    this.image = image;
    this.kouling = kouling;
    this.price = price;
    this.rebate = rebate;
    this.textRebate = textRebate;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_live_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveProductBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kouling;
      // Copy button; its layout text is read back and resized by the adapter.
      TextView kouling = ViewBindings.findChildViewById(rootView, id);
      if (kouling == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rebate;
      TextView rebate = ViewBindings.findChildViewById(rootView, id);
      if (rebate == null) {
        break missingId;
      }

      id = R.id.text_rebate;
      TextView textRebate = ViewBindings.findChildViewById(rootView, id);
      if (textRebate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven found. The root must be a LinearLayout, or this cast throws.
      return new ItemLiveProductBinding((LinearLayout) rootView, buy, image, kouling, price, rebate,
          textRebate, title);
    }
    // Names the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
