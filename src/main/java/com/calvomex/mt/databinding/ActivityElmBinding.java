/*
 * Binds R.layout.activity_elm to typed fields for a buy button with its background and container,
 * a description, a header view, a share button and the nested title binding. inflate creates the
 * tree and passes it to bind. bind checks the seven ids in declaration order and throws on the
 * first missing one. Unlike the other bindings here, the root is a LinearLayout, which getRoot
 * returns without a cast by the caller.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

public final class ActivityElmBinding implements ViewBinding {
  /**
   * The cast in bind requires the inflated root to be a LinearLayout; any other root type throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  /**
   * Plain View typed, so the view under R.id.buy_bg may be of any class.
   */
  @NonNull
  public final View buyBg;

  @NonNull
  public final RelativeLayout buyLayout;

  @NonNull
  public final TextView desc;

  /**
   * Also plain View typed, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View headerImg;

  @NonNull
  public final TextView sharePoster;

  /**
   * A nested binding object rather than a view; it is created by ActivityTitleBinding.bind during
   * bind.
   */
  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityElmBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull View buyBg, @NonNull RelativeLayout buyLayout, @NonNull TextView desc,
      @NonNull View headerImg, @NonNull TextView sharePoster,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyBg = buyBg;
    this.buyLayout = buyLayout;
    this.desc = desc;
    this.headerImg = headerImg;
    this.sharePoster = sharePoster;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself comes back; parent, if given, only
    // shapes its layout params until addView runs below.
    View root = inflater.inflate(R.layout.activity_elm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id naming that view, and a successful run returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buy_bg;
      View buyBg = ViewBindings.findChildViewById(rootView, id);
      if (buyBg == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      RelativeLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_img;
      View headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.share_poster;
      TextView sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Checked last, so a missing title is reported only when all the other six views exist.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      return new ActivityElmBinding((LinearLayout) rootView, buy, buyBg, buyLayout, desc,
          headerImg, sharePoster, binding_titleLayout);
    }
    // getResourceName gives the package:type/entry name for the message, or throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
