/*
 * Holds one queued customer as Gson reads it; it matches OnHoldData but adds userId from the
 * user_id key.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class QueueData (
    @SerializedName("customer_id")
    val customerId    : String,

    @SerializedName("mobile")
    val mobile        : String,

    @SerializedName("name")
    val name          : String,

    @SerializedName("status")
    val status        : String,

    @SerializedName("time")
    val time          : String,

    @SerializedName("user_id")
    val userId        : String
)
