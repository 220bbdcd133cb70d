/*
 * Online customer list reply; its rows sit under key response, not data.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class OnlineResponse (
    @SerializedName("response")
    val response: List<ResponseData>,

    @SerializedName("status")
    val status: Int
)
