/*
 * Tests the queue screen, the first screen HomeActivity shows. Its rows are numbered from 1 and
 * show the customer's name, phone and an "hh:mm AM/PM" time. Tapping a row shows its actions, and
 * tapping again hides them. The attended and on-hold actions move the customer into the matching
 * backend list, and an emptied queue shows the empty text. The call icon opens the dialer. The add
 * button opens a walk-in sheet that checks name and then phone before the gender step queues the
 * customer.
 */
package com.zendeza.visits.view.queue

import android.content.Intent
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.commons.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class QueueFragmentTest : AppTest() {

    @Test
    fun listsTheQueueAndExpandsARow() {
        queue("Ravi Kumar", "Sita Devi")
        // startHome already waits for the queue to load, so the rows can be read at once.
        val list = startHome().findViewById<RecyclerView>(R.id.recyclerViewQueue)
        assertEquals(listOf("1 Ravi Kumar 9876500010", "2 Sita Devi 9876500011"), rows(list).map {
            "${it.text(R.id.queueUserNoTextView)} ${it.text(R.id.queueUserNameTextView)} ${it.text(R.id.queueUserPhoneTextView)}"
        })
        // The time follows getFormattedTime's "hh:mm a" pattern.
        assertTrue(list.row(0).text(R.id.queueTimeTextView).matches(Regex("\\d\\d:\\d\\d [AP]M")))

        // A quick second tap, before the list is laid out again, is let go.
        list.row(1).run { performClick(); performClick() }
        // The second tap is ignored, so the row ends up expanded after two clicks.
        waitUntil { list.row(1).findViewById<View>(R.id.queueExpandedConstraintLayout).visibility == View.VISIBLE }
        // Expanding one row leaves the other rows' action areas hidden.
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.queueExpandedConstraintLayout).visibility)
        list.row(1).performClick()
        waitUntil { list.row(1).findViewById<View>(R.id.queueExpandedConstraintLayout).visibility == View.GONE }
    }

    @Test
    fun attendsAndHoldsCustomers() {
        queue("Ravi Kumar", "Sita Devi")
        val home = startHome()
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewQueue)
        // The attended action is shown only after the row is expanded.
        list.row(0).performClick()
        waitUntil { list.row(0).findViewById<View>(R.id.queueAttendedConstraintLayout).isShown }
        list.row(0).findViewById<ConstraintLayout>(R.id.queueAttendedConstraintLayout).performClick()
        waitUntil { !loading() }
        // queueNames asks the backend, so this checks the server side once the loading dialog has
        // gone.
        assertEquals(listOf("Sita Devi"), queueNames())
        // getCurrentDate gives "dd-MM-yyyy", the date form the attended request is given here.
        assertEquals(listOf("Ravi Kumar"), services.getAttendedData("21", getCurrentDate()).execute().body()!!.data.map { it.name })
        // The list reloads after the action, and the test waits until the attended customer's row
        // is gone.
        waitUntil { rows(list).size == 1 }

        list.row(0).performClick()
        waitUntil { list.row(0).findViewById<View>(R.id.queueOnHoldConstraintLayout).isShown }
        list.row(0).findViewById<ConstraintLayout>(R.id.queueOnHoldConstraintLayout).performClick()
        waitUntil { !loading() }
        assertEquals(listOf("Sita Devi"), services.getOnHoldData("21").execute().body()!!.data.map { it.name })
        // Once the last customer is put on hold, the list is hidden and the empty text takes its
        // place.
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.emptyListTextView).visibility)
    }

    @Test
    fun callsTheRowsMobile() {
        queue("Ravi Kumar")
        val home = startHome()
        home.findViewById<RecyclerView>(R.id.recyclerViewQueue).row(0).findViewById<ImageView>(R.id.queueCallImageView).performClick()
        // The call icon starts a dial intent, which opens the dialer without placing the call.
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: URI is built from the row's mobile number.
        assertEquals("tel:9876500010", dial.dataString)
    }

    @Test
    fun addsAWalkInAfterCheckingNameAndPhone() {
        queue("Ravi Kumar")
        val home = startHome()
        home.findViewById<FloatingActionButton>(R.id.addCustomerFAB).performClick()
        waitUntil { home.supportFragmentManager.findFragmentByTag("Dialog")?.isVisible == true }
        // This advances the main looper by another second, so that anything posted with a delay
        // while the sheet opens has run before its views are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = home.supportFragmentManager.findFragmentByTag("Dialog")!!.view!!
        // Each step of the sheet is a layout that is shown only after the step before it passes,
        // so visibility shows how far the sheet has come.
        fun step(id: Int) = sheet.findViewById<View>(id).visibility

        // A name made only of spaces is refused, and the phone step stays hidden.
        sheet.findViewById<AppCompatEditText>(R.id.customerName).setText("  ")
        sheet.findViewById<Button>(R.id.addCustomerNameButton).performClick()
        assertEquals("Please enter customer name", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, step(R.id.customerPhoneConstraintLayout))
        sheet.findViewById<AppCompatEditText>(R.id.customerName).setText("Asha Nair")
        sheet.findViewById<Button>(R.id.addCustomerNameButton).performClick()

        // An eight-digit number is refused, while the ten-digit one below moves the sheet on to
        // the gender step.
        sheet.findViewById<AppCompatEditText>(R.id.customerPhone).setText("98765432")
        sheet.findViewById<Button>(R.id.addCustomerPhoneButton).performClick()
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, step(R.id.customerGenderConstraintLayout))
        sheet.findViewById<AppCompatEditText>(R.id.customerPhone).setText("9876543210")
        sheet.findViewById<Button>(R.id.addCustomerPhoneButton).performClick()
        assertEquals(View.VISIBLE, step(R.id.customerGenderConstraintLayout))

        val female = sheet.findViewById<ImageView>(R.id.addCustomerFemaleImageView)
        female.performClick()
        // Picking female switches its icon to the white variant, and the male icon keeps its plain
        // drawable.
        assertEquals(R.drawable.woman_white, shadowOf(female.drawable).createdFromResId)
        assertEquals(R.drawable.man, shadowOf(sheet.findViewById<ImageView>(R.id.addCustomerMaleImageView).drawable).createdFromResId)

        sheet.findViewById<Button>(R.id.addCustomerGenderButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to Queue Successfully" && !loading() }
        // The new walk-in is added after the customer who was already queued.
        assertEquals(listOf("Ravi Kumar", "Asha Nair"), queueNames())
        waitUntil { home.supportFragmentManager.findFragmentByTag("Dialog") == null }
        // After a successful add, the name field of the closed sheet has been cleared.
        assertEquals("", sheet.findViewById<AppCompatEditText>(R.id.customerName).text.toString())
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewQueue)
        waitUntil { rows(list).size == 2 }
        // The queue reloads, and the walk-in shows as the second row.
        assertEquals("Asha Nair", list.row(1).text(R.id.queueUserNameTextView))
    }
}
