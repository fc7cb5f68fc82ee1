/*
 * Maps the ad server's JSON response into AdModel objects. buildAdModelsFromJsonObject checks for
 * code 200, then walks the "imp" array and copies each entry's fields, turning every tracking-URL
 * array into a list through parseStringArray and, when an "ext" object is present, into a raw key
 * map, two click flags and a mini-program record. Download-related fields are filled on the
 * inherited DownloadAdModel part. A non-200 code or a missing "imp" array yields null after a
 * warning, while an unexpected exception reports a parse error and also yields null.
 */
package com.melsaro.sdk.core.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melsaro.sdk.core.ErrorReporter;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.Logger;
import com.melsaro.sdk.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于映射后台的广告信息实体
 *
 */

public class AdModel extends DownloadAdModel {
    public String adsource;
    public int adtype;
    public int creative_type;
    public String source_logo;
    public String vurl;
    public ArrayList<String> image;
    public ArrayList<String> imptk;
    public ArrayList<String> clicktk;
    public String title;
    public String videoimage;
    public String slogan;
    public String deeplink;
    public ArrayList<String> shakelefttk;
    public int render_timeout;
    public Map<String, Object> ext;
    public String impid;
    public int template_id;
    public String desc;
    public int action;
    public int isgdt;
    public int duration;
    /**
     * Default 5 also matches the fallback the parser uses when pre_close is absent.
     */
    public int preClose = 5;
    public ArrayList<String> deeplinktk;
    public ArrayList<String> skiptk;
    public String foregroundImage;// 前景图的图片
    public String normalBaseImage;// 普通base图的图片
    public String logo;
    public int adHeight;//广告位的高度
    public int adWidth;//广告位的宽度
    public ArrayList<String> thirdtk;
    public ArrayList<String> actiontk;
    public ArrayList<String> shakerighttk; //摇一摇右滑上报链接
    public ArrayList<String> swipelefttk;// 左滑的上报链接
    public ArrayList<String> swiperighttk;// 右滑的上报链接;
    public ArrayList<String> tendtk;
    public ArrayList<String> starttk;
    public ArrayList<String> midtk;
    public ArrayList<String> endtk;
    public ArrayList<String> firsttk;
    /**
     * The parser never assigns this, so parsed models keep -1 unless other code sets it.
     */
    public int linkStatus = -1; // 默认是-1

    /**
     * 是否允许全屏区域点击，由 ext 中的 disable_fullscreen_click 决定
     */
    public boolean canFullScreenClick = true;
    /**
     * Becomes true only when ext holds show_click_label equal to 1.
     */
    public boolean showClickButton = false;

    /**
     * 微信小程序所需数据
     */
    public WeChatMiniInf mini;


