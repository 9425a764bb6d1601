/*
 * Binds the handbook_fragment layout, which holds ten numbered buttons, source and target language
 * buttons with an image button between them, a title text and two background views. inflate
 * creates the view tree and hands its root to bind. bind resolves every child by id and passes
 * them, together with the root, to the private constructor, which fills the final fields. A
 * binding is returned only when complete: the first id bind cannot find stops the lookups and
 * becomes a NullPointerException naming that id.
 */
package com.lormetia.handbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lormetia.handbook.R;

public final class HandbookFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn10;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  /**
   * Not a child view: bind fills it with the cast root itself, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout handbook;

  @NonNull
  public final AppCompatImageButton ibExchangeLanguage;

  @NonNull
  public final MaterialButton tvHandbookSourceLanguage;

  @NonNull
  public final MaterialButton tvHandbookTargetLanguage;

  @NonNull
  public final TextView tvPhrasebookTitle;

  @NonNull
  public final View viewHeadBackground;

  @NonNull
  public final View viewLanguageBackground;

  private HandbookFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn10, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3,
      @NonNull MaterialButton btn4, @NonNull MaterialButton btn5, @NonNull MaterialButton btn6,
      @NonNull MaterialButton btn7, @NonNull MaterialButton btn8, @NonNull MaterialButton btn9,
      @NonNull ConstraintLayout handbook, @NonNull AppCompatImageButton ibExchangeLanguage,
      @NonNull MaterialButton tvHandbookSourceLanguage,
      @NonNull MaterialButton tvHandbookTargetLanguage, @NonNull TextView tvPhrasebookTitle,
      @NonNull View viewHeadBackground, @NonNull View viewLanguageBackground) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.handbook = handbook;
    this.ibExchangeLanguage = ibExchangeLanguage;
    this.tvHandbookSourceLanguage = tvHandbookSourceLanguage;
    this.tvHandbookTargetLanguage = tvHandbookTargetLanguage;
    this.tvPhrasebookTitle = tvPhrasebookTitle;
    this.viewHeadBackground = viewHeadBackground;
    this.viewLanguageBackground = viewLanguageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandbookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere;
    // the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandbookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters, because attaching is left
    // to the explicit step below.
    View root = inflater.inflate(R.layout.handbook_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandbookFragmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported after the block.
    int id;
    // The lookups run in declaration order, not numeric order: btn_10 is checked second. So if
    // btn_10 and btn_5 are both absent, the exception names btn_10. Each step writes id before it
    // searches, so the break always leaves id on the view that was just missed.
    missingId: {
      id = R.id.btn_1;
      MaterialButton btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_10;
      MaterialButton btn10 = rootView.findViewById(id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      MaterialButton btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      MaterialButton btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      MaterialButton btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      MaterialButton btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      MaterialButton btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      MaterialButton btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      MaterialButton btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      MaterialButton btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step needs no null check and leaves id
      // unchanged. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // ten button checks have passed and before ib_exchange_language is looked up.
      ConstraintLayout handbook = (ConstraintLayout) rootView;

      id = R.id.ib_exchange_language;
      AppCompatImageButton ibExchangeLanguage = rootView.findViewById(id);
      if (ibExchangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_handbook_source_language;
      MaterialButton tvHandbookSourceLanguage = rootView.findViewById(id);
      if (tvHandbookSourceLanguage == null) {
        break missingId;
      }

      id = R.id.tv_handbook_target_language;
      MaterialButton tvHandbookTargetLanguage = rootView.findViewById(id);
      if (tvHandbookTargetLanguage == null) {
        break missingId;
      }

      id = R.id.tv_phrasebook_title;
      TextView tvPhrasebookTitle = rootView.findViewById(id);
      if (tvPhrasebookTitle == null) {
        break missingId;
      }

      id = R.id.view_head_background;
      View viewHeadBackground = rootView.findViewById(id);
      if (viewHeadBackground == null) {
        break missingId;
      }

      id = R.id.view_language_background;
      View viewLanguageBackground = rootView.findViewById(id);
      if (viewLanguageBackground == null) {
        break missingId;
      }

      // All sixteen looked-up views are non-null by this point, which is what lets every field
      // carry @NonNull; the root is passed twice, once as rootView and once as handbook.
      return new HandbookFragmentBinding((ConstraintLayout) rootView, btn1, btn10, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, handbook, ibExchangeLanguage, tvHandbookSourceLanguage,
          tvHandbookTargetLanguage, tvPhrasebookTitle, viewHeadBackground, viewLanguageBackground);
    }
    // Only a failed lookup reaches here. The numeric id is turned into its package:type/entry
    // resource name for the message; an id unknown to these resources would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
