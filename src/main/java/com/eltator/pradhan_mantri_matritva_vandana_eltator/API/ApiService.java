package com.eltator.pradhan_mantri_matritva_vandana_eltator.API;

import com.eltator.pradhan_mantri_matritva_vandana_eltator.Data.Example;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The web API that serves the scheme list.
 */
public interface ApiService {

    @GET("eltator.json")
    Call<Example> getMyJSON();
}
