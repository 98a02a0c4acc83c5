/*
 * Binds fragment_tab_main, whose root is the project's RefreshLayout, to a RecyclerView found by
 * id and to the root itself. Both inflate overloads inflate without attaching and then call bind,
 * which makes one lookup.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.calvomex.mt.widget.RefreshLayout;

public final class FragmentTabMainBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same instance as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RefreshLayout refresh;

  private FragmentTabMainBinding(@NonNull RefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshLayout refresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RefreshLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_tab_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMainBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no missing-id check applies. A root of
      // another class throws ClassCastException here.
      RefreshLayout refresh = (RefreshLayout) rootView;

      return new FragmentTabMainBinding((RefreshLayout) rootView, recyclerView, refresh);
    }
    // Only the recyclerView lookup can break out, so this message always names R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
