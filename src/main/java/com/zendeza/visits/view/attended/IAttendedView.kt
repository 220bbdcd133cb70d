package com.zendeza.visits.view.attended

import com.zendeza.visits.services.AttendedResponse

/**
 * onFailed gets the generic network message when a response cannot be handled.
 */
interface IAttendedView {
    fun onFailed(msg: String)
    fun onAttendedCompleted(data: AttendedResponse)
}
