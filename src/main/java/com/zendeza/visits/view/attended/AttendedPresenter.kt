/*
 * Relays between the view and AttendedInteractor. Requests pass straight down, and success or
 * failure callbacks pass back to the view unchanged.
 */
package com.zendeza.visits.view.attended

import com.zendeza.visits.services.AttendedResponse

class AttendedPresenter(val view: IAttendedView) : IAttendedPresenter, IAttendedInteractorListener {

    val mAttendedInteractor = AttendedInteractor(this)

    override fun getAttended(franchise_id: String, date : String) {
        mAttendedInteractor.getAttended(franchise_id,date)
    }


    override fun onAttendedCompleted(data: AttendedResponse) {
        view.onAttendedCompleted(data)
    }

    override fun onFailed(msg: String) {
        view.onFailed(msg)
    }
}
