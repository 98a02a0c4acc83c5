/*
 * Maps activity_search to five typed fields with no title include: back and search TextViews, a
 * keyword EditText, a Material TabLayout and an androidx ViewPager. bind looks them up in that
 * order and returns a final holder only when all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate builds the tree and can add it to a
 * parent before binding.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvomex.mt.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds activity_search: the search bar (back, keyword box, search button) over the platform tabs
 * and their pager.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * back is a plain TextView found by id, not part of a title include.
   */
  @NonNull
  public final TextView back;

  /**
   * The EditText under R.id.content; other layouts reuse that id with a different view class.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView search;

  /**
   * Material TabLayout under the id tab.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull EditText content, @NonNull TextView search, @NonNull TabLayout tab,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.search = search;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching happens below and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the return and reaches the throw, with id left at the failed lookup.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      // An EditText: the keyword is typed here and read back on search.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a LinearLayout as the top view; two arguments share the TextView type, so their
      // order must match the parameters.
      return new ActivitySearchBinding((LinearLayout) rootView, back, content, search, tab,
          viewPager);
    }
    // Example: with search absent, the message ends with the full resource name of search, and tab
    // and viewPager are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
