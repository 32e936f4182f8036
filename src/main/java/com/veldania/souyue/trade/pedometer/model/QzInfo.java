/*
 * Decides from a response string whether the user owns the circle.
 */
package com.veldania.souyue.trade.pedometer.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否 是 圈主
 *
 */
@SuppressWarnings("unused")
public class QzInfo {

    /**
     * @return -判断是否 为圈主
     */
    public static boolean checkIsQz(String data) {
        JSONObject jsonObject;
        boolean isQz = false;
        try {
            jsonObject = new JSONObject(data);
            String result = jsonObject.getString("state");
            // Any state other than 200 means not an owner; getString returns a numeric 200 as
            // "200" too.
            if (!("200".equals(result))) {
                return false;
            }
            // Only status 1 counts; a malformed body or a missing key is printed and yields false.
            int qz = jsonObject.getJSONObject("data").getInt("status");
            if (qz == 1) {
                isQz = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isQz;
    }

}
