/*
 * Presenter contract for the online screen, with the same two calls and parameters as
 * IOnlineInteractor.
 */
package com.zendeza.visits.view.online

interface IOnlinePresenter {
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
