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
 * Five views of R.layout.item_live_sample_product, a small product card that the live list adds
 * three at a time to an author row. Inflated without a parent; the caller sets its layout params.
 */
public final class ItemLiveSampleProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView textRebate;

  @NonNull
  public final TextView title;

  private ItemLiveSampleProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView price, @NonNull TextView rebate, @NonNull TextView textRebate,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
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
  public static ItemLiveSampleProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSampleProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_sample_product, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSampleProductBinding bind(@NonNull View rootView) {
    // Last id tried; reported when its lookup returns null.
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

      // Reached only when every view was found; the root must be a LinearLayout.
      return new ItemLiveSampleProductBinding((LinearLayout) rootView, image, price, rebate,
          textRebate, title);
    }
    // getResourceName gives the package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
