package com.zendeza.visits.view.home

import android.widget.Button
import android.widget.EditText
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ServiceTimeBottomSheetTest : AppTest() {

    private fun backendServiceTime() = services.getServiceTime("21", "11").execute().body()!!.data.serviceTime

    @Test
    fun showsChecksAndSetsTheServiceTime() {
        val home = startHome()
        home.open(1)
        waitUntil { home.supportFragmentManager.findFragmentByTag("ServiceDialog")?.isVisible == true }
        val sheet = home.supportFragmentManager.findFragmentByTag("ServiceDialog")!!.view!!
        val minutes = sheet.findViewById<EditText>(R.id.addServiceTimeMinEditText)
        waitUntil { minutes.text.toString() == "15" }

        for (invalid in listOf("", "61")) {
            minutes.setText(invalid)
            sheet.findViewById<Button>(R.id.addServiceTimeOKButton).performClick()
            assertEquals("Please enter valid time", ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        assertEquals("15", backendServiceTime())

        minutes.setText("30")
        sheet.findViewById<Button>(R.id.addServiceTimeOKButton).performClick()
        assertEquals("Service duration updated successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("30", prefs.getString(SharedPrefs.SERVICE_TIME, ""))
        waitUntil { home.supportFragmentManager.findFragmentByTag("ServiceDialog") == null }
        waitUntil { backendServiceTime() == "30" }
    }
}
