/*
 * Exercises the online screen, which is the drawer's row at index 3. It lists the franchise's
 * three bookings with number, name, date and phone, and a booking without a phone shows an empty
 * phone field. Each booking is queued through a sheet. The sheet's gender step is passed as it
 * stands, and then comes a time step. Times typed with or without leading zeros both become the
 * queued time. A booking with no phone is refused and stays out of the queue.
 */
package com.zendeza.visits.view.online

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OnlineFragmentTest : AppTest() {

    /** Opens the add sheet from the booking's row and goes past the gender step. */
    private fun HomeActivity.openSheet(list: RecyclerView, position: Int): View {
        // Waiting for any pending layout to finish means the row views looked up next are the ones
        // on screen.
        waitUntil { !list.isLayoutRequested }
        // A row may already be expanded by an earlier tap, and a second tap would collapse it, so
        // the row is clicked only while its add button is hidden.
        if (!list.row(position).findViewById<View>(R.id.onlineAddToQueueConstraintLayout).isShown) list.row(position).performClick()
        waitUntil { list.row(position).findViewById<View>(R.id.onlineAddToQueueConstraintLayout).isShown }
        list.row(position).findViewById<View>(R.id.onlineAddToQueueConstraintLayout).performClick()
        waitUntil { supportFragmentManager.findFragmentByTag("OnlineDialog")?.isVisible == true }
        val sheet = supportFragmentManager.findFragmentByTag("OnlineDialog")!!.view!!
        // Passing the gender step without a choice moves the sheet on to the time step.
        sheet.findViewById<Button>(R.id.addCustomerGenderButton).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.customerTimeConstraintLayout).visibility)
        return sheet
    }

    private fun View.addAt(hour: String, minute: String) {
        // Resetting the toasts means each assertion sees only this attempt's message.
        ShadowToast.reset()
        findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).setText(hour)
        findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).setText(minute)
        findViewById<Button>(R.id.addCustomerTimeButton).performClick()
    }

    @Test
    fun listsTheStoresBookingsAndQueuesOneAtATime() {
        val home = startHome()
        home.open(3)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewOnline)
        waitUntil { !loading() && rows(list).size == 3 }
        assertEquals(listOf("1 Meera Iyer 18-12-2026 9876500011", "2 Kabir Singh 19-12-2026 9876500022", "3 Farah Khan 20-12-2026 "), rows(list).map {
            "${it.text(R.id.onlineUserNoTextView)} ${it.text(R.id.onlineUserNameTextView)} ${it.text(R.id.onlineTimeTextView)} ${it.text(R.id.onlineUserPhoneTextView)}"
        })

        // A quick second tap, before the list is laid out again, is let go.
        list.row(0).run { performClick(); performClick() }
        val sheet = home.openSheet(list, 0)
        // An hour with an empty minute field is refused, and so is hour 24.
        for ((hour, minute) in listOf("7" to "", "24" to "5")) {
            sheet.addAt(hour, minute)
            assertEquals("Please enter valid time", ShadowToast.getTextOfLatestToast())
        }
        sheet.addAt("7", "5")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to Queue Successfully" && !loading() }

        // single() also asserts that exactly one customer is in the queue.
        val queued = services.getQueueData("21").execute().body()!!.data.single()
        assertEquals("Meera Iyer 9876500011", "${queued.name} ${queued.mobile}")
        // Hour 7 and minute 5 are stored zero-padded with 00 seconds, as in "07:05:00".
        assertTrue(queued.time.endsWith(" 07:05:00"))

        // Hours and minutes typed with their leading zero.
        home.openSheet(list, 1).addAt("09", "05")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to Queue Successfully" && !loading() }
        // Hour "09" and minute "05" with leading zeros give the same "09:05:00" form.
        assertTrue(services.getQueueData("21").execute().body()!!.data.single { it.name == "Kabir Singh" }.time.endsWith(" 09:05:00"))

        // A booking without a phone number is refused, and the user is told so.
        home.openSheet(list, 2).addAt("10", "30")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" && !loading() }
        // The refused booking never reaches the queue, and the two earlier bookings stay in it.
        assertEquals(listOf("Meera Iyer", "Kabir Singh"), queueNames())
    }
}
