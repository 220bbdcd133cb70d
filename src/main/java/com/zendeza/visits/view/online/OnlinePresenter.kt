/*
 * Connects an online screen to OnlineInteractor. Requests for the store's online data and for
 * adding a customer go to the interactor. Each completion or failure callback comes back here and
 * is passed to the view unchanged.
 */
package com.zendeza.visits.view.online

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.OnlineResponse

class OnlinePresenter (val view: IOnlineView) : IOnlinePresenter, IOnlineInteractorListener {

    /**
     * The interactor gets this presenter as its listener, so its results arrive through the on...
     * methods below.
     */
    val mOnlineInteractor = OnlineInteractor(this)

    override fun getOnline(store_code: String) {
        mOnlineInteractor.getOnline(store_code)
    }

    override fun onOnlineCompleted(data: OnlineResponse) {
        view.onOnlineCompleted(data)
    }

    override fun onFailed(msg: String) {
        view.onFailed(msg)
    }

    override fun addCustomer(customer_name: String, mobile: String, type: String, time: String?, franchise_id: String, user_id: String, store_code: String) {
        mOnlineInteractor.addCustomer(customer_name, mobile, type, time, franchise_id, user_id, store_code)
    }

    override fun onAddCustomerCompleted(data: AddCustomerResponse) {
        view.onAddCustomerCompleted(data)
    }

    override fun onAddCustomerFailed(msg: String) {
        view.onAddCustomerFailed(msg)
    }

}
