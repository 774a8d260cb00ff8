/*
 * Declares five endpoints: device registration with a JSON body, a hail call, a pull by time and
 * device, and chant listing and multipart upload. Each method only returns a Call, and nothing is
 * sent until the caller executes or enqueues it.
 */
package com.zalmelix.api.zalmelix;

import com.zalmelix.api.zalmelix.model.Chant;
import com.zalmelix.api.zalmelix.response.DeviceResponse;
import com.zalmelix.api.zalmelix.response.PullResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit declaration of the zalmelix server API; paths start with a slash, so they ignore any
 * path in the base URL.
 */
public interface ZalmelixService {
    /**
     * The scalars converter declines this body type, so Gson writes it, using PostDeviceBody's
     * field names as the JSON keys.
     */
    @POST("/api/devices/")
    Call<DeviceResponse> postDevice(@Body PostDeviceBody body);

    /**
     * Void discards any response body.
     */
    @GET("/api/hail/")
    Call<Void> triggerPushMessage(@Query("device_id") String device_id);

    /**
     * since and device_id become query parameters, to which the client's interceptor also adds
     * format.
     */
    @GET ("/api/pull/")
    Call<PullResponse> pull(@Query("since") long since, @Query("device_id") String device_id);

    @GET ("/api/chants/")
    Call<List<Chant>> getChants(@Query("team") int team, @Query("since") long since);

    @POST ("/api/chants/")
    @Multipart
    Call<Chant> postChant(@Part("name") String name, @Part("name_tr") String name_tr, @Part("blurb") String blurb, @Part("blurb_tr") String blurb_tr, @Part("lyrics") String lyrics, @Part("lyrics_tr") String lyrics_tr, @Part("team") long team_id, @Part("type") long type, @Part("language_code") String language_code, @Part MultipartBody.Part file, @Part("submitform_notes") String sub_form_notes);

    /**
     * Field names are the JSON keys, so renaming one, such as device_manufacturer, changes what
     * the server receives; timezone is written as a number.
     */
    class PostDeviceBody {
        String account, bundle, device_id, device_manufacturer, device_model, os_version, team_ids;
        int timezone;

        public PostDeviceBody(String account, String bundle, String device_id, String device_manufacturer, String device_model, String os_version, String team_ids, int timeZone) {
            this.account = account;
            this.bundle = bundle;
            this.device_id = device_id;
            this.device_manufacturer = device_manufacturer;
            this.device_model = device_model;
            this.os_version = os_version;
            this.team_ids = team_ids;
            this.timezone = timeZone;


        }
    }
}
