/*
 * Holds one on-hold customer as Gson reads it, each property bound by @SerializedName to its JSON
 * key, such as customer_id.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class OnHoldData (
    @SerializedName("customer_id")
    val customerId    : String,

    @SerializedName("mobile")
    val mobile        : String,

    @SerializedName("name")
    val name          : String,

    @SerializedName("status")
    val status        : String,

    @SerializedName("time")
    val time          : String
)
