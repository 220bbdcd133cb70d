/*
 * Covers the service-time sheet, which is opened from the drawer's row at index 1. The sheet fills
 * its minutes field with the current value. It refuses an empty field and "61" without changing
 * the backend. A valid value is saved both on the backend and in the preferences, and then the
 * sheet closes. With the backend stopped, a save shows the generic network error, leaves the
 * stored value as it was, and keeps the sheet open.
 */
package com.zendeza.visits.view.home

import android.widget.Button
import android.widget.EditText
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.Constants.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ServiceTimeBottomSheetTest : AppTest() {

    /**
     * Asks the backend directly for franchise 21 and user 11, the ids logIn stores, without going
     * through the app's screens.
     */
    private fun backendServiceTime() = services.getServiceTime("21", "11").execute().body()!!.data.serviceTime

    @Test
    fun showsChecksAndSetsTheServiceTime() {
        val home = startHome()
        home.open(1)
        waitUntil { home.supportFragmentManager.findFragmentByTag("ServiceDialog")?.isVisible == true }
        val sheet = home.supportFragmentManager.findFragmentByTag("ServiceDialog")!!.view!!
        val minutes = sheet.findViewById<EditText>(R.id.addServiceTimeMinEditText)
        // The minutes field is filled only after the sheet opens, so the test waits for the value
        // to load.
        waitUntil { minutes.text.toString() == "15" }

        for (invalid in listOf("", "61")) {
            minutes.setText(invalid)
            sheet.findViewById<Button>(R.id.addServiceTimeOKButton).performClick()
            assertEquals("Please enter valid time", ShadowToast.getTextOfLatestToast())
            // Clearing the recorded toasts keeps the next round's assertion from passing on this
            // round's message.
            ShadowToast.reset()
        }
        assertEquals("15", backendServiceTime())

        minutes.setText("30")
        sheet.findViewById<Button>(R.id.addServiceTimeOKButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Service duration updated successfully" }
        assertEquals("30", prefs.getString(SharedPrefs.SERVICE_TIME, ""))
        waitUntil { home.supportFragmentManager.findFragmentByTag("ServiceDialog") == null }
        assertEquals("30", backendServiceTime())

        // With the server gone, nothing is saved: the sheet stays up and says so.
        home.open(1)
        waitUntil { home.supportFragmentManager.findFragmentByTag("ServiceDialog")?.isVisible == true }
        val again = home.supportFragmentManager.findFragmentByTag("ServiceDialog")!!.view!!
        waitUntil { again.findViewById<EditText>(R.id.addServiceTimeMinEditText).text.toString() == "30" }
        // The backend is stopped only once the field has loaded, so the only request that fails is
        // the save.
        backend.stop()
        again.findViewById<EditText>(R.id.addServiceTimeMinEditText).setText("45")
        again.findViewById<Button>(R.id.addServiceTimeOKButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR }
        assertEquals("30", prefs.getString(SharedPrefs.SERVICE_TIME, ""))
        assertTrue(home.supportFragmentManager.findFragmentByTag("ServiceDialog")!!.isVisible)
    }
}
