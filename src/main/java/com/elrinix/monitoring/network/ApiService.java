/*
 * Declares the server's REST calls for Retrofit, which ServiceGenerator turns into a working
 * client against Constant.BASE_URL. Login and token refresh post a JSON body and set Content-Type
 * through an annotation. The device, notification and alarm calls take the access token in the
 * x-access-token header and the content type as an argument. Each method returns a Call that does
 * nothing until it is executed or enqueued.
 */
package com.elrinix.monitoring.network;

import com.elrinix.monitoring.model.DeviceDetailsModel;
import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.model.ErrorApiResponseModel;
import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.model.NotificationListModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {


    @Headers("Content-Type: application/json")
    @POST("/login/mobile")
    Call<LoginModel.LoginDataModel> userLogin(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/logout/mobile/{userId}")
    Call<ErrorApiResponseModel> logoutApi(@Path("userId") String userId);


    /**
     * The paths begin with a slash, so Retrofit resolves them from the host root and drops any
     * path part of the base URL.
     */
    @GET("/devices/mobile/{device_id}")
    Call<DeviceDetailsModel> getDeviceDetails(@Header("x-access-token") String auth, @Header("Content-Type") String contentType, @Path("device_id") String device_id);

    @GET("/devices/mobile/{userId}/getNotifications")
    Call<NotificationListModel> getNotificationListData(@Header("x-access-token") String auth, @Header("Content-Type") String contentType, @Path("userId") String userId);

    @GET("/devices/mobile?")
    Call<DeviceListModel> getDeviceList(@Header("x-access-token") String auth, @Header("Content-Type") String contentType, @Query("company_id") String companyId);


    /**
     * Returns the raw ResponseBody, so no converter parses the reply.
     */
    @PUT("/devices/mobile/{device_id}/set-alarm")
    Call<ResponseBody> putAlarmStatus(@Header("x-access-token") String auth, @Header("Content-Type") String contentType, @Path("device_id") String device_id, @Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/login/new-token")
    Call<LoginModel.LoginDataModel> getRefreshToken(@Body RequestBody body);

}
