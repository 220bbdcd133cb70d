/*
 * Holds the attended list, parsed by Gson from JSON, with an integer status.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class AttendedResponse(
    @SerializedName("data") val data: List<AttendedData>,
    @SerializedName("status") val status: Int
)
