/*
 * Holds the public methods callers reach on the application: the server credentials, offline
 * translation of one text or of a bundle of texts, the saved phrasebook languages, clipboard copy,
 * event logging and opening the language sheet. Translation goes through one lazily created
 * OfflineTranslateEngine. The saved languages come from the shared preferences that the language
 * sheet's picks write.
 */
package com.lormetia.translate

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lormetia.translate.app.EXTRA_MULTI_SOURCE_LANGUAGES
import com.lormetia.translate.app.EXTRA_MULTI_TARGET_LANGUAGES
import com.lormetia.translate.app.EXTRA_MULTI_TEXTS
import com.lormetia.translate.app.EXTRA_MULTI_TRANSLATIONS
import com.lormetia.translate.dictionary.ui.main.API_KEY
import com.lormetia.translate.dictionary.ui.main.SERVER_KEY
import com.lormetia.translate.log.log
import com.lormetia.translate.offline.translate.engine.OfflineTranslateEngine
import com.lormetia.translate.offline.translate.provider.OfflineTranslateProvider
import com.talpa.translate.language.getInitLanguage

/**
 * The app's Application. ApplicationKtx reaches each public method here by reflection,
 * by its name and exact parameter types.
 */
class TranslateApplication : Application() {

    private val offlineTranslateProvider: OfflineTranslateProvider by lazy { OfflineTranslateEngine() }

    fun getServerAppKey(): String = API_KEY

    fun getServerAppSecret(): String = SERVER_KEY

    /**
     * A null sourceLanguage means the saved source language; a failed translation gives null.
     */
    fun translate(text: String, sourceLanguage: String?, targetLanguage: String): String? =
        offlineTranslateProvider.offlineTranslate(
            this, sourceLanguage ?: readEditLanguage(), targetLanguage, text
        ).getOrNull()

    /**
     * The texts set the count. A missing or short source list falls back to the saved source
     * language, but the target list needs one entry per text. For example, Hello. en→fr and
     * Gracias. es→en give Salut. and Thank you. A failed text leaves null in its place, so the
     * answers keep the texts' order.
     */
    fun multiTranslate(bundle: Bundle): Bundle {
        val texts = bundle.getStringArrayList(EXTRA_MULTI_TEXTS).orEmpty()
        val sourceLanguages = bundle.getStringArrayList(EXTRA_MULTI_SOURCE_LANGUAGES).orEmpty()
        val targetLanguages = bundle.getStringArrayList(EXTRA_MULTI_TARGET_LANGUAGES).orEmpty()
        val translations = texts.indices.map {
            translate(texts[it], sourceLanguages.getOrNull(it), targetLanguages[it])
        }
        return Bundle().apply { putStringArrayList(EXTRA_MULTI_TRANSLATIONS, ArrayList(translations)) }
    }

    /**
     * Type 5 is the phrasebook source and 6 the target; with no pick saved, they give en and es.
     */
    fun readEditLanguage(): String = getInitLanguage(5)

    fun readTextLanguage(): String = getInitLanguage(6)

    fun getGoogleSpeechToTextKey(): String = getString(R.string.google_speech_to_text_key)

    /**
     * There is no analytics service here: each event is one Logcat line.
     */
    fun logEvent(context: Context, eventId: String, params: HashMap<String, String>) {
        // The params map prints in HashMap form, so event PB_enter with from=start logs as event
        // PB_enter {from=start}.
        log(msg = "event $eventId $params")
    }

    fun copy(label: CharSequence, text: CharSequence) {
        getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun showLanguageSheetIntent(
        context: Context, languageType: Int, autoDetect: Boolean, excludeLanguage: String?
    ): Intent = Intent(context, LanguageSheetActivity::class.java)
        .putExtra(LanguageSheetActivity.EXTRA_LANGUAGE_TYPE, languageType)
        .putExtra(LanguageSheetActivity.EXTRA_AUTO_DETECT, autoDetect)
        .putExtra(LanguageSheetActivity.EXTRA_EXCLUDE_LANGUAGE, excludeLanguage)

    fun showLanguageSheet(
        context: Context, languageType: Int, autoDetect: Boolean, excludeLanguage: String?,
        recent: ArrayList<String>, requestCode: Int
    ) {
        // The caller's recent tags come before the saved ones in the sheet. context must be an
        // Activity, and its onActivityResult then gets requestCode with the picked tag.
        val intent = showLanguageSheetIntent(context, languageType, autoDetect, excludeLanguage)
            .putStringArrayListExtra(LanguageSheetActivity.EXTRA_RECENT, recent)
        (context as Activity).startActivityForResult(intent, requestCode)
    }
}
