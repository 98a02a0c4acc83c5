/*
 * Binds the fav_item row layout: a FrameLayout root holding a SwipeLayout from the swipe library,
 * plus a delete button, a product image, and title, price and volume texts. inflate creates the
 * row detached from its parent and passes it to bind, which looks up the six ids in alphabetical
 * order and builds the binding only once all are found. The first absent id aborts with a
 * NullPointerException that names the resource, so a binding that is returned has every field set.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * Binds fav_item, a row that swipes open to show delete. The SwipeLayout is a child of the root, as
 * its id must be found below the root.
 */
public final class FavItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final SwipeLayout swipe;

  @NonNull
  public final TextView volume;

  private FavItemBinding(@NonNull FrameLayout rootView, @NonNull TextView delete,
      @NonNull TextView price, @NonNull ImageView productImage, @NonNull TextView productTitle,
      @NonNull SwipeLayout swipe, @NonNull TextView volume) {
    this.rootView = rootView;
    this.delete = delete;
    this.price = price;
    this.productImage = productImage;
    this.productTitle = productTitle;
    this.swipe = swipe;
    this.volume = volume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent such as a RecyclerView and attachToParent false, the row gets its layout
    // params from that parent but stays unattached, which is how a RecyclerView expects new rows.
    View root = inflater.inflate(R.layout.fav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      // FavAdapter names R.id.swipe as its swipe layout id.
      SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The root must be the FrameLayout; the SwipeLayout is found below it, not cast from it.
      return new FavItemBinding((FrameLayout) rootView, delete, price, productImage, productTitle,
          swipe, volume);
    }
    // For example, a fav_item without a volume view passes the first five checks and leaves with
    // id set to R.id.volume, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
