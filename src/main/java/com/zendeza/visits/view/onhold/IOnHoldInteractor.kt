/*
 * Contract for fetching on-hold entries and marking one re-attended.
 */
package com.zendeza.visits.view.onhold

interface IOnHoldInteractor {
    fun getOnHold(franchise_id : String)
    fun reAttended(id : String)
}
