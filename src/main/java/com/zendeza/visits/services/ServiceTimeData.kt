/*
 * Holds the data payload of a service-time reply, with its camelCase JSON keys mapped one to one
 * and every value kept as a string.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class ServiceTimeData (
    @SerializedName("franchiseId") val franchiseId: String,
    @SerializedName("serviceTime") val serviceTime: String,
    @SerializedName("userId") val userId: String
)
