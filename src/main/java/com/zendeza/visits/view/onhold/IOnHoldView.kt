/*
 * Callbacks the on-hold screen receives for list and re-attend results, plus onReAttended, which
 * starts a re-attend request for an entry.
 */
package com.zendeza.visits.view.onhold

import com.zendeza.visits.services.OnHoldData
import com.zendeza.visits.services.OnHoldResponse
import com.zendeza.visits.services.Response

interface IOnHoldView {
    fun onOnHoldCompleted(data : OnHoldResponse)
    fun onFailed(msg : String)
    fun onReAttended(position: Int, data: OnHoldData)
    fun onReAttendedCompleted(data : Response)
    fun onReAttendedFailed(msg : String)
}
