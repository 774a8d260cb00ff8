/*
 * Wraps the Retrofit ZalmelixService in an OkHttp client that logs each call and appends
 * format=json to every URL, and maps the app's arguments onto the service's parameters. register
 * runs synchronously and returns the whole Retrofit response. The other methods return unexecuted
 * Calls, so nothing is sent until the caller executes or enqueues them. The device id given to the
 * constructor is read only by triggerPushMessage.
 */
package com.zalmelix.api.zalmelix;

import com.zalmelix.api.zalmelix.model.Chant;
import com.zalmelix.api.zalmelix.response.DeviceResponse;
import com.zalmelix.api.zalmelix.response.PullResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for the zalmelix server, bound to one server URL and one device id for its lifetime.
 */
public class RestClient {

    public static final String FORMAT_PARAMETER_NAME  = "format";
    public static final String FORMAT_PARAMETER_VALUE = "json";
    private final String              deviceId;
    private       ZalmelixService    service;

    public RestClient(String server, String deviceId) {
        this.deviceId = deviceId;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request line and response status only, so no body (account, device token,
        // audio) reaches the device log.
        logging.setLevel( HttpLoggingInterceptor.Level.BASIC );

        // Application interceptors run in the order added, so the logger passes the request on
        // before format is appended, and the URL it logs lacks format=json.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().
                addInterceptor( logging )
                .addInterceptor( new Interceptor() {
                    @Override
                    public okhttp3.Response intercept( Chain chain ) throws IOException {
                        Request originalRequest = chain.request();
                        // addQueryParameter appends rather than replaces, so a URL already
                        // carrying format would send it twice; for example
                        // /api/pull/?since=5&device_id=x becomes
                        // /api/pull/?since=5&device_id=x&format=json.
                        HttpUrl url = originalRequest.url().newBuilder().addQueryParameter( FORMAT_PARAMETER_NAME, FORMAT_PARAMETER_VALUE ).build();
                        Request request = originalRequest.newBuilder()
                                .url( url )
                                .build();
                        return chain.proceed( request );
                    }
                } );

        OkHttpClient client = httpClient.build();

        // Scalars first, so the multipart text parts go as plain text rather than as JSON strings.
        Retrofit retrofit = new Retrofit.Builder().baseUrl( server )
                                                  .addConverterFactory( ScalarsConverterFactory.create() )
                                                  .addConverterFactory( GsonConverterFactory.create() )
                                                  .client( client )
                                                  .build();

        service = retrofit.create( ZalmelixService.class );
    }

    /**
     * Blocks until the server answers and returns the full Retrofit response, so the caller can
     * read the status code and error body; IOException means the request failed in transit. The
     * bundle value is fixed here, and deviceToken is sent in the device_id field.
     */
    public retrofit2.Response<DeviceResponse> register( String deviceToken, String teamIds, int timeZone, String deviceModel, String deviceManufacturer, String account, String osVersion, String language ) throws IOException {
        Call<DeviceResponse> responseCall = service.postDevice( new ZalmelixService.PostDeviceBody( account, "com.android.zalmelix", deviceToken, deviceManufacturer, deviceModel, osVersion, teamIds, timeZone ) );

        return responseCall.execute();

    }

    /**
     * Uses the constructor's device id; the Void type discards any response body.
     */
    public Call<Void> triggerPushMessage() {
        return service.triggerPushMessage( deviceId );
    }

    /**
     * Sends the deviceId argument, not the one given to the constructor.
     */
    public Call<PullResponse> pull( long since, String deviceId ) {
        return service.pull( since, deviceId );
    }

    /**
     * Swaps the argument order to match getChants(team, since).
     */
    public Call<List<Chant>> pullChants( long since, int teamId ) {
        return service.getChants( teamId, since );
    }

    /**
     * Builds a multipart form in which text and number parts go as plain text through the scalars
     * converter; for example, team_id 42 is sent as the part team with the text 42.
     */
    public Call<Chant> postChant( long team_id, long type_id, String name, String nameTr, String blurb, String blurbTr, String lyrics, String lyricsTr, String language_code, String sub_form_notes, String file_name ) {
        // name, name_tr, blurb, blurb_tr, lyrics, lyrics_tr, team, type, language_code, user_submitted_audio, submitform_notes

        // create RequestBody instance from file
        File file = new File( file_name );
        // The file is only read when the call runs, so a missing path fails at execute or enqueue,
        // not here.
        RequestBody requestFile = RequestBody.create( MediaType.parse( "multipart/form-data" ), file );

        // MultipartBody.Part is used to send also the actual filename
        MultipartBody.Part body = MultipartBody.Part.createFormData( "user_submitted_audio", file.getName(), requestFile );


        // The argument order must follow the service's @Part order, so team_id and type_id move
        // after the translated lyrics and the file part comes before the notes.
        return service.postChant( name, nameTr, blurb, blurbTr, lyrics, lyricsTr, team_id, type_id, language_code, body, sub_form_notes );
    }
}
