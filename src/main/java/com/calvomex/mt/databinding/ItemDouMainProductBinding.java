/*
 * Binds the item_dou_main_product layout: a RelativeLayout root holding one RoundedImageView and
 * six TextViews, all required. The inflate overloads create the view tree and delegate to bind,
 * which resolves each child by id and fails on the first one absent, so a built instance never has
 * a null field.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvomex.mt.R;

public final class ItemDouMainProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rebate;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView textRebate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  /**
   * Private so instances come only from bind, after all seven lookups succeeded.
   */
  private ItemDouMainProductBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView price, @NonNull TextView rebate,
      @NonNull TextView shopName, @NonNull TextView textRebate, @NonNull TextView title,
      @NonNull TextView volume) {
    this.rootView = rootView;
    this.image = image;
    this.price = price;
    this.rebate = rebate;
    this.shopName = shopName;
    this.textRebate = textRebate;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDouMainProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDouMainProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_dou_main_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDouMainProductBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out leaves id at the failing view,
    // in the order image, price, rebate, shop_name, text_rebate, title, volume.
    missingId: {
      id = R.id.image;
      // The lookup result is assigned to a typed local, so a view with this id but another class
      // throws ClassCastException.
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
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

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's root is a
      // RelativeLayout.
      return new ItemDouMainProductBinding((RelativeLayout) rootView, image, price, rebate,
          shopName, textRebate, title, volume);
    }
    // Example: if price is present but rebate is not, id equals R.id.rebate and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
