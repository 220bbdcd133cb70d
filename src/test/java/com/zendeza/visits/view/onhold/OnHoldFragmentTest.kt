/*
 * Checks the on-hold screen, which is the drawer's row at index 2. It lists the customers put on
 * hold through the service, numbered from 1 with their name and phone. Re-attending the first
 * customer drops them from this list and returns them to the waiting queue.
 */
package com.zendeza.visits.view.onhold

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import org.junit.Assert.assertEquals
import org.junit.Test

class OnHoldFragmentTest : AppTest() {

    @Test
    fun listsHeldCustomersAndReAttendsOne() {
        queue("Ravi Kumar", "Sita Devi").forEach { services.onHold(it).execute() }
        val home = startHome()
        home.open(2)
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewOnHold)
        waitUntil { !loading() && rows(list).size == 2 }
        assertEquals(listOf("1 Ravi Kumar 9876500010", "2 Sita Devi 9876500011"), rows(list).map {
            "${it.text(R.id.onHoldUserNoTextView)} ${it.text(R.id.onHoldUserNameTextView)} ${it.text(R.id.onHoldUserPhoneTextView)}"
        })

        // A quick second tap, before the list is laid out again, is let go.
        list.row(0).run { performClick(); performClick() }
        // Despite the two clicks, the row ends up expanded, because the second click is ignored.
        // Its re-attend action is therefore shown.
        waitUntil { list.row(0).findViewById<View>(R.id.onHoldReAttendedConstraintLayout).isShown }
        list.row(0).findViewById<View>(R.id.onHoldReAttendedConstraintLayout).performClick()
        waitUntil { !loading() && rows(list).size == 1 }
        assertEquals("Sita Devi", list.row(0).text(R.id.onHoldUserNameTextView))
        assertEquals(listOf("Ravi Kumar"), queueNames())
    }
}
