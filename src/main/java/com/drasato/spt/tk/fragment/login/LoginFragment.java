/*
 * Shows a username and password login form and sends the login request through UserPresenter, with
 * buttons that switch the hosting AccountLoginActivity to SMS or WeChat login. On start it fills
 * both fields from the "login" preferences and sets the button and hint states by hand.
 * Text-change and focus listeners then keep the hints, the underline views and the button's
 * enabled state in step with the input. A successful response saves the token and user record,
 * then opens MainActivity; an error or rejected result only clears the loading state or shows the
 * server's message.
 */
package com.drasato.spt.tk.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.editText.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LoginFragment extends BaseNewFragment implements UserView, View.OnFocusChangeListener {

	@BindView(R.id.newLoginBtn)
	Button loginBtn;
	@BindView(R.id.userEdit)
	MyEditText accountEdit;
	@BindView(R.id.passEdit)
	MyEditText pwdEdit;
	@BindView(R.id.weixinLogn)
	ImageView wxLogin;
	@BindView(R.id.userLine)
	TextView userLine;
	@BindView(R.id.userLine1)
	TextView userLine1;
	@BindView(R.id.textDesc)
	TextView textDesc;
	@BindView(R.id.textDesc1)
	TextView textDesc1;
	@BindView(R.id.rightIcon1)
	ImageView rightIcon1;
	@BindView(R.id.rightIcon)
	ImageView rightIcon;
	@BindView(R.id.userLine1Two)
	TextView userLine1Two;
	@BindView(R.id.userLineTwo)
	TextView userLineTwo;

	/**
	 * Neither uuid nor loginType is changed in the shown code, so every request sends these
	 * initial values.
	 */
	private String uuid = "";
	private Context context;
	UserPresenter userPresenter;
	private String username, password, loginType = "3";
	private AccountLoginActivity accountLogin;
	private String remeberPwd;
	private String TAG = "LoginActivity";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's own root layout params are not applied
		// against the container.
		View contentView = inflater.inflate(R.layout.activity_new_login_layout, null);
		ButterKnife.bind(this, contentView);
		context = getActivity();
		// The cast throws if the fragment is hosted by any other activity; the null checks in
		// onClick guard only a missing activity.
		accountLogin = (AccountLoginActivity) getActivity();
		userPresenter = new UserPresenter(this);
		addPresents(userPresenter);
		// initChecked runs before initListener, so the saved text it sets is not seen by the
		// text-change listeners; that is why it sets the visibility and button state itself.
		initChecked();
		initListener();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (accountEdit != null){
			accountEdit.removeListener();
		}
	}

	private void initListener() {
		accountEdit.setOnFocusChangeListener(this);
		pwdEdit.setOnFocusChangeListener(this);

		// Text in either field enables the button and clearing either disables it, so the button
		// can be enabled with one field empty; checkParamsValue catches that case on click.
		accountEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
			@Override
			public void hasContent(String s) {
				textDesc.setVisibility(View.VISIBLE);
				// The right icon is shown only while the text passes StringUtil.isMobile.
				if (StringUtil.isMobile(s)){
					rightIcon.setVisibility(View.VISIBLE);
				}else{
					rightIcon.setVisibility(View.INVISIBLE);
				}
				if (!loginBtn.isEnabled()) {
					loginBtn.setEnabled(true);
					loginBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
				}
			}

			@Override
			public void clearContent() {
				textDesc.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.INVISIBLE);
				loginBtn.setEnabled(false);
				loginBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
			}
		});

		pwdEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
			@Override
			public void hasContent(String s) {
				textDesc1.setVisibility(View.VISIBLE);
				if (!loginBtn.isEnabled()) {
					loginBtn.setEnabled(true);
					loginBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
				}
			}

			@Override
			public void clearContent() {
				textDesc1.setVisibility(View.INVISIBLE);
				loginBtn.setEnabled(false);
				loginBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
			}
		});
	}


	private void initChecked() {
		String username = PreferencesUtil.readPreferences(context, "login", "username");
		String pwd = PreferencesUtil.readPreferences(context, "login", "pwd");
		accountEdit.setText(username);
		pwdEdit.setText(pwd);
		// The button is enabled only when both saved values are non-empty; otherwise it keeps the
		// state set in the layout.
		if (username != null && !"".equals(username) &&
				pwd != null && !"".equals(pwd)) {
			loginBtn.setEnabled(true);
			loginBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
		}
		// Unlike the listener, this shows rightIcon without checking isMobile.
		if (username != null && !"".equals(username)){
			textDesc.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
		}
		if (pwd != null && !"".equals(pwd)){
			textDesc1.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.newLoginBtn, R.id.smsLoginText, R.id.weixinLogn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.newLoginBtn:
				if (!checkParamsValue()) {
					ToastUtils.show(context, "用户名或密码不能为空!");
					return;
				}
				// Both values are trimmed, so input such as " abc " is sent as "abc".
				password = String.valueOf(pwdEdit.getText()).trim();
				username = String.valueOf(accountEdit.getText()).trim();
				// The MD5 is applied only to the request value; writeAccount rereads the fields,
				// so the preferences keep the trimmed plain text.
				password = Md5Tool.getMd5(password);
				//保存用户账号密码
				writeAccount();
				loginRequest();
				break;
			case R.id.smsLoginText:
				if (accountLogin != null){
					accountLogin.jumPage(1);
				}
				break;
			case R.id.weixinLogn:
				// This flag is set before the page switch and even when accountLogin is null.
				MyConfig.flag = "1";
				if (accountLogin != null){
					accountLogin.jumPage(2);
				}
				break;
		}
	}

	@Override
	public void setError(HttpException error) {
		super.setError(error);
		// Ends the loading state started by loginRequest, so a failed request does not leave the
		// spinner showing.
		loadFinished(true);
	}


	private void writeAccount() {
		String username = String.valueOf(accountEdit.getText()).trim();
		String pwd = String.valueOf(pwdEdit.getText()).trim();
		PreferencesUtil.writePreferences(context, "login", "username", username);
		PreferencesUtil.writePreferences(context, "login", "pwd", pwd);
	}

	/**
	 * Both fields must be non-empty after trimming; an account of "   " returns false.
	 */
	private boolean checkParamsValue() {
		boolean flag = true;
		if (TextUtils.isEmpty(String.valueOf(accountEdit.getText()).trim())) {
			flag = false;
		}
		if (TextUtils.isEmpty(String.valueOf(pwdEdit.getText()).trim())) {
			flag = false;
		}
		return flag;
	}


	private void loginRequest() {
		// The loading state is ended by loginSuccess or setError, whichever the presenter calls
		// back.
		showLoading(true);
		userPresenter.appLogin(loginType, uuid, username, password, "");
	}

	@Override
	public void registSuccess(RegistModel obj) {

	}

	@Override
	public void getMessCodeSuccess(MsgCodeModel obj) {

	}

	@Override
	public void getSuccess(HomeWorkModel obj) {

	}

	@Override
	public void loginSuccess(LoginInfo obj) {
		// Loading ends before the result is inspected, so every outcome, null included, clears it.
		loadFinished(true);
		if (obj == null) {
			ToastUtils.show(context, "登录失败!");
			return;
		}
		if (obj != null){
			String msg = obj.getMsg();
			String result = obj.getResult();
			// Only these three result strings count as success; any other, e.g. "2000", shows the
			// server message and stays on this page.
			if ("1000".equals(result) || "1004".equals(result) || "1".equals(result)){
				UserInfo userInfo = obj.getData().getUserInfo();
				// Existing rows are deleted so the table holds only the newly logged-in user.
				UserDaoModel model = DataSupport.findFirst(UserDaoModel.class);
				if (model != null){
					DataSupport.deleteAll(UserDaoModel.class);
				}
				if (userInfo != null){
					List<UserDaoModel> userDaoModelList = new ArrayList<>();
					UserDaoModel userDaoModel = ClassDateHelp.initDbDate(userInfo);
					userDaoModelList.add(userDaoModel);
					// The token is kept both in preferences and in MyConfig.appToken for the
					// running process.
					PreferencesUtil.writePreferences(context, "login", "appToken", obj.getData().getAppToken());
					PreferencesUtil.writePreferences(context, "login", "realName", userDaoModel.getStudentName());
					PreferencesUtil.writePreferences(context, "login", "hasPwd", userInfo.getHasPwd()+"");
					DataSupport.saveAll(userDaoModelList);
					MyConfig.appToken = obj.getData().getAppToken();
					Log.d(TAG,"apptoken saved");
				}
				// MainActivity is started even when userInfo is null, in which case no token is
				// saved and the table is left empty.
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
			} else {
				showMessage(msg);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field swaps its underline pair on focus: the …Two view is shown while the field has
		// focus, the plain one while it does not.
		switch (v.getId()){
			case R.id.userEdit:
				if (hasFocus){
					userLine.setVisibility(View.GONE);
					userLineTwo.setVisibility(View.VISIBLE);
				}else{
					userLine.setVisibility(View.VISIBLE);
					userLineTwo.setVisibility(View.GONE);
				}
				break;
			case R.id.passEdit:
				if (hasFocus){
					userLine1.setVisibility(View.GONE);
					userLine1Two.setVisibility(View.VISIBLE);
				}else{
					userLine1.setVisibility(View.VISIBLE);
					userLine1Two.setVisibility(View.GONE);
				}
				break;
		}
	}
}
