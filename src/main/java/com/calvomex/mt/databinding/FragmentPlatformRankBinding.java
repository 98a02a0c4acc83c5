/*
 * Binds the fragment_platform_rank layout, a RelativeLayout with a MagicIndicator and a ViewPager,
 * to typed fields. Both inflate overloads pass the inflated root to bind. bind looks up each child
 * by id and builds the object only when both exist; otherwise it throws an error naming the first
 * id that was not found.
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

import com.calvomex.mt.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPlatformRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator tab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked that each child reference
   * is non-null.
   */
  private FragmentPlatformRankBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator tab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlatformRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlatformRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent only
    // supplies layout parameters. This way bind receives the layout's own root rather than the
    // parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_platform_rank, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlatformRankBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing child view.
    int id;
    missingId: {
      id = R.id.tab;
      MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new FragmentPlatformRankBinding((RelativeLayout) rootView, tab, viewPager);
    }
    // Reached only through a break, so id holds the lookup that returned null. If both children
    // are missing, the message names R.id.tab, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
