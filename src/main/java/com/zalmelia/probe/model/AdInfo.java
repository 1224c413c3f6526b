package com.zalmelia.probe.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告素材信息：广告位、类型、广告平台和从广告对象中读出的素材数据
 */
public class AdInfo {
    public String adUnitId;
    public String adUnitName;
    public int adType;
    public int networkId;
    public JSONObject data;

    public JSONObject getData() {
        return data;
    }

    /**
     * The report body sent to the backend.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("adUnitId", adUnitId);
        json.put("adUnitName", adUnitName);
        json.put("adType", adType);
        json.put("networkId", networkId);
        json.put("data", data);
        return json;
    }
}
