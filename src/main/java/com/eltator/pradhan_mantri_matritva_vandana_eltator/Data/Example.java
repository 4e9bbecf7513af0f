package com.eltator.pradhan_mantri_matritva_vandana_eltator.Data;

import java.util.List;

/**
 * The API's answer, {"data": [...]}. Gson fills data with an ArrayList.
 */
public class Example {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
