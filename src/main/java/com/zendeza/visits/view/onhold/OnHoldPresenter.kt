/*
 * Forwards on-hold requests from the view to an OnHoldInteractor and hands each success or failure
 * callback straight back to the view, changing no data on the way.
 */
package com.zendeza.visits.view.onhold

import com.zendeza.visits.services.OnHoldResponse
import com.zendeza.visits.services.Response

class OnHoldPresenter(val view: IOnHoldView) : IOnHoldPresenter,
    IOnHoldInteractorListener {
    /**
     * Built with this presenter as its listener, so the interactor's results arrive in the
     * overrides below.
     */
    val mOnHoldInteractor: OnHoldInteractor = OnHoldInteractor(this)

    override fun getOnHold(franchise_id: String) {
        mOnHoldInteractor.getOnHold(franchise_id)
    }

    override fun onOnHoldCompleted(data: OnHoldResponse) {
        view.onOnHoldCompleted(data)
    }

    override fun onFailed(msg: String) {
        view.onFailed(msg)
    }

    override fun reAttended(id: String) {
        mOnHoldInteractor.reAttended(id)
    }

    override fun onReAttendedCompleted(data: Response) {
        view.onReAttendedCompleted(data)
    }

    override fun onReAttendedFailed(msg: String) {
        view.onReAttendedFailed(msg)
    }
}
