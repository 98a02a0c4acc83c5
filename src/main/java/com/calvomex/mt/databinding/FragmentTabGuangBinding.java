/*
 * Binds fragment_tab_guang, a LinearLayout root with a Material TabLayout and a ViewPager, to two
 * non-null public fields. Both inflate overloads inflate without attaching and then call bind.
 * bind resolves each child by id and throws naming the first one it cannot find.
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

import com.google.android.material.tabs.TabLayout;
import com.calvomex.mt.R;

public final class FragmentTabGuangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTabGuangBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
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
  public static FragmentTabGuangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabGuangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view as the layout root for bind. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_tab_guang, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabGuangBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.tab;
      // The result is cast to TabLayout from the assignment type. A view with this id of another
      // class throws ClassCastException rather than the missing-id error.
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view given to bind is a LinearLayout.
      return new FragmentTabGuangBinding((LinearLayout) rootView, tab, viewPager);
    }
    // If both children are missing, the error names R.id.tab, the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
