package com.zendeza.visits.view.online

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OnlineFragmentTest : AppTest() {

    @Test
    fun listsTheStoresBookingsAndQueuesOneAtATime() {
        val home = startHome()
        home.open(3)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewOnline)
        waitUntil { !loading() && rows(list).size == 2 }
        assertEquals(listOf("1 Meera Iyer 18-12-2026 9876500011", "2 Kabir Singh 19-12-2026 9876500022"), rows(list).map {
            "${it.text(R.id.onlineUserNoTextView)} ${it.text(R.id.onlineUserNameTextView)} ${it.text(R.id.onlineTimeTextView)} ${it.text(R.id.onlineUserPhoneTextView)}"
        })

        list.row(0).performClick()
        waitUntil { list.row(0).findViewById<View>(R.id.onlineAddToQueueConstraintLayout).isShown }
        list.row(0).findViewById<View>(R.id.onlineAddToQueueConstraintLayout).performClick()
        waitUntil { home.supportFragmentManager.findFragmentByTag("OnlineDialog")?.isVisible == true }
        val sheet = home.supportFragmentManager.findFragmentByTag("OnlineDialog")!!.view!!
        sheet.findViewById<Button>(R.id.addCustomerGenderButton).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.customerTimeConstraintLayout).visibility)

        for ((hour, minute) in listOf("7" to "", "24" to "5")) {
            sheet.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).setText(hour)
            sheet.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).setText(minute)
            sheet.findViewById<Button>(R.id.addCustomerTimeButton).performClick()
            assertEquals("Please enter valid time", ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        sheet.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).setText("7")
        sheet.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).setText("5")
        sheet.findViewById<Button>(R.id.addCustomerTimeButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to Queue Successfully" && !loading() }

        val queued = services.getQueueData("21").execute().body()!!.data.single()
        assertEquals("Meera Iyer 9876500011", "${queued.name} ${queued.mobile}")
        assertTrue(queued.time.endsWith(" 07:05:00"))
    }
}
