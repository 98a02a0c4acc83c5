/*
 * Binds fragment_brand, a LinearLayout root holding a MagicIndicator tab strip and a ViewPager.
 * inflate creates the tree detached, optionally adds it to a parent, and calls bind, which finds
 * tab and then viewPager below the root. If either is absent it throws an exception naming the id;
 * otherwise both views are stored in final fields.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvomex.mt.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds fragment_brand: a MagicIndicator strip over one pager page per rank feature.
 */
public final class FragmentBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tab;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBrandBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tab,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container with attachToParent false gives the root that container's layout params
    // without adding it, the form a fragment returns from onCreateView so the framework can attach
    // it.
    View root = inflater.inflate(R.layout.fragment_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab;
      MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Checked only after tab is found, so when both views are missing the message names tab.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentBrandBinding((LinearLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
