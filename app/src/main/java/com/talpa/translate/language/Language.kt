package com.talpa.translate.language

import android.app.Application
import android.content.Context

private const val PREFERENCES_LANGUAGE = "language"

/**
 * The languages picked in the language sheet for a language type (5 phrasebook source, 6 phrasebook
 * target), the latest first.
 */
fun Context.recentLanguages(languageType: Int): List<String> =
    getSharedPreferences(PREFERENCES_LANGUAGE, Context.MODE_PRIVATE)
        .getString("$languageType", null)?.split(",").orEmpty()

fun Context.saveLanguage(languageType: Int, languageTag: String) {
    val recent = listOf(languageTag) + (recentLanguages(languageType) - languageTag)
    getSharedPreferences(PREFERENCES_LANGUAGE, Context.MODE_PRIVATE).edit()
        .putString("$languageType", recent.joinToString(",")).apply()
}

/**
 * The language last picked for the type, else English, or Spanish for the phrasebook target.
 */
fun Application.getInitLanguage(languageType: Int): String =
    recentLanguages(languageType).firstOrNull() ?: if (languageType == 6) "es" else "en"
