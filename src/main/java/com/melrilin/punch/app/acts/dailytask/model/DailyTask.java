package com.melrilin.punch.app.acts.dailytask.model;

/**
 * One row of the daily task list. Status: 0 = ready to claim, 1 = not finished, 2 = claimed.
 */
public class DailyTask {

    public int type;
    public int coin;
    public boolean doubleEnabled;
    public String taskKey;
    public String title;
    /**
     * Replaces the 0 in the title's "（0/n）" count; it is never checked against n.
     */
    public int progress;
    /**
     * 0 means ready to claim, 1 not finished, 2 claimed. DailyTaskAdapter treats any other value
     * like 1.
     */
    public int status;

    public DailyTask(int type, int coin, boolean doubleEnabled, String taskKey, String title, int progress, int status) {
        this.type = type;
        this.coin = coin;
        this.doubleEnabled = doubleEnabled;
        this.taskKey = taskKey;
        this.title = title;
        this.progress = progress;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isDoubleEnabled() {
        return doubleEnabled;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }
}
