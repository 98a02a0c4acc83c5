/*
 * Gives typed access to activity_record: a RecyclerView under the id recycleview, the app's
 * RefreshLayout and a title include. bind finds the three ids in that order and wraps the include
 * in an ActivityTitleBinding. It returns a final holder only when all three exist; otherwise it
 * throws a NullPointerException naming the first missing id. getRoot exposes the top LinearLayout.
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
import com.calvomex.mt.widget.RefreshLayout;

/**
 * Binds activity_record: the withdrawal records in a refreshable list under the title.
 */
public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RecyclerView under the id recycleview, spelled the same as the field.
   */
  @NonNull
  public final RecyclerView recycleview;

  /**
   * The app's RefreshLayout; a view of another class under refresh makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RefreshLayout refresh;

  /**
   * Nested binding for the include, with its root at title.getRoot().
   */
  @NonNull
  public final ActivityTitleBinding title;

  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleview,
      @NonNull RefreshLayout refresh, @NonNull ActivityTitleBinding title) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent without attaching; addView below attaches and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break reports the first absent view, and later lookups are
    // skipped.
    missingId: {
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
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
      // The include is checked last and bound just before the constructor.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // Requires a LinearLayout as the layout's top view, or the cast fails.
      return new ActivityRecordBinding((LinearLayout) rootView, recycleview, refresh,
          binding_title);
    }
    // Example: without refresh, the message ends with the full resource name of refresh, and title
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
