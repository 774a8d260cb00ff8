/*
 * Retrofit declaration of the one shorten GET call; each argument is sent as the query parameter
 * named in its annotation.
 */
package com.zalmelix.api.bitly;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BitlyService {

    @GET("/v3/shorten")
    Call<ResponseShorten> shorten(@Query("access_token") String token, @Query("domain") String domain, @Query("format") String format, @Query("longUrl") String longUrl);

}
