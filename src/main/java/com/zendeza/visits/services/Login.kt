/*
 * Holds the settings nested under the login key of LoginResponse as one immutable value that Gson
 * fills field by field. Each property is read from the JSON key named in its annotation, and the
 * stores key expands into a list of Store objects. Some flags are typed Boolean and others, such
 * as acepEnabled and gsTinFlag, Int, so each must be read by its declared type.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("acepEnabled")
    val acepEnabled: Int,
    @SerializedName("autoDiscountEnabled")
    val autoDiscountEnabled: Boolean,
    @SerializedName("callBackFlag")
    val callBackFlag: Boolean,
    @SerializedName("dualCoEnabled")
    val dualCoEnabled: Boolean,
    @SerializedName("email")
    val email: String,
    @SerializedName("facilityCode")
    val facilityCode: String,
    @SerializedName("franchiseAcctGroup")
    val franchiseAcctGroup: Int,
    @SerializedName("franchiseId")
    val franchiseId: String,
    @SerializedName("franchiseType")
    val franchiseType: Int,
    @SerializedName("fullOrderPayment")
    val fullOrderPayment: Boolean,
    @SerializedName("groupId")
    val groupId: Int,
    @SerializedName("groupType")
    val groupType: Int,
    @SerializedName("gsTinFlag")
    val gsTinFlag: Int,
    @SerializedName("hasPinelabEdm")
    val hasPinelabEdm: Boolean,
    @SerializedName("keyExpirationTime")
    val keyExpirationTime: Int,
    @SerializedName("lastPieceBlocked")
    val lastPieceBlocked: Boolean,
    @SerializedName("loggedInUserName")
    val loggedInUserName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("orderBlockType")
    val orderBlockType: Int,
    @SerializedName("orderEndPoint")
    val orderEndPoint: Int,
    @SerializedName("otpMandateEnabled")
    val otpMandateEnabled: Boolean,
    @SerializedName("passwordUpdateDate")
    val passwordUpdateDate: String,
    @SerializedName("pincode")
    val pincode: String,
    @SerializedName("role")
    val role: Int,
    @SerializedName("sessionToken")
    val sessionToken: String,
    @SerializedName("shipToCustomer")
    val shipToCustomer: Int,
    @SerializedName("stores")
    val stores: List<Store>,
    @SerializedName("userEmail")
    val userEmail: String,
    @SerializedName("userId")
    val userId: String
)
