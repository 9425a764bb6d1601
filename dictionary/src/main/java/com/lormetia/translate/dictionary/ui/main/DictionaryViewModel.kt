/*
 * Holds dictionary state as observable LiveData in an application-scoped ViewModel, so values
 * outlive configuration changes.
 */
package com.lormetia.translate.dictionary.ui.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

const val API_KEY = "YOUR_API_KEY"
const val SERVER_KEY = "YOUR_SERVER_KEY"

class DictionaryViewModel(application: Application) :
    AndroidViewModel(application) {

    val sourceTextLiveData = MutableLiveData<String>()
    val targetTextLiveData = MutableLiveData<String>()
    val sourceLanguage = MutableLiveData<String>()
    /**
     * Unlike sourceLanguage, this holds an array of strings rather than a single value.
     */
    val targetLanguage = MutableLiveData<Array<String>>()
}
