/*
 * Listens on the app's local broadcast bus for the login-token-invalid action. When it arrives, it
 * deletes the saved token and user id from shared preferences and then tells the listener.
 * register and unregister must be called in pairs on the same instance, and both go through the
 * application context's LocalBroadcastManager.
 */
package com.raltarex.mobilebus.AliCodeUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.LogUtil;

public class BusTokenReceiver extends BroadcastReceiver {

    public static final String logTag = BusTokenReceiver.class.getSimpleName();

    private Context context;
    private TokenExpiredListener listener;

    public BusTokenReceiver(Context context, TokenExpiredListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 注册广播接收者
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        //Token过期广播
        intentFilter.addAction("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
        // LocalBroadcastManager only delivers intents sent through it inside this process, so
        // system-wide broadcasts of this action are not seen here.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this, intentFilter);
        LogUtil.debug(logTag, "start, register com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
    }

    /**
     * 取消注册广播接收者
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this);
        LogUtil.debug(logTag, "stop, unregister com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //Token过期广播
        if ("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID".equals(action)) {
            LogUtil.debug(logTag, "!!!Token expire!!!");
            //清空Token
            SpUtils.remove(context, "alipayToken");
            SpUtils.remove(context, "alipayUserId");

            // A null listener is allowed; the receiver then only clears the stored values.
            if (listener != null) {
                listener.onTokenExpired();
            }
        }
    }

    /**
     * Called on the thread that delivers the local broadcast, after the token data has been
     * removed.
     */
    public interface TokenExpiredListener {
        void onTokenExpired();
    }
}
