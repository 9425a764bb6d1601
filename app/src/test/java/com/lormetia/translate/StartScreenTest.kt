/*
 * Checks that the manifest's launcher intent names MainActivity. It also checks that, on the
 * screen this intent starts, the phrasebook button starts HandbookActivity.
 */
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
class StartScreenTest {

    @Test
    fun theLauncherIsTheStartScreenAndItOpensThePhrasebook() {
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        activity.findViewById<Button>(R.id.btn_phrasebook).performClick()
        // The started intent is read from the shadow; the phrasebook screen itself is never
        // created here.
        assertEquals(HandbookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
