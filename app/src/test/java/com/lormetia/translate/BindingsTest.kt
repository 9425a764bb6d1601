/*
 * Inflates, through their binding classes, the layouts that no screen inflates, using a started
 * MainActivity's inflater. A layout missing a view its binding requires makes inflate throw, and
 * the test fails.
 */
package com.lormetia.translate

import com.lormetia.handbook.databinding.LayoutItemSentenceEndBinding
import com.lormetia.translate.dictionary.databinding.ActivityDictionaryLoadingBinding
import com.lormetia.translate.dictionary.databinding.ItemDictionaryRefreshBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The layouts that no screen inflates through its binding class (the screens' tests cover the rest).
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun theLayoutsNoScreenInflatesMatchTheirBindings() {
        val inflater = Robolectric.buildActivity(MainActivity::class.java).setup().get().layoutInflater
        // There is no assertion: the test passes when all three inflate without an exception.
        LayoutItemSentenceEndBinding.inflate(inflater)
        ActivityDictionaryLoadingBinding.inflate(inflater)
        ItemDictionaryRefreshBinding.inflate(inflater)
    }
}
