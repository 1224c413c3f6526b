/*
 * Holds the guess-idiom settings read from CloudConfigManager under
 * "guess_idiom_remote_config_key" and answers two questions from them: the default limit and a
 * weighted yes/no roll. INSTANCE is built once, when the class loads, so the constructor reads and
 * parses the cloud value only at that point. config stays null when the value is empty or
 * JsonUtils.fromJson returns null, and both getters then fall back to built-in defaults.
 */
package com.melrilin.punch.app.acts.idioms;

import android.text.TextUtils;
import android.util.Log;

import com.melrilin.punch.app.manager.CloudConfigManager;
import com.melrilin.punch.app.utils.JsonUtils;

import java.util.Random;

/**
 * @desc : 远程配置辅助类
 */
public class GuessIdiomManager {

    public GuessIdiomSettings config;

    public static final GuessIdiomManager INSTANCE = new GuessIdiomManager();

    public static GuessIdiomManager getInstance() {
        return INSTANCE;
    }

    public GuessIdiomManager() {
        config = null;
        String remoteConfig =  CloudConfigManager.getInstance()
                .getCloudConfigRaw("guess_idiom_remote_config_key");
        Log.d("=jdoe=", "(GuessRemoteConfigHelper.GuessRemoteConfigHelper): 获取猜成语远程配置=" + remoteConfig);
        if (!TextUtils.isEmpty(remoteConfig)) {
            this.config = JsonUtils.fromJson(remoteConfig, GuessIdiomSettings.class);
        }
    }

    public int getDefaultLimit() {
        if (config != null) {
            return config.defaultLimit;
        }
        return 1;
    }


    public boolean rollConfigured() {
        // Without settings the weights are 1 and 1, an even 50% chance.
        int hitWeight = 1, missWeight = 1;
        if (config != null) {
            hitWeight = config.hitWeight;
            missWeight = config.missWeight;
        }
        return rollChance(hitWeight, missWeight);
    }

    /**
     * <p>掷出几率 (适用于配置只看好几率, 而不看绝对值的场景)</p>
     *
     * @param hitWight  命中因子 (eg. 3)
     * @param missWight 未命中因子 (eg. 7)
     * @return 掷出命中因子的概率为 3 / (3 + 7) = 30%
     */
    public static boolean rollChance(int hitWight, int missWight) {
        // The order of checks matters: a hit weight of 0 or less returns false even when the miss
        // weight is also 0 or less.
        if (hitWight <= 0) {
            return false;
        }

        if (missWight <= 0) {
            return true;
        }

        int range = hitWight + missWight;
        // nextInt(range) gives 0 to range-1, so adding 1 maps it to 1 to range; with weights 3 and
        // 7, draws 1 to 3 hit and draws 4 to 10 miss.
        int random = new Random().nextInt(range) + 1; //得到范围内随机数 [1, range]
        return random <= hitWight;
    }
}
