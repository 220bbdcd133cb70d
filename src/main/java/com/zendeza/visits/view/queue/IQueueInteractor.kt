/*
 * Queue operations an interactor performs: load a franchise's queue, attend or hold an entry by
 * id, and add a customer.
 */
package com.zendeza.visits.view.queue

interface IQueueInteractor{
    fun getQueue(franchise_id: String)
    fun attend(id: String)
    fun onHold(id: String)
    fun addCustomer(customer_name: String, mobile: String, type: String, time: String?,
                    franchise_id: String, user_id: String, store_code: String)
}
