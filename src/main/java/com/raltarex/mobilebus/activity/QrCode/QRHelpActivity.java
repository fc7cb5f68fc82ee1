/*
 * Shows help content as a horizontal list of categories above a list of articles. onCreate binds
 * both lists, then initAdapters attaches the adapters and requests the categories. Each request
 * runs on an OkHttp worker thread and reports through handler, using codes 100 and 101 for
 * categories and 102 and 103 for articles. When categories arrive, the first one's articles are
 * requested automatically. Tapping a category requests articles for that category's number, which
 * replace the article list. The cates list is shared by the handler and the click listener, which
 * looks up entries by position.
 */
package com.raltarex.mobilebus.activity.QrCode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.qrhelp.ArtsResultInfo;
import com.raltarex.mobilebus.entity.qrhelp.CatesResultInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.HelpArticleAdapter;
import com.melsaro.sdk.HelpCateAdapter;
import com.melsaro.sdk.LogUtil;

import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class QRHelpActivity extends BaseActivity {
    private static final String TAG = "QRHelpActivity";
    private HListView cateListView;
    private ListView artListView;

    private HelpCateAdapter cateAdapter;
    private HelpArticleAdapter artAdapter;

    /**
     * Filled only in the handler's 100 case, by appending. The click listener maps adapter
     * positions to entries here, so this list must hold the same items in the same order that
     * cateAdapter shows.
     */
    private List<CatesResultInfo.ResultDataBean> cates = new ArrayList<>();
    private List<ArtsResultInfo.ResultDataBean> arts = new ArrayList<>();

    /**
     * Loads the articles of one category, passing cateId as the cate_id query parameter. The
     * outcome comes back as message 102 carrying an ArtsResultInfo, or as message 103 carrying
     * the error text.
     */
    private void loadArts(int cateId) {
        hideLoading();
        // cateId goes into the query string as a plain integer, so no encoding is needed; for
        // example, cateId 7 ends the URL with "?cate_id=7".
        String getCatesUrl = HttpConfig.getProperty("cqck.basephpurl") + HttpConfig.getProperty("qrhelp.arts") + "?cate_id=" + cateId;
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + getCatesUrl);
        Request request = new Request.Builder()
                .url(getCatesUrl)
                .build();
        // Both callbacks run off the UI thread and only build a Message and post it to handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getArts:onFailure!");
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage().toString());
                }
                Message mh = new Message();
                mh.what = 103;
                // On a transport failure the toast shows the localized network_err resource; the
                // exception text goes only to the log.
                mh.obj = getString(R.string.network_err);
                handler.sendMessage(mh);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson;
                final ResponseBody responseBody;
                String result;
                try {
                    responseBody = response.body();
                    result = responseBody.string();
                    LogUtil.debug(TAG, result);
                    JsonObject json = GsonUtil
                            .fromJson(result, JsonObject.class);
                    // A missing resultCode, or any value other than EXECUTE_SUCCESS, sends the
                    // server's resultMessage as code 103. If resultMessage is missing, getAsString
                    // throws and the catch below reports that exception instead.
                    if (json.get("resultCode") == null || !json.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        Message mh = new Message();
                        mh.what = 103;
                        mh.obj = json.get("resultMessage").getAsString();
                        handler.sendMessage(mh);
                    } else {
                        gson = new Gson();

                        // The body is parsed a second time, into the typed result that case 102
                        // casts msg.obj to.
                        ArtsResultInfo mInfo = gson.fromJson(result, ArtsResultInfo.class);
                        Message mh = new Message();
                        mh.what = 102;
                        mh.obj = mInfo;
                        handler.sendMessage(mh);
                    }
                } catch (Exception e) {
                    Message mh = new Message();
                    mh.what = 103;
                    mh.obj = e.toString();
                    handler.sendMessage(mh);
                }

            }
        });
    }

    /**
     * Loads the category list. The outcome comes back as message 100 carrying a CatesResultInfo,
     * or as message 101 carrying the error text.
     */
    private void loadCates() {
        hideLoading();
        // The categories endpoint takes no parameters; the URL is the base property followed by
        // the qrhelp.cates path.
        String getCatesUrl = HttpConfig.getProperty("cqck.basephpurl") + HttpConfig.getProperty("qrhelp.cates");
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + getCatesUrl);
        Request request = new Request.Builder()
                .url(getCatesUrl)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getCates:onFailure!");
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage().toString());
                }
                Message mh = new Message();
                mh.what = 101;
                mh.obj = getString(R.string.network_err);
                handler.sendMessage(mh);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson;
                final ResponseBody responseBody;
                String result;
                try {
                    responseBody = response.body();
                    result = responseBody.string();
                    LogUtil.debug(TAG, result);
                    JsonObject json = GsonUtil
                            .fromJson(result, JsonObject.class);
                    // Same success test as for articles, but it reports with codes 101 and 100.
                    if (json.get("resultCode") == null || !json.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        Message mh = new Message();
                        mh.what = 101;
                        mh.obj = json.get("resultMessage").getAsString();
                        handler.sendMessage(mh);
                    } else {
                        gson = new Gson();

                        CatesResultInfo mInfo = gson.fromJson(result, CatesResultInfo.class);
                        Message mh = new Message();
                        mh.what = 100;
                        mh.obj = mInfo;
                        handler.sendMessage(mh);
                    }
                } catch (Exception e) {
                    Message mh = new Message();
                    mh.what = 101;
                    mh.obj = e.toString();
                    handler.sendMessage(mh);
                }

            }
        });
    }

    /**
     * Built in a field initializer, so it runs on the main looper, and adapter updates and toasts
     * here happen on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    hideLoading();
                    CatesResultInfo result = (CatesResultInfo) msg.obj;
                    // This appends, so a second successful category load would add to the entries
                    // already there. The adapter receives the same list instance.
                    cates.addAll(result.getResultData());
                    cateAdapter.setData(cates);

                    // Articles for the first category load automatically, so the article list is
                    // filled as soon as categories arrive. This is skipped for an empty category
                    // list, where get(0) would throw.
                    if (cates.size() != 0) {
                        loadArts(cates.get(0).getNo());
                    }
                    break;
                }
                case 101:
                    hideLoading();
                    showToast((String) msg.obj);
                    break;
                case 102: {
                    hideLoading();
                    ArtsResultInfo result = (ArtsResultInfo) msg.obj;
                    // The response replaces the article list; articles from an earlier category
                    // are not kept.
                    artAdapter.setData(result.getResultData());
                    break;
                }
                case 103:
                    hideLoading();
                    showToast((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    private void initAdapters() {
        cateAdapter = new HelpCateAdapter(this);
        artAdapter = new HelpArticleAdapter(this);

        cateAdapter.setOnClickListener(new HelpCateAdapter.OnCateClickListener() {
            @Override
            public void onCateClick(int pos) {
                // pos indexes cates directly, so this relies on the adapter's positions following
                // that list.
                loadArts(cates.get(pos).getNo());

            }
        });
        cateListView.setAdapter(cateAdapter);
        artListView.setAdapter(artAdapter);

        // Called last, after both adapters are attached, because the handler's 100 case uses
        // cateAdapter and the article load it triggers uses artAdapter.
        loadCates();
    }

    private void bindViews() {
        cateListView = findViewById(R.id.lv_cates);
        artListView = findViewById(R.id.lv_helps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrhelp);

        // Must run before initAdapters, which calls setAdapter on both views.
        bindViews();

        CommonUtils.setStatusBar(this, 0);

        initAdapters();
    }
}
