/*
 * Binds the item_record layout's four required child views (desc, money, profile and time) to
 * typed fields under a LinearLayout root. Both inflate overloads inflate the layout detached and
 * pass its root to bind, which looks up each id in turn and throws a NullPointerException naming
 * the first one not found. Callers then read the public fields directly.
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
 * One settlement record: the user's avatar, remark, time and the credited amount.
 */
public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView money;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView money, @NonNull ImageView profile, @NonNull TextView time) {
    this.rootView = rootView;
    this.desc = desc;
    this.money = money;
    this.profile = profile;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; the parent only supplies layout
    // params, and the view is added below before binding.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Last id tried; reported when its lookup returns null.
    int id;
    // Each null lookup breaks out of this block with id still holding that view's id. Only when
    // all four lookups succeed does the return leave the method. For example, if desc and money
    // are found but profile is not, the break happens with id equal to R.id.profile.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All four found; the root must be a LinearLayout.
      return new ItemRecordBinding((LinearLayout) rootView, desc, money, profile, time);
    }
    // Reports the missing id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