    public static ArrayList<AdModel> buildAdModelsFromJsonObject(Activity activity, @NonNull JSONObject jsonObject) {
        try {
            // optInt gives 0 when code is absent, so a response without a code is treated as a
            // failure.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code != 200) {
                Logger.warn("请求广告失败，接口返回信息：" + code + ":" + msg);
                return null;
            }
            JSONArray imp = jsonObject.optJSONArray("imp");
            // Stays null when "imp" is missing or not an array, which lets callers tell that case
            // apart from the empty list returned for an empty "imp" array.
            ArrayList<AdModel> modelList = null;
            if (imp != null) {
                modelList = new ArrayList<>();
                AdModel adModel;
                for (int i = 0; i < imp.length(); i++) {
                    // getJSONObject throws if an element is not an object; that reaches the outer
                    // catch, which discards every model parsed so far and reports parse error 210.
                    JSONObject jsonObj = imp.getJSONObject(i);
                    adModel = new AdModel();
                    // optString gives an empty string and optInt gives 0 for absent keys; several
                    // JSON keys differ from the field names, such as video_image, mask_img,
                    // base_img, adspot_h and adspot_w.
                    adModel.impid = jsonObj.optString("impid");
                    adModel.adtype = jsonObj.optInt("adtype");
                    adModel.creative_type = jsonObj.optInt("creative_type");
                    adModel.adsource = jsonObj.optString("adsource");
                    adModel.source_logo = jsonObj.optString("source_logo");
                    adModel.vurl = jsonObj.optString("vurl");
                    // Every list field gets a non-null list, empty when the key is absent.
                    adModel.image = parseStringArray(jsonObj.optJSONArray("image"));
                    adModel.action = jsonObj.optInt("action");
                    adModel.isgdt = jsonObj.optInt("isgdt");
                    adModel.duration = jsonObj.optInt("duration");
                    // link, package_name and the download tracking lists are inherited fields, not
                    // declared in this class.
                    adModel.link = jsonObj.optString("link");
                    adModel.imptk = parseStringArray(jsonObj.optJSONArray("imptk"));
                    adModel.clicktk = parseStringArray(jsonObj.optJSONArray("clicktk"));
                    adModel.logo = jsonObj.optString("logo");
                    adModel.title = jsonObj.optString("title");
                    adModel.desc = jsonObj.optString("desc");
                    adModel.videoimage = jsonObj.optString("video_image");
                    adModel.foregroundImage = jsonObj.optString("mask_img");
                    adModel.normalBaseImage = jsonObj.optString("base_img");
                    adModel.slogan = jsonObj.optString("slogan");
                    adModel.deeplink = jsonObj.optString("deeplink");
                    adModel.deeplinktk = parseStringArray(jsonObj.optJSONArray("deeplinktk"));
                    adModel.skiptk = parseStringArray(jsonObj.optJSONArray("skiptk"));
                    adModel.tendtk = parseStringArray(jsonObj.optJSONArray("tendtk"));
                    adModel.starttk = parseStringArray(jsonObj.optJSONArray("starttk"));
                    adModel.midtk = parseStringArray(jsonObj.optJSONArray("midtk"));
                    adModel.endtk = parseStringArray(jsonObj.optJSONArray("endtk"));
                    adModel.firsttk = parseStringArray(jsonObj.optJSONArray("firsttk"));
                    adModel.thirdtk = parseStringArray(jsonObj.optJSONArray("thirdtk"));
                    adModel.actiontk = parseStringArray(jsonObj.optJSONArray("actiontk"));
                    adModel.shakelefttk = parseStringArray(jsonObj.optJSONArray("shakelefttk"));
                    adModel.shakerighttk = parseStringArray(jsonObj.optJSONArray("shakerighttk"));
                    adModel.swipelefttk = parseStringArray(jsonObj.optJSONArray("swipelefttk"));
                    adModel.swiperighttk = parseStringArray(jsonObj.optJSONArray("swiperighttk"));
                    adModel.package_name = jsonObj.optString("package_name");
                    adModel.downloadtk = parseStringArray(jsonObj.optJSONArray("downloadtk"));
                    adModel.downloadedtk = parseStringArray(jsonObj.optJSONArray("downloadedtk"));
                    adModel.installtk = parseStringArray(jsonObj.optJSONArray("installtk"));
                    adModel.installedtk = parseStringArray(jsonObj.optJSONArray("installedtk"));
                    adModel.template_id = jsonObj.optInt("template_id");
                    adModel.adHeight = jsonObj.optInt("adspot_h");
                    adModel.render_timeout = jsonObj.optInt("render_timeout");
                    adModel.adWidth = jsonObj.optInt("adspot_w");
                    // Falls back to 5, the same as the field default, when pre_close is absent.
                    adModel.preClose = jsonObj.optInt("pre_close", 5);
                    // The inner catch keeps ext failures local: the model is still added, with the
                    // ext fields set before the error and defaults for the rest.
                    try {
                        JSONObject extJson = jsonObj.optJSONObject("ext");
                        if (extJson != null) {
                            Map<String, Object> map = new HashMap<>();
                            Iterator<String> keys = extJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Values are kept as JSONObject.get returns them, so nested
                                // objects stay JSONObject or JSONArray and numbers keep their JSON
                                // types.
                                map.put(key, extJson.get(key));
                            }
                            adModel.ext = map;
                            // A missing key gives -1, so full-screen click stays allowed; only
                            // exactly 1 disables it, while 0 or 2 still allow it.
                            int canNotClick = extJson.optInt("disable_fullscreen_click", -1);
                            adModel.canFullScreenClick = canNotClick != 1;
                            int showClickButton = extJson.optInt("show_click_label", -1);
                            adModel.showClickButton = showClickButton == 1;

                            // A mini-program record is created whenever ext exists, even if its
                            // keys are missing, so callers should check isValid.
                            adModel.mini = new WeChatMiniInf();
                            adModel.mini.appId = extJson.optString("appId");
                            adModel.mini.userName = extJson.optString("userName");
                            adModel.mini.path = extJson.optString("path");
                            adModel.mini.miniprogramType = extJson.optInt("miniprogramType");
                        }
                    } catch (Throwable throwable) {
                    }
                    modelList.add(adModel);
                }
            } else {
                // This branch returns null, not an empty list.
                Logger.warn("返回广告列表为空");
            }
            return modelList;
        } catch (Throwable t) {
            // Reported through ErrorReporter with the activity; the caller gets null, as for a
            // non-200 code.
            ErrorReporter.report(activity, ADError.parseErr(210));
            return null;
        }
    }

    /**
     * Returns a new list that is never null; each element goes through optString, so non-string
     * entries are converted to strings.
     */
    private static ArrayList<String> parseStringArray(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.optString(i);
                list.add(string);
            }
        }
        return list;
    }

    /**
     * 微信小程序信息
     */
    public static class WeChatMiniInf implements Serializable {
        public String appId; //小程序ID
        public String userName; //拉起的小程序的username
        public String path; //小程序路径
        public int miniprogramType; //小程序类型

        /**
         * Valid only when both appId and userName are non-empty; path and type are not checked.
         */
        public boolean isValid() {
            return !StringUtils.isEmpty(appId) && !StringUtils.isEmpty(userName);
        }
    }
}
