/*
 * Gson target for the on-hold list reply: status plus OnHoldData rows.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class OnHoldResponse (
    @SerializedName("data")
    val data  : List<OnHoldData>,

    @SerializedName("status")
    val status: Int
)
