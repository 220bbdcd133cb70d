/*
 * Describes one appointment record as Gson deserializes it. Each snake_case JSON key maps onto a
 * camelCase property through SerializedName. Dates, times and ids stay as raw strings and are not
 * parsed here, so callers must do any date or number conversion themselves.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take whatever JSON type arrives, using Gson's default mapping, such as
 * Double for a number or a map for an object. Callers must check the runtime type before using
 * them.
 */
data class ResponseData (
    @SerializedName("appointment_date") val appointmentDate: String,
    @SerializedName("appointment_time") val appointmentTime: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("cust_name") val custName: String,
    @SerializedName("customer_id_phone") val customerIdPhone: String,
    @SerializedName("data_insert_date") val dataInsertDate: String,
    @SerializedName("deleted_at") val deletedAt: Any,
    @SerializedName("id") val id: String,
    @SerializedName("increment_id") val incrementId: Any,
    @SerializedName("inv_status_type") val invStatusType: Any,
    @SerializedName("order_created_at") val orderCreatedAt: Any,
    @SerializedName("order_type") val orderType: Any,
    @SerializedName("post_id") val postId: String,
    @SerializedName("start_date_condition") val startDateCondition: String,
    @SerializedName("store_code") val storeCode: String,
    @SerializedName("store_name") val storeName: String,
    @SerializedName("updated_at") val updatedAt: String
)
