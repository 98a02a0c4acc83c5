/*
 * Binds the item_fans layout, exposing eight required children of a RelativeLayout root: a
 * RoundedImageView, a divider View and six TextViews. Either inflate overload builds the tree and
 * hands it to bind, and bind can also be given a view inflated elsewhere. bind resolves every id
 * before constructing, so an instance exists only when the whole set is present.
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

public final class ItemFansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView joinTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final RoundedImageView profile;

  @NonNull
  public final TextView subordinateFans;

  @NonNull
  public final TextView totalMoney;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ItemFansBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView inviteCode, @NonNull TextView joinTime, @NonNull TextView name,
      @NonNull TextView orderNum, @NonNull RoundedImageView profile,
      @NonNull TextView subordinateFans, @NonNull TextView totalMoney) {
    this.rootView = rootView;
    this.divider = divider;
    this.inviteCode = inviteCode;
    this.joinTime = joinTime;
    this.name = name;
    this.orderNum = orderNum;
    this.profile = profile;
    this.subordinateFans = subordinateFans;
    this.totalMoney = totalMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a true attachToParent is honoured by addView, which
    // throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order divider, invite_code, join_time, name, order_num, profile,
    // subordinate_fans, total_money, and id is set just before each, so a break reports the first
    // missing one.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.join_time;
      TextView joinTime = ViewBindings.findChildViewById(rootView, id);
      if (joinTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.profile;
      // Assigned to a RoundedImageView local, so a view with this id of another class throws
      // ClassCastException.
      RoundedImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.subordinate_fans;
      TextView subordinateFans = ViewBindings.findChildViewById(rootView, id);
      if (subordinateFans == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root.
      return new ItemFansBinding((RelativeLayout) rootView, divider, inviteCode, joinTime, name,
          orderNum, profile, subordinateFans, totalMoney);
    }
    // Example: if divider through order_num resolve but profile does not, id is R.id.profile and
    // the message ends in its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
