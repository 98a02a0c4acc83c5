/*
 * Binds fragment_tab, a RelativeLayout root containing a RelativeLayout emptyView, an ImageView,
 * an invite TextView, a RecyclerView and the project's RefreshLayout, to non-null public fields.
 * Both inflate overloads hand the inflated root to bind. bind checks five ids in order and either
 * returns a fully populated binding or throws NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.calvomex.mt.widget.RefreshLayout;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView invite;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found as a child by id, so it is a different object from rootView.
   */
  @NonNull
  public final RefreshLayout refresh;

  private FragmentTabBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout emptyView,
      @NonNull ImageView image, @NonNull TextView invite, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.image = image;
    this.invite = invite;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout's own root. The parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      // The generic lookup takes its type from the assignment. A view with this id that is not a
      // RefreshLayout throws ClassCastException here instead of the missing-id error.
      RefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new FragmentTabBinding((RelativeLayout) rootView, emptyView, image, invite,
          recyclerView, refresh);
    }
    // id holds the first lookup that returned null. With invite and refresh both missing, the
    // message names the invite id, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
