/*
 * Holds a name and URL pair read from a JSON object and can write it back as JSON with the same
 * two keys. An instance is only created by parseFromJson, and only when both values are present,
 * so a non-null result always carries both.
 */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalizationPrompt {

    private String name;
    private String url;

    private void setUrl(String url) {
        this.url = url;
    }

    private void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for a null object or when either key is missing or empty, because optString
     * gives an empty string for an absent key.
     */
    public static PersonalizationPrompt parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PersonalizationPrompt personalization = null;
        String name = jsonObject.optString("name");
        String url = jsonObject.optString("url");
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            personalization = new PersonalizationPrompt();
            personalization.setName(name);
            personalization.setUrl(url);
        }
        return personalization;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject toJson() {
        JSONObject jsobj = new JSONObject();
        // A JSONException is swallowed, so the caller gets the object as filled up to that point.
        try {
            jsobj.put("name", getName());
            jsobj.put("url", getUrl());
        } catch (JSONException e) {
        }
        return jsobj;
    }
}
