/*
 * Reply to the onhold, reattend and attended posts: result plus status.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("result")
    val result : String,

    @SerializedName("status")
    val status : Int
)
