package com.eltator.pradhan_mantri_matritva_vandana_eltator.Data;

/**
 * One scheme of the API's list, as Gson reads it from the JSON keys of the same names.
 */
public class Datum {

    private String eltator;
    private String date;
    private String sector;
    private String image;
    private String ref;
    private String detail;

    public String getEltator() {
        return eltator;
    }

    public String getDate() {
        return date;
    }

    public String getSector() {
        return sector;
    }

    public String getImage() {
        return image;
    }

    public String getRef() {
        return ref;
    }

    public String getDetail() {
        return detail;
    }
}
