/*
 * Builds a phrasebook from bundled per-language JSON assets by pairing each source-language entry
 * with the target-language entry at the same position, and exposes the result through LiveData.
 * post records the language pair, parses both files on the IO dispatcher, then checks whether the
 * speech engine supports the target language. Speech calls share one lazily created TextSpeech
 * engine: a new utterance stops the current one first, and onCleared stops it directly. Copy and
 * speech actions also log an analytics event.
 */
package com.lormetia.translate.handbook.ui.main

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.havehun.text.speech.TextSpeech
import com.talpa.translate.language.getInitLanguage
import com.lormetia.handbook.R
import com.lormetia.translate.app.copy
import com.lormetia.translate.app.logEvent
import com.lormetia.translate.app.showLanguageSheet
import com.lormetia.translate.app.showLanguageSheetIntent
import com.lormetia.translate.handbook.ui.main.model.Category
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HandbookViewModel(application: Application) : AndroidViewModel(application) {

    val categoriesLiveData by lazy { MutableLiveData<List<Category>>() }

    val currentCategoryLiveData by lazy { MutableLiveData<Category>() }

    val sourceLanguageLiveData by lazy {
        MutableLiveData(application.getInitLanguage(5))
    }

    val targetLanguageLiveData by lazy {
        MutableLiveData(application.getInitLanguage(6))
    }

    /**
     * Written at the end of each post coroutine, after the category load is queued, so right after
     * post returns it may still hold the result for the previous target language.
     */
    var targetLanguageIsSupportSpeech = false

    var categoryIndex: Int = 0

    private val textSpeech by lazy { TextSpeech(getApplication()) }

    fun post(sourceLanguage: String, targetLanguage: String) {
        // Assigning only on change keeps observers from being notified again with the same value;
        // these setValue calls require post to run on the main thread.
        if (sourceLanguageLiveData.value != sourceLanguage) sourceLanguageLiveData.value = sourceLanguage
        if (targetLanguageLiveData.value != targetLanguage) targetLanguageLiveData.value = targetLanguage
        viewModelScope.launch(Dispatchers.IO) {
            // A missing asset, malformed JSON or mismatched entry counts throws here, so the error
            // is printed, the category list keeps its old value and the speech check below still
            // runs.
            try {
                categoriesLiveData.postValue(loadData(sourceLanguage, targetLanguage))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            targetLanguageIsSupportSpeech = isLanguageAvailable(Locale.forLanguageTag(targetLanguage))
        }
    }

    /**
     * Pairing is purely positional: the i-th top-level key of the source file is matched with the
     * i-th key of the target file, and the same holds for sub-categories and for sentences. For
     * example, source keys A, B with target keys X, Y give Category(A, X) and Category(B, Y). A
     * target with fewer entries than the source throws, which post catches.
     */
    private fun loadData(sourceLanguage: String, targetLanguage: String): List<Category> {
        val sourceRootJsonObject = loadCategoryFile(sourceLanguage)
        val targetRootJsonObject = loadCategoryFile(targetLanguage)
        val categoryList = ArrayList<Category>()
        val sourceEntryArray = sourceRootJsonObject.entrySet().toTypedArray()
        val targetEntryArray = targetRootJsonObject.entrySet().toTypedArray()
        for (i in sourceEntryArray.indices) { // 大分类
            val sourceKey = sourceEntryArray[i].key
            val sourceValue = sourceEntryArray[i].value
            val targetKey = targetEntryArray[i].key
            val targetValue = targetEntryArray[i].value
            val category = Category(sourceKey, targetKey)
            // Each top-level value must be an object of sub-categories, and each sub-category
            // value an array of strings; asJsonObject, asJsonArray and asString throw on any other
            // shape.
            val sonCategorySourceEntryArray = sourceValue.asJsonObject.entrySet().toTypedArray()
            val sonCategoryTargetEntryArray = targetValue.asJsonObject.entrySet().toTypedArray()
            for (j in sonCategorySourceEntryArray.indices) { // 子分类
                val sonSourceKey = sonCategorySourceEntryArray[j].key
                val sonSourceValue = sonCategorySourceEntryArray[j].value
                val sonTargetKey = sonCategoryTargetEntryArray[j].key
                val sonTargetValue = sonCategoryTargetEntryArray[j].value
                val sonCategory = Category.SonCategory(sonSourceKey, sonTargetKey)
                val itemSize = sonSourceValue.asJsonArray.size()
                for (k in 0 until itemSize) { // 具体条目
                    val sourceSentence = sonSourceValue.asJsonArray[k].asString
                    val targetSentence = sonTargetValue.asJsonArray[k].asString
                    val sentence = Category.SonCategory.Sentence(sourceSentence, targetSentence)
                    sonCategory.sentences.add(sentence)
                }
                category.sonCategory.add(sonCategory)
            }
            categoryList.add(category)
        }
        return categoryList
    }

    private fun loadCategoryFile(language: String): JsonObject {
        val assets = getApplication<Application>().assets
        // For language "en" this opens categories/en_categories.json when the separator is "/".
        val inputStream = assets.open("categories${File.separator}${language}_categories.json")
        val rootJsonObject = Gson().fromJson(inputStream.bufferedReader(), JsonObject::class.java)
        inputStream.close()
        return rootJsonObject
    }

    fun copy(label: CharSequence, text: CharSequence) {
        val application = getApplication<Application>()
        application.copy(label, text)
        showToast(R.string.copied_toast)
        logEvent(application, KEY_HANDBOOK_CLICK_DETAIL, hashMapOf("menu" to "copy"))
    }

    fun speech(text: String) {
        val application = getApplication<Application>()
        // With no target language set, nothing is spoken and no event is logged.
        val language = targetLanguageLiveData.value ?: return
        viewModelScope.launch {
            // Any current utterance is stopped first, and the stop is awaited, so a new tap
            // replaces it instead of overlapping or being cut off by it.
            if (isSpeeching()) stopSpeech().join()
            // A false result from the engine means the text was not spoken, so the user sees an
            // error toast.
            if (!speech(text, Locale.forLanguageTag(language))) {
                withContext(Dispatchers.Main) { showToast(R.string.speech_error) }
            }
        }
        // Logged as soon as the speech coroutine is launched, before the engine has spoken or
        // failed.
        logEvent(application, KEY_HANDBOOK_CLICK_DETAIL, hashMapOf("menu" to "speech"))
    }

    fun toggleSpeech(text: String) {
        viewModelScope.launch {
            // Stops the current utterance if one is playing; otherwise starts a new one through
            // speech(text).
            if (isSpeeching()) stopSpeech()
            else speech(text)
        }
    }

    @Keep
    suspend fun speech(text: CharSequence, locale: Locale) = textSpeech.speech(text, locale)

    @Keep
    fun stopSpeech() = viewModelScope.launch {
        if (isSpeeching()) textSpeech.stopSpeech()
    }

    @Keep
    suspend fun isSpeeching() = textSpeech.isSpeeching()

    @Keep
    suspend fun isLanguageAvailable(locale: Locale) = textSpeech.isLanguageAvailable(locale)

    override fun onCleared() {
        super.onCleared()
        // Clears the list so that any remaining observers receive an empty phrasebook.
        categoriesLiveData.value = emptyList()
        // viewModelScope is already cancelled here, so the engine is stopped directly.
        textSpeech.stopSpeech()
    }

    fun showLanguageSheet(
        context: Context, languageType: Int, autoDetect: Boolean = false, excludeLanguage: String? = null, requestCode: Int = 100
    ) {
        // requestCode defaults to 100 and is passed through unchanged together with the other
        // options.
        getApplication<Application>().showLanguageSheet(context, languageType, autoDetect, excludeLanguage, requestCode = requestCode)
    }

    fun showLanguageSheetIntent(
        context: Context, languageType: Int, autoDetect: Boolean = false, excludeLanguage: String? = null
    ): Intent = getApplication<Application>().showLanguageSheetIntent(context, languageType, autoDetect, excludeLanguage)

    private fun showToast(@StringRes resId: Int) =
        Toast.makeText(getApplication<Application>(), resId, Toast.LENGTH_SHORT).show()

    /**
     * Delegates to the application-level logEvent, passing the caller's context and params through
     * unchanged.
     */
    fun logEvent(context: Context, eventId: String, params: HashMap<String, String> = hashMapOf()) {
        getApplication<Application>().logEvent(context, eventId, params)
    }
}
