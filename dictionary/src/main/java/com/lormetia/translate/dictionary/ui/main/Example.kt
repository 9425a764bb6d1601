/*
 * Parcelable source and target string pair, both nullable and defaulting to null; @Keep preserves
 * it through shrinking.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Example(
    var source: String? = null, var target: String? = null
) : Parcelable
