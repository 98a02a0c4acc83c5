/*
 * Binds the item_promotion_mult layout: inflate creates the tree and passes its root to bind. bind
 * looks up seven child views and builds the binding through the private constructor only when none
 * is missing. The same bind works on a root the caller inflated, and a missing view ends in a
 * NullPointerException rather than a half-filled object.
 */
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

import com.calvomex.mt.R;

/**
 * A tip-off post with several pictures: the adapter adds up to three thumbnails to container. save
 * and copy carry a left compound drawable, which the adapter resizes.
 */
public final class ItemPromotionMultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tipOffSender;

  /**
   * Reached only from bind, so all seven view fields are set once and are never null.
   */
  private ItemPromotionMultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView content, @NonNull TextView copy, @NonNull TextView save,
      @NonNull TextView tag, @NonNull TextView time, @NonNull TextView tipOffSender) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.copy = copy;
    this.save = save;
    this.tag = tag;
    this.time = time;
    this.tipOffSender = tipOffSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no LayoutParams; a caller adding it to a container
   * later must supply them.
   */
  @NonNull
  public static ItemPromotionMultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemPromotionMultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promotion_mult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionMultBinding bind(@NonNull View rootView) {
    // Holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run alphabetically by id name and stop at the first null. For example, with copy
    // present but save absent, the block breaks with id set to R.id.save, and tag, time and
    // tipOffSender are never looked up.
    missingId: {
      id = R.id.container;
      // Thumbnails are added with LinearLayout.LayoutParams.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip_off_sender;
      TextView tipOffSender = ViewBindings.findChildViewById(rootView, id);
      if (tipOffSender == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPromotionMultBinding((LinearLayout) rootView, container, content, copy, save,
          tag, time, tipOffSender);
    }
    // The message names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
