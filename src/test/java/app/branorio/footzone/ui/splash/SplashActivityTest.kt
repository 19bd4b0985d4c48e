/*
 * Robolectric tests for the splash screen, driven by the Firestore document settings/setting. Each
 * test writes or leaves out that document, starts SplashActivity, and idles the main looper. With
 * good settings MainActivity starts and the values are copied into DataHelper and Const.
 * Maintenance shows the notify message and finishes on OK. Missing settings show a load error
 * whose OK reads the document again. tearDown deletes the document so no test sees another test's
 * settings.
 */
package app.branorio.footzone.ui.splash

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.branorio.footzone.Const
import app.branorio.footzone.MainActivity
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Setting

import com.google.firebase.firestore.FirebaseFirestore

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * One document shared by all tests. The missing-settings test relies on it being absent.
     */
    private val settings = FirebaseFirestore.getInstance().collection("settings").document("setting")

    @After
    fun tearDown() {
        settings.delete()
        stopKoin()
    }

    private fun startSplash(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs posted callbacks so the settings read and any dialog are handled before assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The cast fails the test if the latest dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun messageOf(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun goodSettingsOpenMainWithSettingsFilled() {
        settings.set(Setting(current_season = "2021", api_key = "key-1", api_url = "http://127.0.0.1:1/"))

        val activity = startSplash()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("key-1", DataHelper.setting!!.api_key)
        // The API key is also copied into Const.API_KEY, alongside DataHelper.setting.
        assertEquals("key-1", Const.API_KEY)
        assertEquals("2021", DataHelper.currentSeason)
    }

    @Test
    fun maintenanceShowsMessageAndStays() {
        settings.set(Setting(maintain = true, notify_message = "Back soon"))

        val activity = startSplash()

        assertEquals("Back soon", messageOf(latestDialog()))
        // The app-open ad completing after the dialog doesn't pass it either.
        activity.startMainActivity()
        // Nothing is started while maintenance is on.
        assertNull(shadowOf(activity).nextStartedActivity)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK on the maintenance dialog finishes the splash.
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun noSettingsShowsLoadErrorAndOkAsksAgain() {
        val activity = startSplash()
        val dialog = latestDialog()
        assertEquals(activity.getString(app.branorio.footzone.R.string.error_load_data_msg), messageOf(dialog))
        assertNull(shadowOf(activity).nextStartedActivity)

        // The settings arrive before the user retries.
        settings.set(Setting(current_season = "2022"))
        // OK reads the settings again and this time finds them, so MainActivity opens with season
        // 2022.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("2022", DataHelper.currentSeason)
    }
}
