package com.melrilin.punch.app.constant.adunit;

import com.melrilin.punch.app.manager.CloudConfigManager;

/**
 * Ad switches from the cloud config.
 */
public class AdSwitch {
    // "video_task_disabled": "true" takes the watch-video task off the task list
    public static boolean isVideoTaskDisabled() {
        // Ignores case and surrounding spaces; any other value, such as "yes", leaves the task on.
        return "true".equalsIgnoreCase(CloudConfigManager.getInstance().getCloudConfigRaw("video_task_disabled").trim());
    }
}
