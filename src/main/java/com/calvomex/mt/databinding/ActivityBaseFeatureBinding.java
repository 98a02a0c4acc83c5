/*
 * A view binding for activity_base_feature. inflate always inflates the layout without attaching
 * it, adds it to the parent only on request, and then passes the root to bind. bind looks up the
 * list and the included title by id and throws NullPointerException naming the first one that is
 * missing.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Binds activity_base_feature: a title bar over one product list.
 */
public final class ActivityBaseFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ActivityTitleBinding titleBar;

  private ActivityBaseFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ActivityTitleBinding titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the attach step is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater take layout params from it even though false keeps the
    // root detached.
    View root = inflater.inflate(R.layout.activity_base_feature, parent, false);
    // Attaching needs a non-null parent; a null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include is found as a plain View and wrapped in its own binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      ActivityTitleBinding binding_titleBar = ActivityTitleBinding.bind(titleBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityBaseFeatureBinding((LinearLayout) rootView, recyclerView,
          binding_titleBar);
    }
    // Turns the numeric id into its resource name so that the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
