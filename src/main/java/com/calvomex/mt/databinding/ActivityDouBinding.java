/*
 * Binds R.layout.activity_dou to three typed fields: a TabLayout, the nested title binding and a
 * ViewPager. inflate builds the tree and hands it to bind, which checks the ids in the order tab,
 * title_layout, viewPager. bind stops at the first missing one and reports it by resource name.
 * The root must be a RelativeLayout for the final cast to succeed.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvomex.mt.R;

public final class ActivityDouBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDouBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tab,
      @NonNull ActivityTitleBinding titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root itself is returned while parent still
    // supplies its layout params; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDouBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Returning from inside the block means the code after it runs only on a break.
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title view is wrapped right away, before viewPager is checked; an exception from
      // ActivityTitleBinding.bind propagates unchanged.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityDouBinding((RelativeLayout) rootView, tab, binding_titleLayout, viewPager);
    }
    // The resource name, not the raw number, goes into the message; getResourceName itself throws
    // if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
