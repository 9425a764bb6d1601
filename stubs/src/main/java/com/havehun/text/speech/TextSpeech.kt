package com.havehun.text.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred

/**
 * Stand-in for the outside com.havehun.text.speech library: a small wrapper over Android's
 * TextToSpeech with the members that HandbookViewModel calls. Each suspending call waits until the
 * engine has started; an engine that could not start speaks nothing.
 */
class TextSpeech(context: Context) {

    private val started = CompletableDeferred<Boolean>()

    private val textToSpeech = TextToSpeech(context.applicationContext) { status ->
        started.complete(status == TextToSpeech.SUCCESS)
    }

    private suspend fun engine(): TextToSpeech? = textToSpeech.takeIf { started.await() }

    /**
     * Speaks text in locale; false when the engine can't speak that language or refuses the text.
     */
    suspend fun speech(text: CharSequence, locale: Locale): Boolean {
        val engine = engine() ?: return false
        if (!isLanguageAvailable(locale)) return false
        engine.language = locale
        return engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.toString()) == TextToSpeech.SUCCESS
    }

    fun stopSpeech() {
        textToSpeech.stop()
    }

    suspend fun isSpeeching(): Boolean = engine()?.isSpeaking == true

    suspend fun isLanguageAvailable(locale: Locale): Boolean =
        (engine()?.isLanguageAvailable(locale) ?: TextToSpeech.LANG_NOT_SUPPORTED) >= TextToSpeech.LANG_AVAILABLE
}
