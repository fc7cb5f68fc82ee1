/*
 * A settings screen that shows the app version and the cache size, with one row that clears the
 * cache and one that opens VersionInfoActivity. Clearing shows a progress dialog and runs
 * CleanCacheTask off the main thread to clear and recheck the cache. It then refreshes the size
 * text and hides the dialog on the main thread.
 */
package com.raltarex.mobilebus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LogUtil;

public class SystemSetActivity extends BaseFragmentActivity {
    private static final String logTag4 = "SystemSetActivity";
    @BindView(R.id.tv_clean_size)
    TextView tvCleanSize;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.rl_clean)
    RelativeLayout rlClean;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;

    // 删除缓存文件
    private boolean clearCacheAndCheck() {
        // Runs on the AsyncTask worker thread. After clearing, it waits 2 s before reading the
        // size again and reports success only when the size text starts with "0". An exception
        // while waiting or measuring reports false.
        CommonUtils.clearCache(this);
        boolean isDelSucess = false;
        try {
            Thread.sleep(2000);
            String cacheSize = CommonUtils.getCacheSize(this);
            if (cacheSize.startsWith("0")) {
                isDelSucess = true;
            } else
                isDelSucess = false;

        } catch (Exception e) {
            isDelSucess = false;
        }

        return isDelSucess;

    }

    /**
     * Clears the cache in doInBackground and updates the label in onPostExecute, which AsyncTask
     * runs on the main thread.
     */
    class CleanCacheTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return clearCacheAndCheck();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Measures the size again instead of using result, so the label shows the current
                // size whether clearing succeeded or not.
                String cacheSize = CommonUtils.getCacheSize(SystemSetActivity.this);
                tvCleanSize.setText(cacheSize);
                hideLoading();
            } catch (Exception e) {

            }

            super.onPostExecute(result);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemset);
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);
        String version = "v" + CommonUtils.getVersionName();
        tvVersionInfo.setText(version);
        // If measuring the size throws, the label keeps its layout text.
        try {
            String cacheSize = CommonUtils.getCacheSize(this);
            tvCleanSize.setText(cacheSize);
        } catch (Exception e) {

        }

    }

    @OnClick({R.id.rl_clean, R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clean:
            	LogUtil.debug(logTag4, " --- CleanCacheTask");
                showMessageDialog("正在清理缓存……");
                CleanCacheTask task = new CleanCacheTask();
                // Each tap creates a new task, because an AsyncTask instance can be executed only
                // once.
                task.execute(new String[0]);
                break;
            case R.id.rl_version:
                CommonUtils.startActivity(this, VersionInfoActivity.class);
                break;
        }
    }
}
