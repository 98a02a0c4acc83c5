/*
 * Binds R.layout.activity_fav to an empty-state layout, a RecyclerView, a sync text view and the
 * nested title binding. inflate builds the tree and passes it to bind. bind looks up empty_view,
 * recycleview, sync and title in that order and throws on the first one missing. The root must be
 * a RelativeLayout, which getRoot returns.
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

public final class ActivityFavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView sync;

  /**
   * Holds the title section's binding, not its view; the raw view found under R.id.title is passed
   * to ActivityTitleBinding.bind and is not stored itself.
   */
  @NonNull
  public final ActivityTitleBinding title;

  private ActivityFavBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView recycleview, @NonNull TextView sync,
      @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recycleview = recycleview;
    this.sync = sync;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the root itself; attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The return sits inside the block, so only a break reaches the exception below, with id
    // naming the view that is missing.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.sync;
      TextView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapped last, after the other three views are confirmed; an exception from this call
      // propagates as is.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      return new ActivityFavBinding((RelativeLayout) rootView, emptyView, recycleview, sync,
          binding_title);
    }
    // getResourceName makes the message show the id's resource name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
