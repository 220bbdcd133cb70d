/*
 * Checks the attended screen, which is the drawer's row at index 4. On opening it lists the
 * customers marked attended today and shows today's date labelled "Today". Its date picker lets an
 * earlier day be chosen. A pause and resume of the activity then shows that the picked day is
 * reloaded instead of today, and that a day with no attended customers hides the list behind the
 * empty text.
 */
package com.zendeza.visits.view.attended

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.view.home.HomeActivity
import com.zendeza.visits.view.attended.dialog.DatePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class AttendedFragmentTest : AppTest() {

    /**
     * The date header sits outside the list's rows, so its views are looked up from the whole
     * content area.
     */
    private val HomeActivity.content get() = findViewById<View>(android.R.id.content)

    @Test
    fun listsTodaysAttendedAndPicksAnEarlierDay() {
        // Marking one queued customer attended through the service before the screen opens leaves
        // today's list with exactly one row.
        queue("Ravi Kumar").forEach { services.attended(it).execute() }
        val home = startHome()
        home.open(4)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewAttended)
        waitUntil { !loading() && rows(list).size == 1 }
        val today = LocalDate.now()
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), home.content.text(R.id.date_picker_date_tv))
        assertEquals("Today", home.content.text(R.id.date_picker_weekday_tv))
        assertEquals("1 Ravi Kumar", "${list.row(0).text(R.id.attendedUserNoTextView)} ${list.row(0).text(R.id.attendedUserNameTextView)}")
        assertTrue(list.row(0).text(R.id.attendedTimeTextView).matches(Regex("\\d\\d:\\d\\d [AP]M")))

        home.findViewById<View>(R.id.date_picker_layout).performClick()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.container)!!
        // This is a lambda, not a value, because the dialog exists only after the click and has to
        // be looked up again on every check.
        val picker = { (fragment.childFragmentManager.findFragmentByTag("DatePickerFragment") as DialogFragment?)?.dialog as DatePickerDialog? }
        waitUntil { picker()?.isShowing == true }
        // A maxDate no later than now means no future day can be picked.
        assertTrue(picker()!!.datePicker.maxDate <= System.currentTimeMillis())
        val earlier = today.minusDays(3)
        // DatePickerDialog counts months from 0, so java.time's month number is lowered by one.
        picker()!!.updateDate(earlier.year, earlier.monthValue - 1, earlier.dayOfMonth)
        picker()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // In a fresh backend nothing was attended three days back, so the reload hides the list.
        waitUntil { !loading() && list.visibility == View.GONE }
        // The closed picker holds on to no screen.
        assertNull(DatePickerFragment.mListener)
        // The app going to the back and coming to the front again reloads the picked day.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }
        waitUntil { !loading() }
        assertEquals(earlier.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), home.content.text(R.id.date_picker_date_tv))
        assertEquals(earlier.format(DateTimeFormatter.ofPattern("EEEE")), home.content.text(R.id.date_picker_weekday_tv))
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.emptyListTextView).visibility)
    }
}
