package com.eltator.pradhan_mantri_matritva_vandana_eltator.API;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API's services: Retrofit with the Gson converter, over an OkHttp client that sends HTTP
 * basic credentials. Callbacks come on the main thread.
 */
public class ServiceGenerator {

    /**
     * The API's address. It points at the API stand-in on this machine until it is set elsewhere.
     */
    public static String API_BASE_URL = "http://localhost:8000/";

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        String credentials = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", credentials)
                        .build()))
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
