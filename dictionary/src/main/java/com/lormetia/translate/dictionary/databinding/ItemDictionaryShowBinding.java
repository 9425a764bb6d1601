/*
 * Binds one show row of the dictionary list, giving typed handles to the row container, a linear
 * layout and a text view for the speech part. inflate builds the layout and passes it to bind.
 * bind takes the container from the root itself and finds the other two children by id, failing
 * with the missing id's resource name.
 */
package com.lormetia.translate.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translate.dictionary.R;

public final class ItemDictionaryShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDictionaryShowParent;

  @NonNull
  public final LinearLayout llDictionarySpeechParent;

  @NonNull
  public final AppCompatTextView tvDictionarySpeechPart;

  private ItemDictionaryShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDictionaryShowParent,
      @NonNull LinearLayout llDictionarySpeechParent,
      @NonNull AppCompatTextView tvDictionarySpeechPart) {
    this.rootView = rootView;
    this.clDictionaryShowParent = clDictionaryShowParent;
    this.llDictionarySpeechParent = llDictionarySpeechParent;
    this.tvDictionarySpeechPart = tvDictionarySpeechPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictionaryShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the check below, so a non-null parent only sets layout
    // parameters; asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_dictionary_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryShowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast and the one at construction throw ClassCastException if the root is not a
      // ConstraintLayout, before any id is checked.
      ConstraintLayout clDictionaryShowParent = (ConstraintLayout) rootView;

      id = R.id.ll_dictionary_speech_parent;
      LinearLayout llDictionarySpeechParent = rootView.findViewById(id);
      if (llDictionarySpeechParent == null) {
        break missingId;
      }

      id = R.id.tv_dictionary_speech_part;
      AppCompatTextView tvDictionarySpeechPart = rootView.findViewById(id);
      if (tvDictionarySpeechPart == null) {
        break missingId;
      }

      return new ItemDictionaryShowBinding((ConstraintLayout) rootView, clDictionaryShowParent,
          llDictionarySpeechParent, tvDictionarySpeechPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
