/*
 * Wraps a service-time reply: Gson fills data with a nested ServiceTimeData, next to a text
 * message and an integer status.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class ServiceTimeResponse (
    @SerializedName("data") val data: ServiceTimeData,
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: Int
)
