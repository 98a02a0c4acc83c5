/*
 * Gives typed access to the views of the activity_common_products layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up four views and the title include
 * by id, wraps the include in its own ActivityTitleBinding, and stores everything in final fields.
 * Any absent id ends in a NullPointerException that names it, so an object of this class always
 * holds a full set of views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.calvomex.mt.widget.RefreshLayout;

/**
 * Binds activity_common_products: a refreshable list under the title, with an empty view (hidden
 * until the list turns out empty) holding the invite button.
 */
public final class ActivityCommonProductsBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, reachable only through getRoot; its RelativeLayout type relies
   * on the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView invite;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refresh;

  /**
   * A nested binding rather than a View; the include's own root view is title.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding title;

  private ActivityCommonProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull TextView invite, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refresh, @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.invite = invite;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without adding it;
    // adding is done separately below.
    View root = inflater.inflate(R.layout.activity_common_products, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block is the single failure exit: every null check jumps past the return to the
    // throw after the block, and only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches below rootView and yields null when no view carries the id,
      // which the check turns into the error path.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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
      RefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and wrapped in its own binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // ActivityTitleBinding.bind runs before the constructor, so anything it throws comes out
      // before this binding exists.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // The cast requires the layout's top view to be a RelativeLayout; binding a view of any
      // other class throws ClassCastException here.
      return new ActivityCommonProductsBinding((RelativeLayout) rootView, emptyView, invite,
          recyclerView, refresh, binding_title);
    }
    // getResourceName turns the numeric id back into its full name; for example, a missing invite
    // view gives a message ending in the package name followed by ":id/invite".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
