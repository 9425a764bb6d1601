/*
 * Parcelable holder of nullable source and target string lists; both default to null, and @Keep
 * preserves it through shrinking.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Interpretation(
    var sources: List<String>? = null,
    var targets: List<String>? = null
) : Parcelable
