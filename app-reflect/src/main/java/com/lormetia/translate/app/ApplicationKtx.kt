/*
 * Forwards each call by reflection to a public method with the same name on the application
 * object's runtime class, so callers compile without depending on that class. Each lookup uses
 * getMethod with exact parameter types, so a missing name or a mismatched signature throws
 * NoSuchMethodException. An exception inside the target method arrives wrapped in
 * InvocationTargetException. The Keep annotations stop shrinking tools from removing or renaming
 * these members.
 */
package com.lormetia.translate.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.lormetia.translate.log.log
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * toString turns any non-null return value into a string, whatever the target method's return
 * type, while a null return stays null.
 */
@get:Keep
val Application.serverAppKey: String?
    get() = javaClass.getMethod("getServerAppKey").invoke(this)?.toString()

@get:Keep
val Application.serverAppSecret: String?
    get() = javaClass.getMethod("getServerAppSecret").invoke(this)?.toString()

@Keep
fun Application.translate(
    text: String,
    sourceLanguage: String? = null,
    targetLanguage: String
): String? {
    // The lookup names three String parameters, so the target must declare exactly that signature;
    // a null sourceLanguage is passed through as a null argument.
    val result = javaClass.getMethod(
        "translate",
        String::class.java,
        String::class.java,
        String::class.java
    ).invoke(this, text, sourceLanguage, targetLanguage)?.toString()
    log(msg = "translate-result==$result")
    return result
}

@Keep
fun Application.multiTranslate(bundle: Bundle): Bundle? {
    // The safe cast yields null both when the method returns null and when it returns something
    // other than a Bundle.
    return javaClass.getMethod("multiTranslate", Bundle::class.java).invoke(this, bundle) as? Bundle
}

@Keep
fun Application.readTextLanguage(): String? =
    javaClass.getMethod("readTextLanguage").invoke(this) as? String

@Keep
fun Application.readEditLanguage(): String? =
    javaClass.getMethod("readEditLanguage").invoke(this) as? String

const val EXTRA_MULTI_TEXTS = "texts"
const val EXTRA_MULTI_SOURCE_LANGUAGES = "sourceLanguages"
const val EXTRA_MULTI_TARGET_LANGUAGES = "targetLanguages"
const val EXTRA_MULTI_TRANSLATIONS = "translation"

@get:Keep
val Application.googleSpeechToTextKey: String?
    get() = javaClass.getMethod("getGoogleSpeechToTextKey").invoke(this) as? String

@Keep
fun Application.logEvent(context: Context, eventId: String, params: HashMap<String, String> = HashMap()) {
    // getMethod matches declared types exactly, so the target must take a HashMap parameter; a
    // method declared with Map would not be found.
    javaClass.getMethod("logEvent", Context::class.java, String::class.java, HashMap::class.java).invoke(this, context, eventId, params)
}

@Keep
fun Application.copy(label: CharSequence, text: CharSequence) {
    javaClass.getMethod("copy", CharSequence::class.java, CharSequence::class.java).invoke(this, label, text)
}

@Keep
fun Application.showLanguageSheet(context: Context, languageType: Int, autoDetect: Boolean = false, excludeLanguage: String? = null, recent: ArrayList<String> = arrayListOf(), requestCode: Int = 100) {
    // javaPrimitiveType requires the target to declare int and boolean rather than Integer and
    // Boolean; invoke unboxes the Kotlin arguments to match.
    javaClass.getMethod("showLanguageSheet", Context::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, ArrayList::class.java, Int::class.javaPrimitiveType).invoke(this, context, languageType, autoDetect, excludeLanguage, recent, requestCode)
}

@Keep
fun Application.showLanguageSheetIntent(context: Context, languageType: Int, autoDetect: Boolean = false, excludeLanguage: String? = null): Intent {
    // The hard cast throws if the method returns null or a non-Intent.
    return javaClass.getMethod("showLanguageSheetIntent", Context::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java).invoke(this, context, languageType, autoDetect, excludeLanguage) as Intent
}

// Calls a suspending method reflectively, passing the continuation as the trailing argument. A
// method that returns at once gives its result here; one that suspends resumes the caller later.
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun Method.invokeSuspend(obj: Any, args: Array<Any?>): Any? = suspendCoroutineUninterceptedOrReturn { cont ->
    invoke(obj, *args, cont)
}
