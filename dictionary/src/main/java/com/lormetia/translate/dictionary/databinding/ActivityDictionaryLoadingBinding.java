/*
 * Wraps the dictionary loading screen layout so callers reach its progress bar and root container
 * as typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind, which resolves the one child it needs and fails with the resource name if that
 * child is absent.
 */
package com.lormetia.translate.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translate.dictionary.R;

public final class ActivityDictionaryLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dictLoading;

  /**
   * Holds the same object as the root view, because bind takes it from the root itself rather than
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout loadingBg;

  private ActivityDictionaryLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dictLoading, @NonNull ConstraintLayout loadingBg) {
    this.rootView = rootView;
    this.dictLoading = dictLoading;
    this.loadingBg = loadingBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDictionaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDictionaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching; attachment happens
    // below only when asked for, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dictionary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDictionaryLoadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.dict_loading;
      ProgressBar dictLoading = rootView.findViewById(id);
      if (dictLoading == null) {
        break missingId;
      }
      ConstraintLayout loadingBg = (ConstraintLayout) rootView;

      return new ActivityDictionaryLoadingBinding((ConstraintLayout) rootView, dictLoading,
          loadingBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
