package com.lormetia.translate

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.talpa.translate.language.recentLanguages
import com.talpa.translate.language.saveLanguage
import java.util.Locale

/**
 * The language sheet: the languages the app offers, recent ones first, without the excluded one.
 * A tap saves the pick for its language type and answers its tag; Back answers nothing.
 */
class LanguageSheetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languageType = intent.getIntExtra(EXTRA_LANGUAGE_TYPE, 5)
        val excludeLanguage = intent.getStringExtra(EXTRA_EXCLUDE_LANGUAGE)
        val recent = intent.getStringArrayListExtra(EXTRA_RECENT).orEmpty() + recentLanguages(languageType)
        val languages = (recent + LANGUAGES).distinct().filter { it in LANGUAGES && it != excludeLanguage }

        val listView = ListView(this)
        listView.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1, languages.map { Locale.forLanguageTag(it).displayName }
        )
        listView.setOnItemClickListener { _, _, position, _ ->
            saveLanguage(languageType, languages[position])
            setResult(RESULT_OK, Intent().putExtra(EXTRA_LANGUAGE_TAG, languages[position]))
            finish()
        }
        setContentView(listView)
    }

    companion object {
        /**
         * The languages with phrasebook data.
         */
        val LANGUAGES = listOf("en", "es", "fr")

        const val EXTRA_LANGUAGE_TAG = "EXTRA_LANGUAGE_TAG"
        const val EXTRA_LANGUAGE_TYPE = "EXTRA_LANGUAGE_TYPE"
        const val EXTRA_AUTO_DETECT = "EXTRA_AUTO_DETECT"
        const val EXTRA_EXCLUDE_LANGUAGE = "EXTRA_EXCLUDE_LANGUAGE"
        const val EXTRA_RECENT = "EXTRA_RECENT"
    }
}
