/*
 * Builds one Retrofit service against Config.BITLY_SERVER and offers shorten both as an enqueued
 * call and as a blocking call. Both forms send the same fixed token, domain and format together
 * with the caller's long URL.
 */
package com.zalmelix.api.bitly;

import com.zalmelix.config.Config;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
	
    /**
     * Sent unchanged as access_token on every shorten request.
     */
    static final String GENERIC_TOKEN = "YOUR_BITLY_ACCESS_TOKEN";

    private static final String DOMAIN = "bit.ly";
    private static final String FORMAT = "json";

    private BitlyService service;

    public RestClient() {
    	
    	HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    	// BASIC logs only the request line and response status, not the bodies.
    	logging.setLevel( HttpLoggingInterceptor.Level.BASIC );
    	
    	OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor( logging );
    	OkHttpClient client = httpClient.build();
    	
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BITLY_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client( client )
                .build();

        service = retrofit.create(BitlyService.class);
    }


    /**
     * Returns at once; the result or failure reaches the callback later.
     */
    public void shorten(String longurl, Callback callback) {
        Call<ResponseShorten> responseCall = service.shorten(GENERIC_TOKEN, DOMAIN, FORMAT, longurl);
        responseCall.enqueue(callback);
    }

    /**
     * Blocks the calling thread and throws IOException when the request fails in transit; body()
     * is null when the HTTP status is not 2xx, so callers check for null before isOk.
     */
    public ResponseShorten shorten(String longUrl) throws IOException {

        Call<ResponseShorten> responseCall = service.shorten(GENERIC_TOKEN, DOMAIN, FORMAT, longUrl);
        return responseCall.execute().body();

    }
}
