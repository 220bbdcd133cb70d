/*
 * Connects the queue screen to QueueInteractor by passing each request down and each result back
 * up unchanged. It acts as the interactor's listener and keeps a reference to the view it was
 * built with, so every response reaches that view.
 */
package com.zendeza.visits.view.queue

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueResponse
import com.zendeza.visits.services.Response

class QueuePresenter(val view: IQueueView) : IQueuePresenter, IQueueInteractorListener{

    /**
     * Given this presenter as its listener, so each presenter gets its own interactor, and results
     * come back to the methods below.
     */
    val mQueueInteractor = QueueInteractor(this)

    override fun getQueue(franchise_id: String) {
        mQueueInteractor.getQueue(franchise_id)
    }

    override fun onQueueCompleted(data: QueueResponse) {
        view.onQueueCompleted(data)
    }

    override fun onFailed(msg: String) {
        view.onFailed(msg)
    }

    override fun attend(id: String) {
        mQueueInteractor.attend(id)
    }

    override fun onAttendCompleted(data: Response) {
        view.onAttendCompleted(data)
    }

    override fun onAttendFailed(msg: String) {
        view.onAttendFailed(msg)
    }

    override fun onHold(id: String) {
        mQueueInteractor.onHold(id)
    }

    override fun onOnHoldCompleted(data: Response) {
        view.onOnHoldCompleted(data)
    }

    override fun onOnHoldFailed(msg: String) {
        view.onOnHoldFailed(msg)
    }

    override fun addCustomer(customer_name: String, mobile: String, type: String, time: String?, franchise_id: String, user_id: String, store_code: String) {
        mQueueInteractor.addCustomer(customer_name,mobile,type,time,franchise_id,user_id,
            store_code)
    }

    override fun onAddCustomerCompleted(data: AddCustomerResponse) {
        view.onAddCustomerCompleted(data)
    }

    override fun onAddCustomerFailed(msg: String) {
        view.onAddCustomerFailed(msg)
    }


}
