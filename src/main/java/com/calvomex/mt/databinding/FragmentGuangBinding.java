/*
 * Binds fragment_guang: a RelativeLayout root containing a RecyclerView, the project's
 * RefreshLayout and a shareRebate TextView. Both inflate overloads end in bind, which looks up
 * recycleview, refresh and share_rebate in that order, each below the root. A binding is built
 * only when all three are found; otherwise the first missing id is named in a
 * NullPointerException.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.calvomex.mt.widget.RefreshLayout;

/**
 * Binds fragment_guang: a refreshable list, with a floating shareRebate button that stays hidden
 * until a screen shows it.
 */
public final class FragmentGuangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name follows the id spelling recycleview, so code refers to it as recycleview, not
   * recyclerView.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RefreshLayout refresh;

  @NonNull
  public final TextView shareRebate;

  private FragmentGuangBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recycleview,
      @NonNull RefreshLayout refresh, @NonNull TextView shareRebate) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.refresh = refresh;
    this.shareRebate = shareRebate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.refresh;
      // Typed as the app's own RefreshLayout widget, so the view with this id must be that class
      // or a subclass, or the assignment throws ClassCastException.
      RefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the list and refresh views were both
      // found.
      id = R.id.share_rebate;
      TextView shareRebate = ViewBindings.findChildViewById(rootView, id);
      if (shareRebate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentGuangBinding((RelativeLayout) rootView, recycleview, refresh, shareRebate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
