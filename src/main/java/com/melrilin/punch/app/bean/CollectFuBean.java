/*
 * Holds two string lists, ids and images, that Gson fills from the JSON keys id and image, plus a
 * four-value enum.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectFuBean {
    @SerializedName(value = "id")
    public List<String> ids;
    @SerializedName(value = "image")
    public List<String> images;

    public enum CollectFu {
        BANNER_1,
        BANNER_2,
        ID,
        IMAGE
    }
}
