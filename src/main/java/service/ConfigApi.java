package service;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The start-up config, asked of each domain of the domain list in turn. */
public interface ConfigApi {

    @GET("config-client/base/system/baseInfo")
    Call<JsonObject> getConfig(@Query("platform") String platform);
}
