/*
 * Declares the online data operations: fetching by store code, and adding a customer whose time
 * may be null.
 */
package com.zendeza.visits.view.online

interface IOnlineInteractor {
    fun getOnline(store_code: String)
    fun addCustomer(
        customer_name: String,
        mobile: String,
        type: String,
        time: String?,
        franchise_id: String,
        user_id: String,
        store_code: String
    )
}
