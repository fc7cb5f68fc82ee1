/*
 * Shows a searchable list of cities with their bus lines. On create it binds the views, attaches a
 * RideCodeCityAdapter to the list and starts one asynchronous GET. The OkHttp callback runs off
 * the UI thread and posts either the parsed BusLineResultInfo or an error text to handler, which
 * fills allLines and passes it to the adapter on the main thread. Each edit in the search box then
 * rebuilds filteredLines from allLines and hands that to the adapter, so allLines stays the
 * unfiltered source for every search.
 */
package com.raltarex.mobilebus.activity.QrCode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.qrhelp.BusLineResultInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.RideCodeCityAdapter;
import com.melsaro.sdk.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class QRBusLineActivity extends BaseActivity {
    private static final String TAG = "QRBusLineActivity";
    private EditText searchEdit;

    private MListView lineListView;

    private RideCodeCityAdapter adapter;
    /**
     * Unfiltered result of the last successful load. filterLines only reads it and filters copies,
     * so an empty search can pass this list straight back to the adapter.
     */
    private List<BusLineResultInfo.ResultDataBean> allLines=new ArrayList<>();
    /**
     * Reused buffer for the current search result. It is cleared and refilled for each non-empty
     * keyword, and the adapter receives this same list instance each time.
     */
    private List<BusLineResultInfo.ResultDataBean> filteredLines = new ArrayList<>();

    private void loadBusLines() {
        hideLoading();
        // The URL is the two configured properties joined as they are, base address first and then
        // the endpoint path, with no separator added here.
        String getOpenUrl = HttpConfig.getProperty("cqck.basephpurl") + HttpConfig.getProperty("qrhelp.open");
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtil.debug(TAG,"Url="+getOpenUrl);
        Request request = new Request.Builder()
                .url(getOpenUrl)
                .build();
        // enqueue runs the request on an OkHttp worker thread, so neither callback touches views.
        // Both report through handler, with code 100 carrying the result and 101 carrying the
        // error text.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getOpen:onFailure!");
                // Fixed default text, replaced by the exception's own message when it has one.
                String msg="获取线路信息失败!";
                if(e.getMessage()!=null){
                    LogUtil.error(TAG, e.getMessage().toString());
                    msg=e.getMessage().toString();
                }
                Message mh = new Message();
                mh.what = 101;
                mh.obj=msg;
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
                    // A missing resultCode, or any value other than EXECUTE_SUCCESS, counts as
                    // failure, and the server's resultMessage becomes the toast text. If
                    // resultMessage is absent, getAsString throws and the catch below reports that
                    // exception instead.
                    if (json.get("resultCode") == null || !json.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        Message mh = new Message();
                        mh.what = 101;
                        mh.obj = json.get("resultMessage").getAsString();
                        handler.sendMessage(mh);
                    } else {
                        gson = new Gson();

                        // The body is parsed twice: first loosely to check the result code, then
                        // into the typed result the handler casts msg.obj to.
                        BusLineResultInfo mInfo = gson.fromJson(result, BusLineResultInfo.class);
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
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread. Adapter calls and toasts in here therefore run on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    hideLoading();
                    // Clearing first means a repeat load replaces the list instead of appending to
                    // it. A null resultData leaves the adapter with an empty list.
                    allLines.clear();
                    BusLineResultInfo result = (BusLineResultInfo) msg.obj;
                    if (result.getResultData() != null) {
                        for (int i = 0; i < result.getResultData().size(); i++) {
                            BusLineResultInfo.ResultDataBean dataBean = result.getResultData().get(i);
                            allLines.add(dataBean);
                        }
                    }
                    adapter.setData(allLines);
                    break;
                }
                case 101:
                    hideLoading();
                    showToast((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    private void initViews() {
        searchEdit = findViewById(R.id.et_search);
        lineListView = findViewById(R.id.lv_lines);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from scratch against the full current text, not just
                // the changed part.
                if (searchEdit.getText() != null) {
                    String keyWord = searchEdit.getText().toString();
                    filterLines(keyWord);
                }
            }
        });

    }

    /**
     * An empty keyword restores the full list. Otherwise each city is copied field by field, so
     * narrowing the copy's lines never changes the entry in allLines. Matching is a case-sensitive
     * substring test done with indexOf.
     */
    private void filterLines(String keyWords){
        if(keyWords.length() == 0){
            adapter.setData(allLines);
        }
        else{
            filteredLines.clear();
            for (int i = 0; i < allLines.size(); i++) {
                BusLineResultInfo.ResultDataBean resultDataBean=new BusLineResultInfo.ResultDataBean();
                resultDataBean.setLines(allLines.get(i).getLines());
                resultDataBean.setbShow(allLines.get(i).isbShow());
                resultDataBean.setCityCode(allLines.get(i).getCityCode());
                resultDataBean.setCityName(allLines.get(i).getCityName());
                // Example with keyword "12": a city named "A12" is added with all its lines and
                // its original bShow. A city "A" with lines "12" and "3" misses on its name, so
                // its copy keeps only line "12", is set to bShow true and is added. A city with no
                // matching line is dropped.
                if(resultDataBean.getCityName().indexOf(keyWords)>=0) {
                    filteredLines.add(resultDataBean);
                }
                else{
                    List<BusLineResultInfo.ResultDataBean.LinesBean> lines=new ArrayList<>();
                    for (int k = 0; k < resultDataBean.getLines().size(); k++) {
                        BusLineResultInfo.ResultDataBean.LinesBean bean=resultDataBean.getLines().get(k);
                        if (bean.getName().indexOf(keyWords) >= 0) {
                            lines.add(bean);
                        }
                    }
                    if(lines.size()>0) {
                        resultDataBean.setLines(lines);
                        resultDataBean.setbShow(true);
                        filteredLines.add(resultDataBean);
                    }
                }
            }
            adapter.setData(filteredLines);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrbus_line);

        initViews();

        CommonUtils.setStatusBar(this, 0);

        // The adapter must exist before loadBusLines, because the success handler calls
        // adapter.setData. The search listener also uses it, but it fires only on later edits.
        adapter = new RideCodeCityAdapter(this);
        lineListView.setAdapter(adapter);

        loadBusLines();
    }
}
