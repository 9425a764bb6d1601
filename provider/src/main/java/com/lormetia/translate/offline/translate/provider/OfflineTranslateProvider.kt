/*
 * Declares a contract for offline text translation, checking which languages need downloading and
 * prompting for that download; @Keep retains these members through code shrinking.
 */
package com.lormetia.translate.offline.translate.provider

import android.content.Context

import androidx.annotation.Keep

@Keep
interface OfflineTranslateProvider {
    @Keep
    fun offlineTranslate(context: Context, sourceLanguage: String, targetLanguage: String, text: String): Result<String>

    @Keep
    suspend fun shouldDownloadLanguage(context: Context, languageArray: List<String>): List<String>

    @Keep
    suspend fun showOfflineLanguageDownloadDialog(context: Context, downloadLanguages: List<String>, modelType: String): Boolean
}
