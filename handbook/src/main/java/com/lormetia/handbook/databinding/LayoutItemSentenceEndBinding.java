/*
 * Binds the layout_item_sentence_end layout: copy and speech image buttons, an image view under
 * ib_expand, a source text button, a target text view and a background view, all inside a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind resolves
 * each child by id and hands them, with the root, to the private constructor. The first id it
 * cannot find ends the lookups and turns into a NullPointerException that names it, so no partly
 * filled binding is ever returned.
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

public final class LayoutItemSentenceEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibCopy;

  /**
   * bind assigns the view found under ib_expand to this AppCompatImageView type, so that view must
   * be an AppCompatImageView or a subclass, or ClassCastException follows.
   */
  @NonNull
  public final AppCompatImageView ibExpand;

  @NonNull
  public final AppCompatImageButton ibSpeech;

  /**
   * Holds the root view, not a child: bind stores the cast root here, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final MaterialButton tvSourceText;

  @NonNull
  public final MaterialTextView tvTargetText;

  @NonNull
  public final View viewItemBackground;

  private LayoutItemSentenceEndBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutItemSentenceEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSentenceEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; the parent only supplies layout parameters, and any
    // attaching is done below.
    View root = inflater.inflate(R.layout.layout_item_sentence_end, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSentenceEndBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported after the block.
    int id;
    // id is set before every search, so breaking out leaves it on the absent view. Order decides
    // the report: with ib_speech and tv_target_text both absent, the message names ib_speech.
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

      // Taken from the root by cast, so id is not updated and no break is possible here; a root of
      // another type throws ClassCastException once the first three lookups have passed.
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

      return new LayoutItemSentenceEndBinding((ConstraintLayout) rootView, ibCopy, ibExpand,
          ibSpeech, motionLayout, tvSourceText, tvTargetText, viewItemBackground);
    }
    // Converts the numeric id into its package:type/entry resource name for the message;
    // Resources.NotFoundException would replace the intended error if the id were not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
