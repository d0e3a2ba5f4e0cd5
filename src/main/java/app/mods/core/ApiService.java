/*
 * Declares the Retrofit call that fetches the app config from a full URL, sending the caller's
 * headers with the request.
 */
package app.mods.core;

import java.util.Map;

import mods.app.common.model.AppConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<AppConfig> getConfig(@Url String url, @HeaderMap Map<String, String> headers);
}
