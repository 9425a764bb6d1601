package com.lormetia.translate.offline.translate.engine

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.lormetia.translate.offline.translate.provider.OfflineTranslateProvider

/**
 * Stand-in for the outside offline translation engine, which can't be had here. It knows the
 * phrasebook data alone: a text that stands in the source language's data (a category, subcategory
 * or sentence) translates into the entry at the same place in the target language's data; any
 * other text fails. Nothing can be downloaded.
 */
class OfflineTranslateEngine : OfflineTranslateProvider {

    override fun offlineTranslate(
        context: Context, sourceLanguage: String, targetLanguage: String, text: String
    ): Result<String> = runCatching {
        val index = entries(context, sourceLanguage).indexOf(text)
        require(index >= 0) { "No offline translation for \"$text\" from $sourceLanguage" }
        entries(context, targetLanguage)[index]
    }

    override suspend fun shouldDownloadLanguage(context: Context, languageArray: List<String>): List<String> {
        val files = context.assets.list("categories").orEmpty()
        return languageArray.filter { "${it}_categories.json" !in files }
    }

    override suspend fun showOfflineLanguageDownloadDialog(
        context: Context, downloadLanguages: List<String>, modelType: String
    ): Boolean = false

    /**
     * Every category, subcategory and sentence of a language's phrasebook data, in file order.
     */
    private fun entries(context: Context, language: String): List<String> {
        val entries = ArrayList<String>()
        fun walk(element: JsonElement) {
            when {
                element.isJsonObject -> element.asJsonObject.entrySet().forEach {
                    entries.add(it.key)
                    walk(it.value)
                }
                element.isJsonArray -> element.asJsonArray.forEach { walk(it) }
                else -> entries.add(element.asString)
            }
        }
        context.assets.open("categories/${language}_categories.json").bufferedReader()
            .use { walk(JsonParser.parseReader(it)) }
        return entries
    }
}
