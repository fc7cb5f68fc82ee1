/*
 * Reads the line as JSON from the "lineInfo" extra, plus the site id and name, and builds one
 * LineInfoErrorType per string in bus_error_types. The same objects go to the list adapter, and
 * their isSelected flags are read on submit. The selected names are joined with commas and
 * combined with the details, the current time, line, site and the user's district, position and
 * identity from PrefUtil into a ReportInfoAddBean. The bean is posted as JSON, and both outcomes
 * return to the UI thread to hide the dialog and show a toast; code 200 also closes the screen.
 */
package com.raltarex.mobilebus.activity.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.ErrorTypeAdapter;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.LineInfoErrorType;
import com.raltarex.mobilebus.entity.bus.ReportInfoAddBean;
import com.raltarex.mobilebus.entity.bus.SelectLineDetailsData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 线路信息纠错：选择错误类型，填写说明，提交
 */
public class BusRealTimeErrorTypeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = BusRealTimeErrorTypeActivity.class.getSimpleName();

    private EditText detailsInput;
    /**
     * The adapter holds these same instances, so selections made in the list are visible here on
     * submit.
     */
    private List<LineInfoErrorType> errorTypes = new ArrayList<>();
    private SelectLineDetailsData lineInfo;
    private int siteId;
    private String siteName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_error_type);
        CommonUtils.setStatusBar(this, 0);
        ActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setTitle(getString(R.string.bus_error_title));
        detailsInput = findViewById(R.id.et_error_details);
        findViewById(R.id.tv_error_submit).setOnClickListener(this);

        // A missing extra gives null JSON, which Gson turns into a null lineInfo. onClick then
        // falls back to 0 and empty strings for the line fields.
        lineInfo = new Gson().fromJson(getIntent().getStringExtra("lineInfo"), SelectLineDetailsData.class);
        siteId = getIntent().getIntExtra("siteId", 0);
        siteName = getIntent().getStringExtra("siteName");

        for (String name : getResources().getStringArray(R.array.bus_error_types)) {
            LineInfoErrorType errorType = new LineInfoErrorType();
            errorType.setErrorType(name);
            errorTypes.add(errorType);
        }
        ErrorTypeAdapter adapter = new ErrorTypeAdapter(this);
        adapter.setData(errorTypes);
        ((ListView) findViewById(R.id.lv_error_types)).setAdapter(adapter);
    }

    /**
     * Only the submit view is registered, so the clicked view isn't checked.
     */
    @Override
    public void onClick(View v) {
        String errorType = "";
        for (LineInfoErrorType type : errorTypes) {
            if (type.isSelected()) {
                // The comma goes only before the second and later names. Example: selecting types
                // "X" and "Y" gives "X,Y".
                errorType += (errorType.isEmpty() ? "" : ",") + type.getErrorType();
            }
        }
        // With nothing selected, a toast asks for a type and no request is sent.
        if (errorType.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.bus_error_choose_type));
            return;
        }
        ReportInfoAddBean report = new ReportInfoAddBean();
        report.setErrorType(errorType);
        report.setDetails(detailsInput.getText().toString());
        report.setHappenTime(CommonUtils.getCurrentTime());
        report.setLineId(lineInfo == null ? 0 : lineInfo.getId());
        report.setLineName(lineInfo == null ? "" : lineInfo.getName());
        report.setUpDown(lineInfo == null ? 0 : lineInfo.getUpDown());
        report.setSiteId(siteId);
        report.setSiteName(siteName);
        report.setLineArea(PrefUtil.getString("user_district"));
        // Longitude comes first, as "longitude,latitude".
        report.setLonLat(PrefUtil.getString("user_longitude") + "," + PrefUtil.getString("user_latitude"));
        report.setUserId(PrefUtil.getString("userId"));
        report.setUserName(PrefUtil.getString("userNickName"));
        submitReport(report);
    }

    private void submitReport(ReportInfoAddBean report) {
        // Built like BusApiService's URLs: the "cqck.bus.url" base plus the "rx.reportInfoAdd"
        // property.
        String url = HttpConfig.getProperty("cqck.bus.url") + HttpConfig.getProperty("rx.reportInfoAdd");
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, new Gson().toJson(report));
        showDefaultDialog();
        // enqueue runs the call on OkHttp's background thread, so both callbacks hop back with
        // runOnUiThread before touching views.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        CommonUtils.showToast(BusRealTimeErrorTypeActivity.this, getString(R.string.bus_error_submit_failed));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked; whatever body comes back is parsed. Invalid JSON
                // is logged and leaves parsed null, which then shows an empty toast.
                BaseBusResult<?> parsed = null;
                try {
                    parsed = new Gson().fromJson(response.body().string(), BaseBusResult.class);
                } catch (JsonParseException e) {
                    LogUtil.error(TAG, e.toString());
                }
                // A final copy is needed because the anonymous Runnable cannot capture the
                // reassigned parsed.
                final BaseBusResult<?> result = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Only code 200 counts as submitted and closes the screen; anything else
                        // keeps the form for another try.
                        if (result != null && 200 == result.getCode()) {
                            CommonUtils.showToast(BusRealTimeErrorTypeActivity.this, getString(R.string.bus_error_submitted));
                            finish();
                        } else {
                            CommonUtils.showToast(BusRealTimeErrorTypeActivity.this, result == null ? "" : result.getMsg());
                        }
                    }
                });
            }
        });
    }
}
