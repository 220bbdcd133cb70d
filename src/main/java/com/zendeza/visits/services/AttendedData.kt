package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

// Attended List
data class AttendedData(
    @SerializedName("appointment_time") val appointmentTime: String,
    @SerializedName("attended_time") val attendedTime: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: String
)
