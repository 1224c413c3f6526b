package com.melrilin.punch.app;

import com.google.gson.annotations.SerializedName;
import com.melrilin.punch.app.manager.CloudConfigManager;

import java.util.Map;

/**
 * The app's start settings, from the cloud config "app_config": the AppsFlyer out-of-store
 * source and the ad unit ids that override the registry's (unit name -> id).
 */
public class AppConfig {
    public static AppConfig sInstance;

    @SerializedName("out_of_store_source")
    public String outOfStoreSource;
    @SerializedName("ad_unit_config")
    public Map<String, String> adUnitConfig;

    /**
     * Parsed once on first use and then cached. When parse returns null an empty instance is used,
     * whose fields stay null, so callers must check them.
     */
    public static synchronized AppConfig getInstance() {
        if (sInstance == null) {
            CloudConfigManager cloud = CloudConfigManager.getInstance();
            sInstance = cloud.parse(cloud.getCloudConfigRaw("app_config"), AppConfig.class);
            if (sInstance == null) {
                sInstance = new AppConfig();
            }
        }
        return sInstance;
    }
}
