package com.lannoren.appmakerstorenative.data.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * RoboSpice's service: runs the requests through one RestAdapter for LannorenApi.
 */
public class LannorenSpiceService extends RetrofitGsonSpiceService {
    /** A system property naming another server than LannorenApi.BASE_URL, such as a local one. */
    public static final String SERVER_URL_PROPERTY = "lannoren.server.url";
    /** The header that carries a signed-in user's session token. */
    public static final String SESSION_TOKEN_HEADER = "Api-Session-Token";
    /** The back end's JSON names its fields in snake case. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(LannorenApi.class);
    }

    @Override
    protected String getServerUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, LannorenApi.BASE_URL);
    }

    @Override
    protected Converter createConverter() {
        return new GsonConverter(GSON);
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        return super.createRestAdapterBuilder().setRequestInterceptor(request -> {
            String token = UserToken.getToken();
            if (token != null) {
                request.addHeader(SESSION_TOKEN_HEADER, token);
            }
        });
    }
}
