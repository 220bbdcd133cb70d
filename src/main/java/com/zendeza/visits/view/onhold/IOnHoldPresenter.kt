/*
 * Contract the on-hold screen calls to load or re-attend entries.
 */
package com.zendeza.visits.view.onhold

interface IOnHoldPresenter {
    fun getOnHold(franchise_id : String)
    fun reAttended(id : String)
}
