/*
 * About screen whose four tappable views all go to one onClick that chooses an action by view id.
 * The actions open the protocol page, open the website in a browser, open a WeChat
 * official-account profile or open the dialer with the support number. onCreate must inflate the
 * layout before initViews, because the lookups there need the inflated views.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.HttpConfig;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView websiteView;
	private TextView wechatView;
	private TextView phoneView;
	private RelativeLayout protocolLayout;
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; nothing is called until the
	 * user confirms, so no call permission is needed.
	 */
	private void dialPhone(String phone) {
		//跳转到拨号界面
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(dialIntent);
	}
	private void initViews() {
		websiteView = findViewById(R.id.us_website_text_view);
		websiteView.setOnClickListener(this);
		wechatView = findViewById(R.id.us_wechat_text_view);
		wechatView.setOnClickListener(this);
		phoneView = findViewById(R.id.about_us_phone_number_text_view);
		phoneView.setOnClickListener(this);
		protocolLayout = findViewById(R.id.protocol_layout);
		protocolLayout.setOnClickListener(this);


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.protocol_layout:
				Intent intent = new Intent(AboutUsActivity.this, ShowProtocolActivity.class);
				// ShowProtocolActivity gets the value of the agreement.secret config property
				// under the URL_END extra.
				intent.putExtra("URL_END", HttpConfig.getProperty("agreement.secret"));
				startActivity(intent);
				break;
			case R.id.us_website_text_view: {
				// The string resource is expected to hold only the host and path, since the http
				// scheme is added here.
				String siteUrl = "http://" + getString(R.string.app_web_site);
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(siteUrl);
				intent1.setData(content_url);
				startActivity(intent1);
				break;
			}
			case R.id.us_wechat_text_view:
				// The app has to be registered with the WeChat API before sendReq, or the request
				// is not accepted.
				final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

				api.registerApp("YOUR_WECHAT_APP_ID");
				JumpToBizProfile.Req req = new JumpToBizProfile.Req();
				req.toUserName = "YOUR_OFFICIAL_ACCOUNT_ID"; // 填公众号的原始id
				req.extMsg = "extMsg";
				req.profileType = 0;
				api.sendReq(req);

				break;

			case R.id.about_us_phone_number_text_view:
				//获取客服电话
				String phoneNumber = getString(R.string.phone_number);

				this.dialPhone(phoneNumber);
				break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// findViewById returns null before setContentView, so calling initViews earlier would fail
		// on the first setOnClickListener.
		initViews();
		
		CommonUtils.setStatusBar(this,0);
	}
}
