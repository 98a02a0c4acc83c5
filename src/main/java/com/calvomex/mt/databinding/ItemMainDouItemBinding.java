/*
 * Builds or wraps the item_main_dou_item view tree and gives callers its four required child views
 * as final fields. inflate creates the tree and passes its root to bind. bind looks up each child
 * in a fixed order and either returns a full binding or throws, naming the first view that is
 * absent, so a half-filled binding never exists.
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

/**
 * One live room card: cover image with a "living" badge, the author's name and fan count. Callers
 * set the root's and the image's sizes.
 */
public final class ItemMainDouItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fans;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView liveName;

  @NonNull
  public final TextView textLiving;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ItemMainDouItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView fans,
      @NonNull ImageView image, @NonNull TextView liveName, @NonNull TextView textLiving) {
    this.rootView = rootView;
    this.fans = fans;
    this.image = image;
    this.liveName = liveName;
    this.textLiving = textLiving;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDouItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the root gets layout params from parent but stays
   * detached, then adds it once if asked; attaching needs a non-null parent.
   */
  @NonNull
  public static ItemMainDouItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_dou_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDouItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the first one absent from the tree.
    int id;
    missingId: {
      // The order is fans, image, live_name, text_living: if only live_name is absent, the first
      // two lookups succeed and the break leaves id at R.id.live_name, which is the id reported.
      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_name;
      TextView liveName = ViewBindings.findChildViewById(rootView, id);
      if (liveName == null) {
        break missingId;
      }

      id = R.id.text_living;
      TextView textLiving = ViewBindings.findChildViewById(rootView, id);
      if (textLiving == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException.
      return new ItemMainDouItemBinding((RelativeLayout) rootView, fans, image, liveName,
          textLiving);
    }
    // A failed lookup ends in NullPointerException rather than a null return, so callers never
    // hold a binding with absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
