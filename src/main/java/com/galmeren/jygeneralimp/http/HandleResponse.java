/*
 * Returns the integer "code" field of a JSON response, or -1 when the text is not JSON, lacks
 * "code", or the code cannot be read as an integer.
 */
package com.galmeren.jygeneralimp.http;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleResponse {
    public static int handle(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("code")) {
                return jsonObject.getInt("code");
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return -1;
    }
}
