package com.melrilin.punch.app.controler.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One coin change: amount (negative for a spend), createTime (TimeUtils.getCurrentTimeString: it
 * sorts as time and starts with the date), the task it came from and a description.
 */
@Entity
public class CoinEntity {
    @Id(autoincrement = true)
    public Long id;
    public int amount;
    public String createTime;
    public String fromTask;
    public String desc;

    @Generated
    public CoinEntity(Long id, int amount, String createTime, String fromTask, String desc) {
        this.id = id;
        this.amount = amount;
        this.createTime = createTime;
        this.fromTask = fromTask;
        this.desc = desc;
    }

    @Generated
    public CoinEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromTask() {
        return this.fromTask;
    }

    public void setFromTask(String fromTask) {
        this.fromTask = fromTask;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
