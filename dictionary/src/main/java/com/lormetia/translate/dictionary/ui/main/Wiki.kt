/*
 * Parcelable holder of nullable content text and a URL string; @Keep preserves it through
 * shrinking.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Wiki(
    var content: String? = null,
    var url: String? = null
) : Parcelable
