/*
 * Tests the dictionary lookup and its result sheet against a local DictionaryServer, which starts
 * before each test and stops after it. findDictionary is checked for hits, misses and a stopped
 * server. The sheet is opened the way the start screen opens it, after a parcel round trip of the
 * result, and its rows are read as texts. The start screen's button is checked for either opening
 * the sheet or showing a toast. Work done off the main thread reaches the views only once
 * idleUntil runs the main looper.
 */
package com.lormetia.translate.dictionary

import android.os.Parcel
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.MainActivity
import com.lormetia.translate.dictionary.server.DictionaryServer
import com.lormetia.translate.dictionary.ui.DictionarysActivity
import com.lormetia.translate.dictionary.ui.findDictionary
import com.lormetia.translate.dictionary.ui.main.API_KEY
import com.lormetia.translate.dictionary.ui.main.DictRequestHelper
import com.lormetia.translate.dictionary.ui.main.DictionaryData
import com.lormetia.translate.dictionary.ui.main.SERVER_KEY
import com.lormetia.translate.dictionary.ui.navigationDictionaryShow
import com.lormetia.translate.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class DictionaryTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: DictionaryServer

    @Before
    fun startServer() {
        server = DictionaryServer.start()
        // Every request in the test goes to the server just started, at its own URL.
        DictRequestHelper.setEndPoint(server.url)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * runBlocking waits for the suspend lookup, and the !! fails the test on a null answer. The
     * defaults look up en→es.
     */
    private fun find(word: String, from: String = "en", to: String = "es") =
        runBlocking { context.findDictionary(word, from, to, API_KEY, SERVER_KEY) }!!

    /** Every text in the view's tree, in order. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun findDictionaryAnswersFromTheServersData() {
        val house = find("house")
        assertTrue(house.success())
        assertEquals("house", house.data!!.word)
        assertEquals("casa", house.data!!.translated)
        assertEquals(listOf("noun", "noun", "verb"), house.data!!.definitions!!.map { it.speechPart })
        // A capitalised Spanish word looked up es→en still finds its entry.
        assertEquals("house", find("Casa", "es", "en").data!!.translated)

        val unknown = find("xyzzy")
        assertFalse(unknown.success())
        // A miss is not an exception: the answer is unsuccessful and carries the server's message.
        assertEquals("No dictionary entry for \"xyzzy\"", unknown.message)
    }

    @Test
    fun withNoServerReachableTheCallFailsThroughTheInterceptorsAnswer() {
        server.stop()
        // With the server stopped, the call does not fail on the connection. Instead it throws an
        // HttpException whose code is 503 and whose body reads unknown error.
        val error = assertThrows(HttpException::class.java) { find("light") }
        assertEquals(503, error.code())
        assertEquals("unknown error", error.response()!!.errorBody()!!.string())
    }

    /** Opens the sheet on the parcelled result for word, as the start screen does, once it shows rows rows. */
    private fun showSheet(word: String, rows: Int, change: (DictionaryData) -> Unit = {}): DictionarysActivity {
        val parcel = Parcel.obtain()
        // change edits the result before it is written, so the sheet sees the edited data.
        parcel.writeParcelable(find(word).also(change), 0)
        // Reading starts at this rewound position; without the rewind, the read would begin past
        // the written bytes.
        parcel.setDataPosition(0)
        val data = parcel.readParcelable(DictionaryData::class.java.classLoader, DictionaryData::class.java)!!

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigationDictionaryShow(1, data, word)
        val sheet = Robolectric.buildActivity(DictionarysActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().get()
        // Rows are bound after setup returns, so this waits until the list holds exactly rows
        // children.
        idleUntil { sheet.findViewById<RecyclerView>(R.id.rv_dictionary).childCount == rows }
        return sheet
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theSheetShowsTheResultAsTheDataGivesIt() {
        val sheet = showSheet("run", 3)
        val list = sheet.findViewById<RecyclerView>(R.id.rv_dictionary)
        assertEquals(listOf("run", "/rʌn/", "Synonyms", "sprint / jog / dash"), texts(list.getChildAt(0)))
        val synonyms = list.getChildAt(0).findViewById<TextView>(R.id.tv_dictionary_synonyms).text as Spanned
        // The greyed spans cover only the slashes between synonyms: two slashes for three
        // synonyms.
        val greyed = synonyms.getSpans(0, synonyms.length, ForegroundColorSpan::class.java)
            .map { synonyms.subSequence(synonyms.getSpanStart(it), synonyms.getSpanEnd(it)).toString() }
        assertEquals(listOf("/", "/"), greyed)
        val verbs = listOf(
            "verb ",
            "1.", "To move quickly on foot.", "correr", "She runs every morning.", "Ella corre cada mañana.",
            "2.", "To manage a business or an activity.", "dirigir; llevar", "He runs a small shop.", "Él lleva una pequeña tienda."
        )
        assertEquals(verbs, texts(list.getChildAt(1)))
        assertEquals(listOf("noun ", "1.", "An act of running.", "carrera", "I went for a run.", "Salí a correr."), texts(list.getChildAt(2)))

        // Bound again, a row shows its own definitions once.
        list.adapter!!.notifyDataSetChanged()
        // Waits for the relayout that the notify requests before the row is read again.
        idleUntil { !list.isLayoutRequested }
        assertEquals(verbs, texts(list.getChildAt(1)))

        sheet.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(sheet.isFinishing)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun withNoInterpretationsTheSheetHidesTheSynonyms() {
        // Clearing the interpretations before parcelling is what hides the synonyms header.
        val sheet = showSheet("light", 4) { it.data!!.interpretations = emptyList() }
        val head = sheet.findViewById<RecyclerView>(R.id.rv_dictionary).getChildAt(0)
        assertEquals("light", head.findViewById<TextView>(R.id.tv_dictionary_word).text.toString())
        assertEquals(View.GONE, head.findViewById<View>(R.id.tv_dictionary_synonyms_desc).visibility)
    }

    /**
     * The click only launches the lookup, so callers must idle the main looper before anything
     * shows.
     */
    private fun lookUpOnTheStartScreen(word: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(com.lormetia.translate.R.id.et_word).setText(word)
        main.findViewById<View>(com.lormetia.translate.R.id.btn_dictionary).performClick()
        return main
    }

    @Test
    fun theStartScreensDictionaryButtonShowsTheWord() {
        val main = lookUpOnTheStartScreen("house")
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(DictionarysActivity::class.java.name, intent.component!!.className)
        // The sheet's intent carries the looked-up word and the parcelled result under these keys.
        assertEquals("house", intent.getStringExtra("extra_dictionary_result"))
        @Suppress("DEPRECATION")
        assertEquals("casa", intent.getParcelableExtra<DictionaryData>("extra_dictionary_data")!!.data!!.translated)
    }

    @Test
    fun theStartScreenToastsTheServersMessageOrTheError() {
        lookUpOnTheStartScreen("xyzzy")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No dictionary entry for \"xyzzy\"", ShadowToast.getTextOfLatestToast())

        server.stop()
        val main = lookUpOnTheStartScreen("light")
        // Waiting for a second toast keeps the first one, from xyzzy, from satisfying the check.
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("HTTP 503"))
        // A failed lookup starts no sheet.
        assertEquals(null, shadowOf(main).peekNextStartedActivityForResult())
    }
}
