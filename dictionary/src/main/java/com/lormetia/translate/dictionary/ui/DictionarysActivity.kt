/*
 * Shows dictionary results in a bottom-anchored window that slides in and out and hosts
 * DictionaryShowFragment. The extension functions form the usual path: findDictionary fetches a
 * DictionaryData, and navigationDictionaryShow passes that result and the query text to this
 * activity for a result.
 */
package com.lormetia.translate.dictionary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lormetia.translate.dictionary.R
import com.lormetia.translate.dictionary.ui.main.DictRequestHelper
import com.lormetia.translate.dictionary.ui.main.DictionaryData
import com.lormetia.translate.dictionary.ui.main.DictionaryRepoWrappers

class DictionarysActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the slide-in animation for the opening screen and leaves the previous screen
        // without an exit animation.
        overridePendingTransition(R.anim.set_bottom_sheet_slide_in, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionarys)

        // Takes 80% of the screen height, so a 2000 px display gives a 1600 px window, pinned to
        // the bottom at full width.
        val height = 0.8 * resources.displayMetrics.heightPixels
        val attr = window.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = height.toInt()
        window.attributes = attr
        // 显示字典结果
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, DictionaryShowFragment())
            .commitAllowingStateLoss()
    }

    override fun finish() {
        // The slide-out animation is set inside finish so every close that goes through finish
        // animates the same way.
        overridePendingTransition(0, R.anim.set_bottom_sheet_slide_out)
        super.finish()
    }
}

suspend fun Context.findDictionary(
    text: String, sourceTag: String, targetTag: String, key: String, sec: String
): DictionaryData? {
    // The helper is initialised on every call, before the search runs, using the application
    // context.
    DictRequestHelper.init(applicationContext)
    val wrappers = DictionaryRepoWrappers(key, sec)
    // May return null, so callers must check the result before passing it to
    // navigationDictionaryShow.
    return wrappers.search(text, sourceTag, targetTag, applicationContext)
}

fun Activity.navigationDictionaryShow(
    requestCode: Int, dictionaryData: DictionaryData, text: String
) {
    val intent = Intent(this, DictionarysActivity::class.java)
    intent.putExtra(DictionaryShowFragment.EXTRA_DICTIONARY_RESULT, text)
    intent.putExtra(DictionaryShowFragment.EXTRA_DICTIONARY_DATA, dictionaryData)
    startActivityForResult(intent, requestCode)
}
