/*
 * Parcelable source and target string pair, nullable and defaulting to null; @Keep preserves it
 * through shrinking.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Phrase(
    var source: String? = null, var target: String? = null
) : Parcelable
