/*
 * Binds the refresh row of the dictionary UI, exposing its button text, logo image and title so
 * callers avoid findViewById. The two inflate overloads funnel into bind, which resolves the three
 * children in order and stops at the first absent one. It turns that id into a resource name for
 * the error message. The holder keeps the root as a ConstraintLayout and returns it from getRoot.
 */
package com.lormetia.translate.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translate.dictionary.R;

public final class ItemDictionaryRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dictRefreshBtn;

  @NonNull
  public final ImageView dictRefreshLogo;

  @NonNull
  public final AppCompatTextView dictRefreshTitle;

  private ItemDictionaryRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dictRefreshBtn, @NonNull ImageView dictRefreshLogo,
      @NonNull AppCompatTextView dictRefreshTitle) {
    this.rootView = rootView;
    this.dictRefreshBtn = dictRefreshBtn;
    this.dictRefreshLogo = dictRefreshLogo;
    this.dictRefreshTitle = dictRefreshTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictionaryRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that inflation does not attach; the explicit addView below does that only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dictionary_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryRefreshBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // For example, if the logo id is missing, the button is found, the logo check breaks out,
      // and the message names the logo id while the title is never looked up.
      id = R.id.dict_refresh_btn;
      TextView dictRefreshBtn = rootView.findViewById(id);
      if (dictRefreshBtn == null) {
        break missingId;
      }

      id = R.id.dict_refresh_logo;
      ImageView dictRefreshLogo = rootView.findViewById(id);
      if (dictRefreshLogo == null) {
        break missingId;
      }

      id = R.id.dict_refresh_title;
      AppCompatTextView dictRefreshTitle = rootView.findViewById(id);
      if (dictRefreshTitle == null) {
        break missingId;
      }

      return new ItemDictionaryRefreshBinding((ConstraintLayout) rootView, dictRefreshBtn,
          dictRefreshLogo, dictRefreshTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
