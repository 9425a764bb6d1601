/*
 * Sets up the start screen: one button opens the phrasebook, and the other looks the typed word up
 * in the dictionary. The lookup runs in a coroutine tied to the activity's lifecycle and passes
 * both saved languages and the server credentials from the application. It then either opens the
 * result sheet or shows a toast.
 */
package com.lormetia.translate

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lormetia.translate.app.readEditLanguage
import com.lormetia.translate.app.readTextLanguage
import com.lormetia.translate.app.serverAppKey
import com.lormetia.translate.app.serverAppSecret
import com.lormetia.translate.dictionary.ui.findDictionary
import com.lormetia.translate.dictionary.ui.navigationDictionaryShow
import com.lormetia.translate.handbook.HandbookActivity
import kotlinx.coroutines.launch

/**
 * The start screen: a word field, the phrasebook and the dictionary.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Button>(R.id.btn_phrasebook).setOnClickListener {
            startActivity(Intent(this, HandbookActivity::class.java))
        }
        findViewById<Button>(R.id.btn_dictionary).setOnClickListener {
            lookUp(findViewById<EditText>(R.id.et_word).text.toString())
        }
    }

    /**
     * Shows the word's dictionary entry; otherwise a toast says the server's message or the error.
     */
    private fun lookUp(word: String) = lifecycleScope.launch {
        // Any exception in this block becomes the toast text, including a null from one of the
        // application reads below. A stopped server, for one, gives a message starting with HTTP
        // 503.
        val message = try {
            val data = findDictionary(
                word, application.readEditLanguage()!!, application.readTextLanguage()!!,
                application.serverAppKey!!, application.serverAppSecret!!
            )
            // A null or unsuccessful answer falls through to a toast of its message. Only success
            // opens the sheet, and it skips the toast.
            if (data?.success() == true) {
                navigationDictionaryShow(REQUEST_CODE_DICTIONARY, data, word)
                return@launch
            }
            data?.message
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
        Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val REQUEST_CODE_DICTIONARY = 3000
    }
}
