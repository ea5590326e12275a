/*
 * Holds the role and order fields parsed from a JSON string sent by the game, with defaults for
 * anything the JSON omits. setInfo fills the role fields on every call and adds the order fields
 * when for_pay is set. Otherwise it classifies the report as ready, create, enter or update. The
 * static lastLevel is shared across instances, so whether a report counts as an update depends on
 * the previous one, and reset clears it.
 */
package com.calraria.mqcq;

import org.json.JSONException;
import org.json.JSONObject;

public class BSDKInfo {
	public String info = "";
	public String info_type = "";
	public String sdk_uid = "";
	public String server_id = "";
	public String server_name = "";
	public String role_id = "";
	public String role_name = "";
	public int    role_gender = 0;
	public int	  role_sex = 0;
	public int	  role_reborn = 0;
	public int    role_level = 0;
	public int    create_ts = 0;
	public int    update_ts = 0;
	public int    power = 0;
	public int    vip_level = 0;
	public int    currency = 0;
	public String career_id = "";
	public String career_name = "";
	public String party_id = "";
	public String party_name = "";
	public String leader_id = "0";
	public String leader_name = "0";
	public String app_name = "传奇";
	public String channel_id = "dev";
	public String currency_name = "元宝";
	public String quantifier = "个";
	public String pay_min = "0.01";
	public int    buy_count = 1;
	public int    rate = 100;
	public String cp_order = "";
	public String product_id = "";
	public String product_name = "";
	public String product_desc = "";
	public int    pay_money = 0;
	public int    pay_money_cent = 0;
	public int    get_currency = 0;
	public String notice_url = "";
	public String notice_arg = "";
	public String extras = "{}";
	public String pay_sign = "";
	public String rsa_key = "";

	private static int getIntSafe(JSONObject jobj, String key) throws JSONException {
		return getIntSafe(jobj, key, 0);
	}

	/**
	 * Reads the value as a string and then parses it, so whole numbers work whether sent as JSON
	 * numbers or as strings; a present value such as 1.5 or an empty string throws
	 * NumberFormatException, which setInfo catches.
	 */
	private static int getIntSafe(JSONObject jobj, String key, int def_val) throws JSONException {
		int out_val = def_val;
		if (jobj.has(key)) {
			out_val = Integer.parseInt(jobj.getString(key));
		}
		return out_val;
	}

	private static String getStringSafe(JSONObject jobj, String key) throws JSONException {
		return getStringSafe(jobj, key, "");
	}

	/**
	 * def_val is used only when the key is absent; a present key is returned even when empty.
	 */
	private static String getStringSafe(JSONObject jobj, String key, String def_val) throws JSONException {
		String out_val = def_val;
		if (jobj.has(key)) {
			out_val = jobj.getString(key);
		}
		return out_val;
	}

    /**
     * Joins seven fields with |, leaving missing ones empty; only orderId A1 gives A1||||||.
     */
    private  static String getOrderExtraParams(JSONObject jobj){
        String extraParams = "";
        try{
            extraParams = getStringSafe(jobj,"orderId") + "|" +
                    getStringSafe(jobj,"zoneid") + "|" +
                    getStringSafe(jobj,"price") + "|" +
                    getStringSafe(jobj,"channel") + "|" +
                    getStringSafe(jobj,"roleId") + "|" +
                    getStringSafe(jobj,"productId") + "|" +
                    getStringSafe(jobj,"url");
        }catch (JSONException e){
            e.printStackTrace();
        }

        return extraParams;
    }

	public static String lastUid = "";
	public static int lastLevel = 0;
	/**
	 * Zeroing lastLevel makes the next report that is not ready or create count as enter.
	 */
	public static void reset(String sdk_uid) {
		lastUid = sdk_uid;
		lastLevel = 0;
	}

	/**
	 * Returns sub when origin is null, empty or 无 (case ignored); otherwise returns origin.
	 */
	public String getInfo(String origin,String sub) {
		return (origin == null || origin.equalsIgnoreCase("") || origin.equalsIgnoreCase("无") ? sub : origin);
	}

