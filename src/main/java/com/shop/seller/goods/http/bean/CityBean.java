/*
 * Describes one city: Gson reads cityId and cityName by name and routes isSelect through the
 * nested SelectFlag adapter.
 */
package com.shop.seller.goods.http.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

public class CityBean {
    /**
     * cityId : 322
     * cityName : 徐州
     * isSelect : 1
     */

    public String cityId;
    public String cityName;
    @JsonAdapter(SelectFlag.class)
    public boolean isSelect;

    /** The server sends isSelect as 1 (or "1", or true) for selected. */
    static class SelectFlag implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // JSON 1 and "1" both read as "1", and true reads as "true", so these give true; 0, 2,
            // false or any other text give false.
            return "1".equals(json.getAsString()) || "true".equals(json.getAsString());
        }
    }
}
