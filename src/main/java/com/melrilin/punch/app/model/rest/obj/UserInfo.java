package com.melrilin.punch.app.model.rest.obj;

public class UserInfo {
    public String userId;
    public String deviceId;
    /**
     * The balance in coins. coin / rate gives yuan, e.g. 3000 coins at 10000 per yuan is 0.3 yuan.
     */
    public int coin;
    // coins per yuan
    public float rate;
    public String nickName;
    public String avatarUrl;
    public String wechatId;
    public String createDate;
}
