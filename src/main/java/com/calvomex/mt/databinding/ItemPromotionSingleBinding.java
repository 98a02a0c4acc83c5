/*
 * Gives a caller typed access to the seven child views of item_promotion_single, one of them an
 * ImageView for the picture. Both inflate overloads end in bind. bind either returns a fully
 * populated binding through the private constructor or throws on the first absent view. bind alone
 * is enough when the root already exists.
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
 * A tip-off post with at most one picture. save and copy carry a left compound drawable, which the
 * adapter resizes.
 */
public final class ItemPromotionSingleBinding implements ViewBinding {
  /**
   * The root bind received; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView copy;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tipOffSender;

  /**
   * Private, so every instance comes from bind with checked, non-null views.
   */
  private ItemPromotionSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView copy, @NonNull ImageView image, @NonNull TextView save,
      @NonNull TextView tag, @NonNull TextView time, @NonNull TextView tipOffSender) {
    this.rootView = rootView;
    this.content = content;
    this.copy = copy;
    this.image = image;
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
   * Same as passing a null parent and false: nothing is attached, and the root gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static ItemPromotionSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemPromotionSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; see the branch below.
    View root = inflater.inflate(R.layout.item_promotion_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionSingleBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first miss.
    int id;
    // The order is alphabetical by id name, so with both copy and image absent, id is R.id.copy
    // when the block breaks.
    missingId: {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // Reachable only when all seven views were found.
      return new ItemPromotionSingleBinding((LinearLayout) rootView, content, copy, image, save,
          tag, time, tipOffSender);
    }
    // getResourceName yields the package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a root missing only tipOffSender reaches this line after six successful
    // lookups, and the message ends with id/tip_off_sender.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
