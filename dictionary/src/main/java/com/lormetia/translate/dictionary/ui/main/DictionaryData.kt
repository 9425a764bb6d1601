/*
 * Dictionary response envelope: a status code, a payload and a message, plus language tags set by
 * callers.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DictionaryData (
    var code: Int = 0,
    var data: Data? = null,
    var message: String? = null
) : Parcelable {
    /**
     * Declared outside the constructor, so the tags are left out of parceling, equals, hashCode
     * and toString.
     */
    @IgnoredOnParcel
    var targetLanTag: String? = null
    @IgnoredOnParcel
    var sourceLanTag: String? = null

    /**
     * Only code 1000 counts as success.
     */
    fun success() : Boolean = code == 1000
}
