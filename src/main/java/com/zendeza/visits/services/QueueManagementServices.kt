/*
 * Declares the queue service's endpoints for Retrofit, with Gson turning each JSON reply into its
 * response class. GET methods send arguments as query parameters and form-encoded POST methods as
 * form fields. Each method only builds a Call, which sends nothing until executed or enqueued, and
 * create() supplies the implementation.
 */
package com.zendeza.visits.services

import com.zendeza.visits.commons.Constants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QueueManagementServices {
    @GET("queue_list.php")
    fun getQueueData(
        @Query("franchise_id") franchise_id: String
    ): Call<QueueResponse>

    @FormUrlEncoded
    @POST("login.php")
    fun loginUser(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<LoginResponse>

    /**
     * Reads the value that setServiceTime writes; both use service_time.php, told apart by GET
     * versus POST.
     */
    @GET("service_time.php")
    fun getServiceTime(
        @Query("franchise_id") franchise_id: String,
        @Query("user_id") user_id: String
    ): Call<ServiceTimeResponse>

    @FormUrlEncoded
    @POST("service_time.php")
    fun setServiceTime(
        @Field("franchise_id") franchise_id: String,
        @Field("user_id") user_id: String,
        @Field("service_time") service_time: String
    ): Call<ServiceTimeResponse>

    @FormUrlEncoded
    @POST("onhold.php")
    fun onHold(
        @Field("id") id: String
    ): Call<Response>

    @FormUrlEncoded
    @POST("reattend.php")
    fun reAttended(
        @Field("id") id: String
    ): Call<Response>

    @FormUrlEncoded
    @POST("attended.php")
    fun attended(
        @Field("id") id: String
    ): Call<Response>

    @GET("attended_list.php")
    fun getAttendedData(
        @Query("franchise_id") franchise_id: String,
        @Query("date") date: String
    ): Call<AttendedResponse>

    @GET("onhold_list.php")
    fun getOnHoldData(
        @Query("franchise_id") franchise_id: String
    ): Call<OnHoldResponse>

    @GET("online_customer_list.php")
    fun getOnlineData(
        @Query("store_code") store_code: String
    ): Call<OnlineResponse>

    @FormUrlEncoded
    @POST("add_customer.php")
    fun addCustomer(
        @Field("customer_name") customer_name: String,
        @Field("mobile") mobile: String,
        @Field("type") type: String,
        @Field("time") time: String?,
        @Field("franchise_id") franchise_id: String,
        @Field("user_id") user_id: String,
        @Field("store_code") store_code: String
    ): Call<AddCustomerResponse>

    companion object {
        fun create(): QueueManagementServices {
            val logger = HttpLoggingInterceptor()
            // NONE logs nothing; raising the level to BODY prints requests and replies.
            logger.level = HttpLoggingInterceptor.Level.NONE

            // A connection or read taking over 30 seconds fails the Call with a timeout exception.
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .build()

            // Retrofit throws if BASE_URL does not end with a slash; endpoint paths resolve
            // relative to it.
            return Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)  // Use custom client instead of default
                .build()
                .create(QueueManagementServices::class.java)
        }
    }
}
