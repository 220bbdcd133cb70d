/*
 * Requests the queue screen makes of its presenter. Their signatures match IQueueInteractor's one
 * for one, so each can be forwarded as is.
 */
package com.zendeza.visits.view.queue

interface IQueuePresenter {
    fun getQueue(franchise_id: String)
    fun attend(id: String)
    fun onHold(id: String)
    fun addCustomer(customer_name: String, mobile: String, type: String, time: String?,
                    franchise_id: String, user_id: String, store_code: String)
}
