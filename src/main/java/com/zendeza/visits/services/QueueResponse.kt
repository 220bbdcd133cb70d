/*
 * Gson target for the queue_list.php reply: status plus QueueData rows.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class QueueResponse (
    @SerializedName("data")
    val data  : List<QueueData>,

    @SerializedName("status")
    val status: Int
)
