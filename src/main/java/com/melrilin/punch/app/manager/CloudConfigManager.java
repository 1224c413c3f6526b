package com.melrilin.punch.app.manager;

import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.bean.OpenIdBean;
import com.melrilin.punch.app.model.config.DailyCashConfig;
import com.melrilin.punch.app.utils.JsonUtils;
import com.melrilin.punch.app.utils.StringUtils;

/**
 * Typed reads of the cloud config (CloudMatch, which already matches values to this channel).
 */
public class CloudConfigManager {
    public static CloudConfigManager sInstance;

    public static synchronized CloudConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudConfigManager();
        }
        return sInstance;
    }

    // the raw value, "" when the key is not set
    public String getCloudConfigRaw(String key) {
        // Callers see an unset key as "", which parse turns into null.
        return CloudMatch.get().getCloudConfig(key, "");
    }

    // whether the entrance policies (main_act_entrance_policy) apply; on unless turned off
    public boolean isEnableActPolicy() {
        // Only "false" turns this off, in any case and with surrounding spaces. " False " is off;
        // "0" or "no" leave it on.
        return !"false".equalsIgnoreCase(CloudMatch.get().getCloudConfig("enable_act_policy", "true").trim());
    }

    public OpenIdBean getChannelConfig(String key) {
        return parse(getCloudConfigRaw(key), OpenIdBean.class);
    }

    public DailyCashConfig getDailyCashConfig() {
        // The default "{\"state\":1}" applies only when the key is unset; a value that fails to
        // parse still gives null.
        return parse(CloudMatch.get().getCloudConfig("daily_cash_config", "{\"state\":1}"), DailyCashConfig.class);
    }

    /**
     * Returns null for empty or unparseable json and prints the error, so every caller must handle
     * null.
     */
    public <T> T parse(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
