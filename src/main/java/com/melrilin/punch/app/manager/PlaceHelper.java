package com.melrilin.punch.app.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.charge.get.gift.R;
import com.melrilin.punch.app.bean.OpenIdBean;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.HashUtils;
import com.melrilin.punch.app.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceHelper {
    public static boolean isEntranceEnabled() {
        if (!CloudConfigManager.getInstance().isEnableActPolicy()) {
            return false;
        }
        OpenIdBean policy = CloudConfigManager.getInstance().getChannelConfig("main_act_entrance_policy");
        if (policy == null || !TextUtils.equals(policy.openTarget, "enable")) {
            return false;
        }
        return TextUtils.equals(policy.targetId, "XM");
    }

    public static void reportPlaceLog(Context context, int logsType) {
        String fakeIMEI = "";
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("appKey", "YOUR_APP_KEY");
            map.put("placeId", "YOUR_PLACE_ID");
            map.put("userAgent", "");
            String deviceId = readDeviceId(context);
            // the device id is only sent hashed
            map.put("deviceId", TextUtils.isEmpty(deviceId) ? fakeIMEI : HashUtils.hash(deviceId));
            map.put("osType", "android");
            map.put("logsType", logsType);
            JSONObject requestJson = new JSONObject(map);

            HttpClient.getInstance().post(context.getString(R.string.place_service_url) + "/userLog/placeLog", requestJson.toString(), new HttpClient.Callback() {
                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onSuccess(boolean ok, Object body) {
                }
            });
        } catch (Exception e) {
        }
    }

    public static void loadPlaceImage(Activity activity, ImageView imageView) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appKey", "YOUR_APP_KEY");
        hashMap.put("placeId", "YOUR_PLACE_ID");
        HttpClient.getInstance().post(activity.getString(R.string.place_service_url) + "/placeEnter", hashMap, new HttpClient.Callback<String>() {
            @Override
            public void onError(Exception exc) {
                ToastUtils.show("页面加载失败");
                HashMap<String, String> statParams = new HashMap<>();
                statParams.put("load_stat", "FAILED");
                StatReporter.getInstance().report("out_chip_unlock_url_load", statParams);
            }

            @Override
            public void onSuccess(boolean ok, String body) {
                try {
                    String materialPath = new JSONObject(new JSONObject(body).optString("data")).optString("materialPath");
                    if (activity != null && !activity.isFinishing() && imageView != null) {
                        Glide.with(activity).load(materialPath).into(imageView);
                    }
                    PlaceHelper.reportPlaceLog(activity, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
        });
    }

    public static String readDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
