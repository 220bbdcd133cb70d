/*
 * Callbacks the interactor uses to report a loaded response or an error message.
 */
package com.zendeza.visits.view.attended

import com.zendeza.visits.services.AttendedResponse

interface IAttendedInteractorListener {
    fun onFailed(msg: String)
    fun onAttendedCompleted(data: AttendedResponse)
}
