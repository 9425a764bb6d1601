/*
 * Parcelable model of one dictionary entry. Every field is nullable and defaults to null, so any
 * part missing from a response stays null rather than failing.
 */
package com.lormetia.translate.dictionary.ui.main

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so this entry can be placed in Bundles and Intent
 * extras.
 */
@Parcelize
@Keep
data class Data(
    var word: String? = null,
    var pronunciation: String? = null,
    var translated: String? = null,
    var definitions: List<Definition>? = null,
    var realDefinitions: HashMap<String, List<Definition>>? = null,
    var phrases: List<Phrase>? = null,
    var synonyms: List<String>? = null,
    var interpretations: List<Interpretation>? = null,
    var wiki: Wiki? = null
) : Parcelable
