/*
 * Drives the application's methods through their extension wrappers under Robolectric: offline
 * translation of phrasebook texts, clipboard copy, Logcat events, the keys, and the language
 * sheet's list, result and saved picks. Sheets are built straight from showLanguageSheetIntent,
 * and their ListView is tapped in place.
 */
package com.lormetia.translate

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ListView
import com.lormetia.translate.app.EXTRA_MULTI_SOURCE_LANGUAGES
import com.lormetia.translate.app.EXTRA_MULTI_TARGET_LANGUAGES
import com.lormetia.translate.app.EXTRA_MULTI_TEXTS
import com.lormetia.translate.app.EXTRA_MULTI_TRANSLATIONS
import com.lormetia.translate.app.copy
import com.lormetia.translate.app.googleSpeechToTextKey
import com.lormetia.translate.app.logEvent
import com.lormetia.translate.app.multiTranslate
import com.lormetia.translate.app.readEditLanguage
import com.lormetia.translate.app.readTextLanguage
import com.lormetia.translate.app.serverAppKey
import com.lormetia.translate.app.serverAppSecret
import com.lormetia.translate.app.showLanguageSheet
import com.lormetia.translate.app.showLanguageSheetIntent
import com.lormetia.translate.app.translate
import com.lormetia.translate.dictionary.ui.main.API_KEY
import com.lormetia.translate.dictionary.ui.main.SERVER_KEY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The items are the display names the sheet shows, such as French for fr, not the tags.
     */
    private fun ListView.items() = (0 until count).map { adapter.getItem(it) as String }

    private fun sheet(intent: Intent): LanguageSheetActivity =
        Robolectric.buildActivity(LanguageSheetActivity::class.java, intent).setup().get()

    /**
     * The sheet's only view is its ListView, set as the content view, so it is the content frame's
     * first child.
     */
    private fun LanguageSheetActivity.list() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView

    /** Taps a language in a sheet opened for languageType and answers the sheet's result. */
    private fun pick(languageType: Int, displayName: String): Pair<Int, Intent?> {
        val sheet = sheet(application.showLanguageSheetIntent(application, languageType))
        val list = sheet.list()
        // The position is found by display name, so displayName must match the sheet's label for
        // the language.
        val position = list.items().indexOf(displayName)
        // performItemClick runs the sheet's listener, which saves the pick for languageType, sets
        // RESULT_OK with the tag and finishes.
        list.performItemClick(null, position, position.toLong())
        return shadowOf(sheet).resultCode to shadowOf(sheet).resultIntent
    }

    @Test
    fun translateTranslatesPhrasebookTextsAndNothingElse() {
        assertEquals("¿Dónde está la estación?", application.translate("Where is the station?", "en", "es"))
        // This call names no source language, and Travel is translated as English text.
        assertEquals("Voyage", application.translate("Travel", targetLanguage = "fr"))
        // A text outside the phrasebook has no translation, so the answer is null rather than an
        // exception.
        assertNull(application.translate("Where is the zoo?", "en", "es"))
    }

    @Test
    fun multiTranslateAnswersEachTextInOrder() {
        val bundle = Bundle().apply {
            putStringArrayList(EXTRA_MULTI_TEXTS, arrayListOf("Hello.", "Gracias."))
            putStringArrayList(EXTRA_MULTI_SOURCE_LANGUAGES, arrayListOf("en", "es"))
            putStringArrayList(EXTRA_MULTI_TARGET_LANGUAGES, arrayListOf("fr", "en"))
        }
        // Each text uses its own pair, Hello. en→fr and Gracias. es→en, and the answers come back
        // in the same order.
        assertEquals(listOf("Salut.", "Thank you."), application.multiTranslate(bundle)!!.getStringArrayList(EXTRA_MULTI_TRANSLATIONS))
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        application.copy("label", "Hola.")
        val clip = application.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("label", clip.description.label)
        assertEquals("Hola.", clip.getItemAt(0).text)
    }

    @Test
    fun logEventWritesOneLogcatLine() {
        application.logEvent(application, "PB_enter", hashMapOf("from" to "start"))
        // Exactly one line must be logged under the tag, with the map printed as {from=start}.
        assertEquals(listOf("event PB_enter {from=start}"), ShadowLog.getLogsForTag("Translate").map { it.msg })
    }

    @Test
    fun theKeysAreTheAppsOwn() {
        assertEquals(API_KEY, application.serverAppKey)
        assertEquals(SERVER_KEY, application.serverAppSecret)
        assertEquals(application.getString(R.string.google_speech_to_text_key), application.googleSpeechToTextKey)
    }

    @Test
    fun theSheetAnswersThePickedTagAndLeavesOutTheExcludedOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This opens type 6 with es excluded and request code 7. The sheet lists the recent tags
        // and then en, es, fr, drops es and shows English, French.
        application.showLanguageSheet(main, 6, excludeLanguage = "es", requestCode = 7)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        val list = sheet(started.intent).list()
        assertEquals(listOf("English", "French"), list.items())

        // Position 1 is French, so the answer carries fr. The sheet is the ListView's context
        // because the sheet built the list with itself.
        list.performItemClick(null, 1, 1)
        val sheet = list.context as Activity
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        assertEquals("fr", shadowOf(sheet).resultIntent.getStringExtra("EXTRA_LANGUAGE_TAG"))
    }

    @Test
    fun backLeavesTheSheetWithNoResult() {
        val sheet = sheet(application.showLanguageSheetIntent(application, 5))
        sheet.onBackPressedDispatcher.onBackPressed()
        // Back finishes the sheet without setResult, so it reports RESULT_CANCELED and no intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).resultCode)
        assertNull(shadowOf(sheet).resultIntent)
    }

    @Test
    fun theReadLanguagesAreThePicksAndRecentOnesComeFirst() {
        // With no pick saved, the source defaults to en and the target to es.
        assertEquals("en", application.readEditLanguage())
        assertEquals("es", application.readTextLanguage())
        pick(5, "French")
        pick(6, "English")
        assertEquals("fr", application.readEditLanguage())
        assertEquals("en", application.readTextLanguage())
        // Type 5 now has fr saved, so the list is fr followed by en, es, fr with duplicates
        // dropped: French, English, Spanish.
        assertEquals(listOf("French", "English", "Spanish"), sheet(application.showLanguageSheetIntent(application, 5)).list().items())
    }
}
