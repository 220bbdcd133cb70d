package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

// Add Customer
data class AddCustomerResponse(
    @SerializedName("customer_id")
    val customerId: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("status")
    val status: Int
)
