/*
 * Hosts the login screens inside rl_account_container. It opens on LoginFragment (page 0). jumPage
 * switches to SMS login (page 1) or starts WeChat authorisation (page 2). curentFlag records the
 * page last chosen, and it drives the Back key: from any page other than 0, Back returns to page
 * 0; on page 0, Back closes the activity. An EventBus MessageEvent with code "1" also returns to
 * page 0, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.fragment.login.LoginFragment;
import com.drasato.spt.tk.fragment.login.SmsLoginFragment;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.wxUtil.WXManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends BaseActivity {
	
	private int mCurrentTabID = 0;

	private int curentFlag = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_login);
		// Registration has to happen before any posting that should reach onShowMessageEvent, and
		// it is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		setFragmentContainerView(R.id.rl_account_container);
		changeView(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void jumPage(int page){
		changeView(page);
	}
	/**
	 * 监听eventbus事件
	 *
	 * @param messageEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowMessageEvent(MessageEvent messageEvent) {
		if (messageEvent != null) {
			// Only the exact code "1" is handled; other codes, such as "001", are ignored.
			if ("1".equals(messageEvent.getCode())) {
				changeView(0);

			}
		}

	}

	private void changeView(int position){
		switch (position){
			case 0:
				curentFlag = 0;
				startFragment(new LoginFragment());
				break;
			case 1:
				curentFlag = 1;
				// jumpType is a shared static in MyConfig that this activity writes before each
				// switch.
				MyConfig.jumpType = "0";
				startFragment(new SmsLoginFragment());
				break;
			case 2:
				// If WeChat is not installed, curentFlag keeps its previous value and
				// sendWxAuthRequest only shows a toast.
				if (WXManager.instance().isWXAppInstalled()) {
					curentFlag = 2;
				}
				// WeChat auth leaves the current fragment in place; curentFlag becomes 2 only
				// when WeChat is installed.
				MyConfig.jumpType = "1";
				sendWxAuthRequest();
				break;
		}
	}


	private void sendWxAuthRequest() {
		if (WXManager.instance().isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			// Requests the snsapi_userinfo scope; state is sent with the request unchanged.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			WXManager.instance().sendReq(req);
		} else {
			ToastUtils.show(context, "未安装微信");
		}
	}

	private void setmCurrentTabID(int curr) {
		mCurrentTabID = curr;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of Back is acted on; the key-up half goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if (curentFlag != 0) {
				// Page 0 is entered again even after WeChat auth, which had not replaced the
				// fragment, so a fresh LoginFragment is started.
				changeView(0);
				return true;
			} else {
				// After finish, the event still falls through to super.dispatchKeyEvent.
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
