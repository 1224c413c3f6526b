package com.melrilin.punch.app.model.rest.obj;

import com.melrilin.punch.app.utils.ConfigManager;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.JsonUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

public class UserInfoHelper {
	public static void saveUserInfo(UserInfo userInfo) {
		SpUtils.put("user_info", JsonUtils.toJson(userInfo));
	}

	public static Date getCreateDate() {
		UserInfo userInfo = UserInfoHelper.getUserInfo();
		Date date = null;
		try {
			if (userInfo != null) {
				String createDate = userInfo.createDate;
				if (!StringUtils.isEmpty(createDate)) {
					date = DateUtils.parse(createDate);
				}
			}
			if (date == null) {
				date = DateUtils.parse(ConfigManager.getInstallTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date == null ? new Date(0) : date;
	}

	public static String getUserId() {
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return null;
		}
		return userInfo.userId;
	}

	public static UserInfo getUserInfo() {
		String json = SpUtils.get("user_info", "");
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		return JsonUtils.fromJson(json, UserInfo.class);
	}

	public static void saveCoinAndRate(int coin, float rate) {
		UserInfo userInfo = UserInfoHelper.getUserInfo();
		if (userInfo == null) {
			return;
		}
		userInfo.coin = coin;
		userInfo.rate = rate;
		saveUserInfo(userInfo);
	}

	public static int getCoin() {
		UserInfo userInfo = UserInfoHelper.getUserInfo();
		if (userInfo == null) {
			return 0;
		}
		return userInfo.coin;
	}

	public static HashMap<String, String> getStatParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", String.valueOf(getUserId()));
		params.put("coin", String.valueOf(getCoin()));
		params.put("create_date", getCreateDateString(null));
		return params;
	}

	public static String getCreateDateString(DateFormat format) {
		if (format == null) {
			format = DateUtils.DEFAULT_FORMAT;
		}
		return DateUtils.format(getCreateDate(), format);
	}
}
