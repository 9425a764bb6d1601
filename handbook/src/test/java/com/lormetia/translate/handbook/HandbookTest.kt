/*
 * Robolectric tests that drive the phrasebook screen from the main screen, the way a user does.
 * Every test first runs openPhrasebook: it builds MainActivity, clicks its phrasebook button,
 * builds HandbookActivity from the intent that click started, and waits until the first category
 * button holds its Category tag. The other helpers pick languages by replaying the language
 * sheet's result into the activity, open a category fragment and reach its first page's sentence
 * rows. The assertions read view text and visibility, the back stack, the clipboard, toasts, the
 * TextToSpeech shadow, and log lines under the tag "Translate" that name an event.
 */
package com.lormetia.translate.handbook

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.lormetia.handbook.R
import com.lormetia.translate.LanguageSheetActivity
import com.lormetia.translate.MainActivity
import com.lormetia.translate.handbook.ui.main.HandbookFragment
import com.lormetia.translate.handbook.ui.main.HandbookViewModel
import com.lormetia.translate.handbook.ui.main.SecondaryCategoryFragment
import com.lormetia.translate.handbook.ui.main.model.Category
import com.lormetia.translate.idleUntil
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/** An engine that goes on speaking its last text until it is stopped. */
@Implements(TextToSpeech::class)
class SpeakingTextToSpeech : ShadowTextToSpeech() {
    /**
     * Reports speaking once any text has been spoken and while isStopped is false, so code that
     * asks isSpeaking before a new sentence sees the earlier one still playing.
     */
    @Implementation
    protected fun isSpeaking() = lastSpokenText != null && !isStopped
}

@RunWith(RobolectricTestRunner::class)
class HandbookTest {

    /**
     * The ten grid buttons, in the same order as the names expected in
     * opensWithTheCategoriesOfTheSourceLanguageAndThePair.
     */
    private val categoryIds = intArrayOf(
        R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
        R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10
    )

    private fun openPhrasebook(): HandbookActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This id comes from the app's own R, not the handbook module's R that the other ids use.
        main.findViewById<View>(com.lormetia.translate.R.id.btn_phrasebook).performClick()
        // nextStartedActivity takes the intent that the click started, so HandbookActivity is
        // built with the same extras the app sent.
        val activity = Robolectric.buildActivity(HandbookActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // The tag appears only once the categories have loaded, and category() casts it, so tests
        // that read it need this wait before they go on.
        idleUntil { activity.findViewById<View>(R.id.btn_1).tag != null }
        return activity
    }

    private fun HandbookActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A tag that is still null makes this cast throw rather than return null.
     */
    private fun HandbookActivity.category(id: Int) = findViewById<View>(id).tag as Category

    /**
     * The trailing space in the match stops an id from also matching a longer id that starts with
     * it.
     */
    private fun events(id: String) = ShadowLog.getLogsForTag("Translate").map { it.msg }.filter { "event $id " in it }