	public void setInfo(final String info, boolean for_pay) {
		try {
			JSONObject jobj = new JSONObject(info);
			String time_now = "" + System.currentTimeMillis() / 1000L;
			String time_ct = getStringSafe(jobj, "createTime", time_now);
			// Only a 10-character value, the length of a current epoch-seconds stamp, is kept; a
			// 13-digit millisecond value falls back to now.
			if (time_ct.length() != 10) time_ct = time_now;
			sdk_uid = getStringSafe(jobj, "sdk_uid", sdk_uid);
			create_ts = Integer.parseInt(time_ct);
			update_ts = Integer.parseInt(time_now);
			server_id = getStringSafe(jobj, "zoneid");
			server_name = getStringSafe(jobj, "zonename");
			role_id = getStringSafe(jobj, "roleId");
			role_name = getStringSafe(jobj, "roleName");
			role_level = getIntSafe(jobj, "level");
			vip_level = getIntSafe(jobj, "vipLv");
			currency = getIntSafe(jobj, "roleBalance");
			party_name = getStringSafe(jobj, "roleUserparty");
			role_gender = getIntSafe(jobj, "gender");
			// Gender is clamped to 0..2, and role_sex is 1 only for gender 2.
			if (role_gender < 0) {
				role_gender = 0;
			} else if (role_gender > 2) {
				role_gender = 2;
			}
			if(role_gender == 2){
			    role_sex = 1;
            }else{
                role_sex = 0;
            }

			// These keep their previous values when the key is absent, unlike the fields above,
			// which reset to empty or 0.
			role_reborn = getIntSafe(jobj, "reborn", role_reborn);
			leader_id = getStringSafe(jobj, "leader_id", leader_id);
			leader_name = getStringSafe(jobj, "leader_name", leader_name);
			power = getIntSafe(jobj, "fightScore", power);
			career_id = getStringSafe(jobj, "professionid", career_id);
			career_name = getStringSafe(jobj, "profession", career_name);
			if (for_pay) {
				app_name = getStringSafe(jobj, "appName");
				cp_order = getStringSafe(jobj, "orderId");
				product_id = getStringSafe(jobj, "productId");
				product_name = getStringSafe(jobj, "productName");
				product_desc = getStringSafe(jobj, "desc");
				// A desc of literally desc (any case) is replaced by the product name.
				if(product_desc.equalsIgnoreCase("desc")){
					product_desc = product_name;
				}
				buy_count = getIntSafe(jobj, "count");
				rate = getIntSafe(jobj, "exchangeRate");
				pay_money = getIntSafe(jobj, "price");
				// Price 6 with rate 100 gives pay_money_cent 600 and get_currency 600.
				pay_money_cent = pay_money * 100;
				get_currency = pay_money * rate;
				currency_name = getStringSafe(jobj, "gameMoneyName");
				channel_id = getStringSafe(jobj, "channel");
				notice_url = "";

				// callback_str, when present, takes precedence over the pipe-joined order fields.
				if(jobj.has("callback_str")){
					notice_arg = getStringSafe(jobj, "callback_str");
				}else {
					notice_arg = getOrderExtraParams(jobj);
				}
				quantifier = getStringSafe(jobj, "quantifier", quantifier);

				pay_sign = getStringSafe(jobj, "pay_sign", pay_sign);
				rsa_key = getStringSafe(jobj, "rsa_key", rsa_key);

			} else {
				info_type = getStringSafe(jobj, "upType");
				if (info_type.equals("createReady")) {
					info_type = "ready";
				} else if (info_type.equals("createRole")) {
					info_type = "create";
				} else {
					// a level change since the last report counts as an update, otherwise as entering the game
					if (lastLevel != 0 && lastLevel != role_level) {
						info_type = "update";
					} else {
						info_type = "enter";
					}
					// lastLevel changes only on these reports, so ready and create reports don't
					// affect the next comparison.
					lastLevel = role_level;
				}
			}
			// Stored only after every field has parsed; on a parse error this step is skipped, but
			// the fields already assigned stay changed.
			this.info = info;
		} catch (JSONException | NumberFormatException err) {
			err.printStackTrace();
		}

	}
}
