/*
 * Routes to login or shows the home screen. With no UserDaoModel row in LitePal it opens
 * AccountLoginActivity and finishes. Otherwise it stores the app token and wires the four tab
 * buttons to jumPage, which adds each page fragment on first use and afterwards only hides and
 * shows them. It also loads adverts and, when isFirst is '1', asks for a name and password, whose
 * result comes back in registSuccess. An EventBus '002' event sends the user back to login.
 */
package com.drasato.spt.tk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.advertisement.AdvertiseMentModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.AdvertisementPresenter;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.AdvertisementView;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.fragment.IndexNewFragment;
import com.drasato.spt.tk.fragment.MyInfoFragment;
import com.drasato.spt.tk.fragment.homeWork.HomeWorkFragment;
import com.drasato.spt.tk.fragment.mock.MockNewFragment;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.AlertPwdAppDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import java.lang.ref.WeakReference;

/**
 * The launcher and the home screen: with no stored login it opens AccountLoginActivity; otherwise
 * it hosts the four tabs (home, homework, mock exams, me), shows the advert and, on a first login,
 * asks for the real name and a password.
 */
public class MainActivity extends BaseActivity implements AdvertisementView, UserView {
    /**
     * Tab index i here is page index i in pages, jumPage and newPage.
     */
    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_homework, R.id.tab_mock, R.id.tab_mine};
    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1 so the first jumPage(0) is not taken for a repeat and skipped.
     */
    private int currentPage = -1;
    private UserPresenter userPresenter;
    private String appToken;
    private String firstName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataSupport.findFirst(UserDaoModel.class) == null) {
            startActivity(new Intent(this, AccountLoginActivity.class));
            finish();
            // Returning here, before setContentView, also skips the EventBus registration and
            // presenter setup.
            return;
        }
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        appToken = PreferencesUtil.readPreferences(this, "login", "appToken");
        // Copied into the static MyConfig.appToken for code that reads it from there.
        MyConfig.appToken = appToken;
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int page = i;
            // After the activity is recreated, the fragment manager restores tagged fragments.
            // Picking them up by 'page' + i keeps jumPage from adding a second copy.
            pages[i] = getSupportFragmentManager().findFragmentByTag("page" + i);
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumPage(page);
                }
            });
        }
        jumPage(0);
        userPresenter = new UserPresenter(this);
        AdvertisementPresenter advertisementPresenter = new AdvertisementPresenter(this);
        addPresents(userPresenter, advertisementPresenter);
        advertisementPresenter.getLstAdvert(appToken);
        if ("1".equals(PreferencesUtil.readPreferences(this, "login", "isFirst"))) {
            showFirstLoginDialog();
        }
    }

    /**
     * Shows tab 0 home, 1 homework, 2 mock exams or 3 me.
     */
    public void jumPage(int page) {
        // Tapping the current tab does nothing.
        if (page == currentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != page && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        // The first visit creates the page and adds it under its tag; later visits only show it,
        // so each page keeps its state.
        if (pages[page] == null) {
            pages[page] = newPage(page);
            transaction.add(R.id.main_container, pages[page], "page" + page);
        } else {
            transaction.show(pages[page]);
        }
        // Allows the commit even after state has been saved, accepting that this change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // The selected tab's text takes the main colour, the others grey.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getColorValue(i == page ? R.color.main_color : R.color.text_gray_color));
        }
        currentPage = page;
    }

    private Fragment newPage(int page) {
        switch (page) {
            case 1:
                return new HomeWorkFragment();
            case 2:
                return new MockNewFragment();
            case 3:
                return new MyInfoFragment();
            // Only page 0 reaches the default here, since an index of 4 or more fails earlier on
            // pages[page].
            default:
                return new IndexNewFragment();
        }
    }

    private void showFirstLoginDialog() {
        AlertPwdAppDialog dialog = new AlertPwdAppDialog(this, new WeakReference<android.support.v7.app.AppCompatActivity>(this));
        dialog.setOnBtnClickListener(new AlertPwdAppDialog.OnBtnClickListener() {
            @Override
            public void dialogCancle(String pwd, String confimPwd, String name) {
                firstName = name;
                // Sent with an empty old password, the MD5 of the new one and '0'; the name is
                // kept in firstName for registSuccess.
                userPresenter.appUpdatePassword(appToken, "", Md5Tool.getMd5(pwd), "0", name);
            }

            @Override
            public void errorShow(String msg) {
                showToast(msg);
            }
        });
        dialog.showDialog();
    }

    @Override
    public void registSuccess(RegistModel model) {
        loadFinished(true);
        // Result '1': isFirst becomes '0' so the dialog is not shown again, the name is saved, and
        // an event with code '0001' carries the name to other subscribers.
        if (model != null && "1".equals(model.getResult())) {
            PreferencesUtil.writePreferences(this, "login", "isFirst", "0");
            PreferencesUtil.writePreferences(this, "login", "realName", firstName);
            MessageEvent event = new MessageEvent();
            event.setCode("0001");
            event.setMsg(firstName);
            EventBus.getDefault().post(event);
        } else {
            showToast(model == null || TextUtils.isEmpty(model.getMsg()) ? "设置失败" : model.getMsg());
            // On failure the dialog opens again, so the first-login form repeats until it
            // succeeds.
            showFirstLoginDialog();
        }
    }

    @Override
    public void getAdvOk(AdvertiseMentModel model) {
        // AvmActivity opens only for a non-empty advert list; the list itself is not passed along.
        if (model != null && model.getData() != null && !model.getData().isEmpty()) {
            startActivity(new Intent(this, AvmActivity.class));
        }
    }

    /**
     * "002": the login is gone (lost-login overlay or a changed password): back to the login form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("002".equals(event.getCode())) {
            startActivity(new Intent(this, AccountLoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register() call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel model) {
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
    }

    @Override
    public void getSuccess(HomeWorkModel model) {
    }
}
