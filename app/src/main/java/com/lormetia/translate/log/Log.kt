package com.lormetia.translate.log

import android.util.Log

/**
 * Writes msg as one Logcat line under the app's tag.
 */
fun log(msg: String) {
    Log.d("Translate", msg)
}
