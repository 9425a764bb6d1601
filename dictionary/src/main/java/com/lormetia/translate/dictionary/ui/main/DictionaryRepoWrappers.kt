/*
 * Sends a dictionary lookup through the shared ApiService. DictRequestHelper.init must have run
 * first.
 */
package com.lormetia.translate.dictionary.ui.main

import android.content.Context

class DictionaryRepoWrappers (
    val apiKey: String,
    val serverKey: String
) {
    /**
     * Passes the word, language pair and serverKey as a map, along with apiKey, package name and
     * signing digest, to requestDictionary.
     */
    suspend fun search(keyword: String, sourceTag: String, targetTag: String, context: Context): DictionaryData {
        val hashMap = hashMapOf<String, String>().apply {
            put("word", keyword)
            put("from", sourceTag)
            put("to", targetTag)
            put("app_key", serverKey)
        }
        return DictRequestHelper.obtainApiService().requestDictionary(
            apiKey,
            context.packageName,
            getSignature(context.packageManager, context.packageName) ?: "",
            serverKey,
            hashMap)
    }
}
