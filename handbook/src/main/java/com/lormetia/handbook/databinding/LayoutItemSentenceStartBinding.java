/*
 * Binds the layout_item_sentence_start layout. Its field set matches the sentence-end binding
 * exactly: three image views, a source text button, a target text view, a background view and the
 * root held twice. inflate inflates the layout and delegates to bind. bind looks up each child by
 * id in field order and builds the instance through the private constructor only if every lookup
 * succeeds. Otherwise it reports the first missing id through a NullPointerException.
 */
package com.lormetia.handbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.lormetia.handbook.R;

public final class LayoutItemSentenceStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibCopy;

  /**
   * The view under ib_expand is assigned to an AppCompatImageView, so the layout must give that id
   * an AppCompatImageView or a subclass; any other type throws ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView ibExpand;

  @NonNull
  public final AppCompatImageButton ibSpeech;

  /**
   * Filled with the root itself, cast in bind, so it is the same object getRoot() returns rather
   * than a separate child.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final MaterialButton tvSourceText;

  @NonNull
  public final MaterialTextView tvTargetText;

  @NonNull
  public final View viewItemBackground;

  private LayoutItemSentenceStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibCopy, @NonNull AppCompatImageView ibExpand,
      @NonNull AppCompatImageButton ibSpeech, @NonNull ConstraintLayout motionLayout,
      @NonNull MaterialButton tvSourceText, @NonNull MaterialTextView tvTargetText,
      @NonNull View viewItemBackground) {
    this.rootView = rootView;
    this.ibCopy = ibCopy;
    this.ibExpand = ibExpand;
    this.ibSpeech = ibSpeech;
    this.motionLayout = motionLayout;
    this.tvSourceText = tvSourceText;
    this.tvTargetText = tvTargetText;
    this.viewItemBackground = viewItemBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSentenceStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSentenceStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_item_sentence_start, parent, false);
    if (attachToParent) {
      // Only when asked to attach; a null parent at this point throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSentenceStartBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported after the block.
    int id;
    // Each lookup first records its id, so a break leaves id on the view that was missing. If
    // ib_copy and view_item_background are both absent, ib_copy is reported because it is checked
    // first.
    missingId: {
      id = R.id.ib_copy;
      AppCompatImageButton ibCopy = rootView.findViewById(id);
      if (ibCopy == null) {
        break missingId;
      }

      id = R.id.ib_expand;
      AppCompatImageView ibExpand = rootView.findViewById(id);
      if (ibExpand == null) {
        break missingId;
      }

      id = R.id.ib_speech;
      AppCompatImageButton ibSpeech = rootView.findViewById(id);
      if (ibSpeech == null) {
        break missingId;
      }

      // No lookup, so id keeps its last value and nothing can break here; a root that is not a
      // ConstraintLayout throws ClassCastException after ib_copy, ib_expand and ib_speech are
      // found.
      ConstraintLayout motionLayout = (ConstraintLayout) rootView;

      id = R.id.tv_source_text;
      MaterialButton tvSourceText = rootView.findViewById(id);
      if (tvSourceText == null) {
        break missingId;
      }

      id = R.id.tv_target_text;
      MaterialTextView tvTargetText = rootView.findViewById(id);
      if (tvTargetText == null) {
        break missingId;
      }

      id = R.id.view_item_background;
      View viewItemBackground = rootView.findViewById(id);
      if (viewItemBackground == null) {
        break missingId;
      }

      return new LayoutItemSentenceStartBinding((ConstraintLayout) rootView, ibCopy, ibExpand,
          ibSpeech, motionLayout, tvSourceText, tvTargetText, viewItemBackground);
    }
    // The id is turned into its package:type/entry resource name to make the message readable; if
    // the id were not in these resources, Resources.NotFoundException would surface instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
