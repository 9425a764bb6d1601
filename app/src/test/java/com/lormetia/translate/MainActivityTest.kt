package com.lormetia.translate

import android.widget.Button
import com.lormetia.translate.handbook.HandbookActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun phrasebookButtonOpensThePhrasebook() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_phrasebook).performClick()
        assertEquals(HandbookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