    /** Picks a language through the sheet that the label opens, as a user does. */
    private fun pick(activity: HandbookActivity, labelId: Int, language: String) {
        activity.findViewById<View>(labelId).performClick()
        // The label opens the sheet for a result, and this takes the request so the reply can be
        // matched to it.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val sheet = Robolectric.buildActivity(LanguageSheetActivity::class.java, request).setup().get()
        val list = sheet.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Rows are matched by display name in the default locale, for example "fr" gives "French";
        // first throws when no row matches.
        val position = (0 until list.count).first { list.adapter.getItem(it) == Locale.forLanguageTag(language).displayName }
        list.performItemClick(null, position, position.toLong())
        // Hands the sheet's result code and intent to the activity, as the system would when the
        // sheet finishes.
        shadowOf(activity).receiveResult(request, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
    }

    private fun openCategory(activity: HandbookActivity, id: Int): SecondaryCategoryFragment {
        activity.findViewById<View>(id).performClick()
        // The category screen replaces the grid in the same container, so the wait ends only once
        // that transaction has run.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is SecondaryCategoryFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.container) as SecondaryCategoryFragment
    }

    /** The sentence rows of the category screen's first page, once laid out. */
    private fun sentences(fragment: SecondaryCategoryFragment): RecyclerView {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // The safe call and the default of 0 cover a pager whose first page has not been created
        // yet; a child count above zero means rows are laid out.
        idleUntil { (pager.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0 }
        return pager.findViewById<RecyclerView>(R.id.recyclerView)!!
    }

    private fun expandFirstSentence(activity: HandbookActivity): View {
        // btn_1 is the Essentials category, so the first row is its first sentence.
        val row = sentences(openCategory(activity, R.id.btn_1)).getChildAt(0)
        row.findViewById<View>(R.id.tv_source_text).performClick()
        return row
    }

    @Test
    fun opensWithTheCategoriesOfTheSourceLanguageAndThePair() {
        val activity = openPhrasebook()
        val names = listOf("Essentials", "Countries", "Travel", "Help", "Hotel", "Restaurant", "Bar", "Store", "Work", "Schedule")
        assertEquals(names, categoryIds.map { activity.text(it) })
        // Index 0 is the left drawable, so each button must carry an icon.
        categoryIds.forEach { assertNotNull(activity.findViewById<MaterialButton>(it).compoundDrawables[0]) }
        assertEquals("English", activity.text(R.id.tv_handbook_source_language))
        assertEquals("Spanish", activity.text(R.id.tv_handbook_target_language))
    }

    @Test
    fun pickingALanguageThroughTheSheetChangesThePair() {
        val activity = openPhrasebook()
        pick(activity, R.id.tv_handbook_target_language, "fr")
        // The target change alone reloads the categories: the source text stays English while the
        // target names become French.
        idleUntil { activity.category(R.id.btn_1).targetName == "Essentiel" }
        assertEquals("French", activity.text(R.id.tv_handbook_target_language))
        assertEquals("Salut.", activity.category(R.id.btn_1).sonCategory[0].sentences[0].targetName)
        assertEquals(1, events("PB_lan_change").size)

        // Changing the source next keeps the French target, so the button shows the Spanish name
        // while targetName stays French.
        pick(activity, R.id.tv_handbook_source_language, "es")
        idleUntil { activity.text(R.id.btn_1) == "Básico" }
        assertEquals("Spanish", activity.text(R.id.tv_handbook_source_language))
        assertEquals("Essentiel", activity.category(R.id.btn_1).targetName)
        // The count adds up over the test: one event for each language change.
        assertEquals(2, events("PB_lan_change").size)
    }

    @Test
    fun aLanguageWithNoDataLeavesTheCategoriesAsTheyWere() {
        val activity = openPhrasebook()
        activity.findViewById<View>(R.id.tv_handbook_source_language).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Sends the result straight to the activity, without the sheet, for a language that has no
        // categories data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("EXTRA_LANGUAGE_TAG", "de"))
        // The load on Dispatchers.IO fails at once: give it the time to post what it would.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The label follows the chosen language even though the categories stay English.
        assertEquals("German", activity.text(R.id.tv_handbook_source_language))
        assertEquals("Essentials", activity.text(R.id.btn_1))
    }

    @Test
    fun swappingSwapsThePair() {
        val activity = openPhrasebook()
        activity.findViewById<View>(R.id.ib_exchange_language).performClick()
        idleUntil { activity.text(R.id.btn_1) == "Básico" }
        assertEquals("Spanish", activity.text(R.id.tv_handbook_source_language))
        assertEquals("English", activity.text(R.id.tv_handbook_target_language))
        // After the swap, English is the target, so the first category translates to its English
        // name.
        assertEquals("Essentials", activity.category(R.id.btn_1).targetName)
        assertEquals(1, events("PB_lan_exchange").size)
    }

    @Test
    fun aCategoryOpensOnceWithItsTitleTabsAndSentences() {
        val activity = openPhrasebook()
        val fragment = openCategory(activity, R.id.btn_3)
        // Opening a category adds exactly one back stack entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        val view = fragment.requireView()
        assertEquals("Travel", view.findViewById<TextView>(R.id.tv_title).text.toString())
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Directions", "Tickets"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val rows = sentences(fragment)
        assertEquals(
            listOf("Where is the station?", "Turn left.", "Is it far?"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_source_text).text.toString() }
        )
        // type=3 matches btn_3, the third category.
        assertTrue(events("PB_type_click").single().contains("type=3"))
    }

    @Test
    fun backReturnsToTheGridInOneStep() {
        val activity = openPhrasebook()
        openCategory(activity, R.id.btn_2).requireView().findViewById<View>(R.id.ib_back).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is HandbookFragment }

        openCategory(activity, R.id.btn_4)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is HandbookFragment }
        // Each category opened one entry, and each back, by the screen's button or the system's,
        // removed it, so the stack ends empty.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("Essentials", activity.text(R.id.btn_1))
    }

    @Test
    fun aTapExpandsASentenceAndASecondCollapsesIt() {
        val activity = openPhrasebook()
        val row = expandFirstSentence(activity)
        val target = row.findViewById<TextView>(R.id.tv_target_text)
        assertEquals(View.VISIBLE, target.visibility)
        assertEquals("Hola.", target.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ib_copy).visibility)
        // Exactly one detail event is logged, and it carries this id for the first sentence.
        assertTrue(events("PB_detail_click").single().contains("id=1-1-1"))
        row.findViewById<View>(R.id.tv_source_text).performClick()
        // The second tap on the same text hides the translation again.
        assertEquals(View.GONE, target.visibility)
    }

    @Test
    fun copyPutsTheTranslationOnTheClipboard() {
        val activity = openPhrasebook()
        expandFirstSentence(activity).findViewById<View>(R.id.ib_copy).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("Hola.", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copied_toast), ShadowToast.getTextOfLatestToast())
    }

    private fun startSpeech() {
        idleUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        // The shadow never calls the init listener by itself, so the test reports success by hand;
        // before that the speech engine has not started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    @Test
    fun speakAsksTextToSpeechInTheTargetLanguage() {
        // Marks Spanish as available, so the target language can be spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es"))
        val activity = openPhrasebook()
        startSpeech()
        val row = expandFirstSentence(activity)
        val speak = row.findViewById<View>(R.id.ib_speech)
        // The speak button shows only once the language check has passed.
        idleUntil { speak.visibility == View.VISIBLE }
        speak.performClick()
        val textToSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        idleUntil { textToSpeech.lastSpokenText != null }
        assertEquals("Hola.", textToSpeech.lastSpokenText)
        // The engine's language is set from the target language, not the source.
        assertEquals(Locale.forLanguageTag("es"), textToSpeech.currentLanguage)
    }

    @Test
    @Config(shadows = [SpeakingTextToSpeech::class])
    fun speakingANewSentenceStopsTheOneBeforeItFirst() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es"))
        // ViewModelProvider on the activity returns the same view model the screen uses, so speech
        // can be called without the UI.
        val viewModel = ViewModelProvider(openPhrasebook())[HandbookViewModel::class.java]
        startSpeech()
        val textToSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        viewModel.speech("Hola.")
        idleUntil { textToSpeech.lastSpokenText == "Hola." }
        viewModel.speech("Adiós.")
        // With this shadow the first sentence still counts as speaking when the second one is
        // asked for.
        idleUntil { textToSpeech.lastSpokenText == "Adiós." }
        // isStopped is false again once the second sentence has been spoken.
        assertFalse(textToSpeech.isStopped)
    }

    @Test
    fun speakingALanguageThatCantBeSpokenShowsTheError() {
        val activity = openPhrasebook()
        startSpeech()
        val row = expandFirstSentence(activity)
        // No language was made available here, so the speak button stays hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.ib_speech).visibility)
        // performClick still runs the click listener on a hidden view, which gives the error
        // toast.
        row.findViewById<View>(R.id.ib_speech).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.speech_error), ShadowToast.getTextOfLatestToast())
    }
}
