/*
 * Callbacks for both on-hold requests; each request reports failure through its own method.
 */
package com.zendeza.visits.view.onhold

import com.zendeza.visits.services.OnHoldResponse
import com.zendeza.visits.services.Response

interface IOnHoldInteractorListener {
    fun onOnHoldCompleted(data : OnHoldResponse)
    fun onFailed(msg : String)
    fun onReAttendedCompleted(data : Response)
    fun onReAttendedFailed(msg : String)
}
