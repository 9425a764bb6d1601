/*
 * Gives typed access to the dictionary result panel's views: a cancel button, a title text and the
 * list that shows entries. inflate builds the layout, optionally adds it to a parent, then calls
 * bind. bind looks up each child by id in a fixed order and builds the holder only when all three
 * are found. The root view must be a ConstraintLayout, since bind casts it without checking.
 */
package com.lormetia.translate.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translate.dictionary.R;

public final class DictionaryShowFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancel;

  @NonNull
  public final AppCompatTextView dicTitle;

  @NonNull
  public final RecyclerView rvDictionary;

  private DictionaryShowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatTextView dicTitle,
      @NonNull RecyclerView rvDictionary) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.dicTitle = dicTitle;
    this.rvDictionary = rvDictionary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryShowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryShowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps attachment under control here; a given parent only
    // shapes layout parameters, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dictionary_show_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryShowFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run cancel button, then title, then list; the first one missing is the id named in
      // the exception, so the later ones are never checked.
      id = R.id.btn_cancel;
      AppCompatImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dic_title;
      AppCompatTextView dicTitle = rootView.findViewById(id);
      if (dicTitle == null) {
        break missingId;
      }

      id = R.id.rv_dictionary;
      RecyclerView rvDictionary = rootView.findViewById(id);
      if (rvDictionary == null) {
        break missingId;
      }

      return new DictionaryShowFragmentBinding((ConstraintLayout) rootView, btnCancel, dicTitle,
          rvDictionary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
