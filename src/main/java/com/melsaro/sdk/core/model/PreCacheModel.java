/*
 * Parses a pre-cache response string into PreCacheModel entries, each holding a URL, a file type
 * and start and end times as raw strings. A non-200 code, malformed JSON or a bad entry returns
 * null after an info log; a missing urls array also returns null, while an empty array gives an
 * empty list.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.NonNull;

import com.melsaro.sdk.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreCacheModel implements Serializable {
    public String url;
    public String file_type;
    public String start_time;
    public String end_time;

    public static ArrayList<PreCacheModel> buildPreCacheModels(@NonNull String responseString) {
        try {
            // Malformed input throws here and is caught below, so callers only ever see null for
            // it.
            JSONObject jsonObject = new JSONObject(responseString);
            int code = jsonObject.optInt("code");
            if (code != 200) {
                Logger.info("预缓存拉取广告失败，code:" + code);
                return null;
            }

            JSONArray urls = jsonObject.optJSONArray("urls");
            ArrayList<PreCacheModel> models = null;
            if (urls != null) {
                models = new ArrayList<>();
                PreCacheModel preCacheModel;
                for (int i = 0; i < urls.length(); i++) {
                    JSONObject jsonObj = urls.getJSONObject(i);
                    preCacheModel = new PreCacheModel();
                    preCacheModel.url = jsonObj.optString("url");
                    preCacheModel.file_type = jsonObj.optString("file_type");
                    // Times are kept as text, with no parsing or range check.
                    preCacheModel.start_time = jsonObj.optString("start_time");
                    preCacheModel.end_time = jsonObj.optString("end_time");
                    models.add(preCacheModel);
                }
            } else {
                Logger.info("预缓存广告返回数量为空，code:" + code);
            }
            return models;
        } catch (Throwable throwable) {
            Logger.info("解析预缓存返回值异常");
            return null;
        }
    }
}
