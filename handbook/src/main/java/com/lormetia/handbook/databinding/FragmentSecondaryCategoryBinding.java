/*
 * Wraps the fragment_secondary_category layout so callers reach its back button, tab layout,
 * title, divider, pager and toolbar background through final fields instead of repeated lookups.
 * Both inflate overloads end in bind, which looks up all six ids, then either passes the views
 * with the root to the private constructor or throws, so a caller only ever gets a complete
 * instance.
 */
package com.lormetia.handbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lormetia.handbook.R;

public final class FragmentSecondaryCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewToolbarBackground;

  private FragmentSecondaryCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibBack, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView tvTitle, @NonNull View viewDivider, @NonNull ViewPager2 viewPager,
      @NonNull View viewToolbarBackground) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondaryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondaryCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching happens in a separate step below; that lets both cases share the single bind path.
    View root = inflater.inflate(R.layout.fragment_secondary_category, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException,
      // so callers that ask to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryCategoryBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported after the block.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // absent. Checks run in field order: if tab_layout and view_pager are both absent, the error
    // names tab_layout.
    missingId: {
      id = R.id.ib_back;
      AppCompatImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_toolbar_background;
      View viewToolbarBackground = rootView.findViewById(id);
      if (viewToolbarBackground == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentSecondaryCategoryBinding((ConstraintLayout) rootView, ibBack, tabLayout,
          tvTitle, viewDivider, viewPager, viewToolbarBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // these resources do not know would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
