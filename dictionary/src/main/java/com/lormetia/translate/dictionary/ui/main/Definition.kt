/*
 * Parcelable holder for one dictionary entry: source and target text, part of speech and optional
 * examples, all nullable.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Definition (
    var source: String? = null,
    var target: String? = null,
    var speechPart: String? = null,
    var example: List<Example>? = null
) : Parcelable
