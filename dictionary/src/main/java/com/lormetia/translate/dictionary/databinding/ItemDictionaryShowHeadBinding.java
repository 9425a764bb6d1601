/*
 * Binds the header row of the dictionary results, which shows the word, its pronunciation and a
 * synonyms section made of a container, a label and a description text. inflate produces the
 * layout and delegates to bind, which finds five children by id in a fixed order. Only then does
 * it build the holder around the root. A missing child stops the search at that point and raises
 * an exception naming it, so later children stay unchecked.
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

public final class ItemDictionaryShowHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSynonymsParent;

  @NonNull
  public final AppCompatTextView tvDictionaryPronunciation;

  @NonNull
  public final AppCompatTextView tvDictionarySynonyms;

  @NonNull
  public final AppCompatTextView tvDictionarySynonymsDesc;

  @NonNull
  public final AppCompatTextView tvDictionaryWord;

  private ItemDictionaryShowHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSynonymsParent,
      @NonNull AppCompatTextView tvDictionaryPronunciation,
      @NonNull AppCompatTextView tvDictionarySynonyms,
      @NonNull AppCompatTextView tvDictionarySynonymsDesc,
      @NonNull AppCompatTextView tvDictionaryWord) {
    this.rootView = rootView;
    this.llSynonymsParent = llSynonymsParent;
    this.tvDictionaryPronunciation = tvDictionaryPronunciation;
    this.tvDictionarySynonyms = tvDictionarySynonyms;
    this.tvDictionarySynonymsDesc = tvDictionarySynonymsDesc;
    this.tvDictionaryWord = tvDictionaryWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictionaryShowHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryShowHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only borrows the parent for layout parameters; the
    // explicit addView below attaches when requested and would throw on a null parent.
    View root = inflater.inflate(R.layout.item_dictionary_show_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryShowHeadBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The order is synonyms container, pronunciation, synonyms, synonyms description, then word;
      // if the pronunciation view is absent, for example, the message names its id and the word
      // view is never looked up.
      id = R.id.ll_synonyms_parent;
      LinearLayout llSynonymsParent = rootView.findViewById(id);
      if (llSynonymsParent == null) {
        break missingId;
      }

      id = R.id.tv_dictionary_pronunciation;
      AppCompatTextView tvDictionaryPronunciation = rootView.findViewById(id);
      if (tvDictionaryPronunciation == null) {
        break missingId;
      }

      id = R.id.tv_dictionary_synonyms;
      AppCompatTextView tvDictionarySynonyms = rootView.findViewById(id);
      if (tvDictionarySynonyms == null) {
        break missingId;
      }

      id = R.id.tv_dictionary_synonyms_desc;
      AppCompatTextView tvDictionarySynonymsDesc = rootView.findViewById(id);
      if (tvDictionarySynonymsDesc == null) {
        break missingId;
      }

      id = R.id.tv_dictionary_word;
      AppCompatTextView tvDictionaryWord = rootView.findViewById(id);
      if (tvDictionaryWord == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even after all five lookups have succeeded.
      return new ItemDictionaryShowHeadBinding((ConstraintLayout) rootView, llSynonymsParent,
          tvDictionaryPronunciation, tvDictionarySynonyms, tvDictionarySynonymsDesc,
          tvDictionaryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
