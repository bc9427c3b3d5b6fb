/*
 * Base fragment (support-library Fragment) with the same presenter lifecycle, image loading,
 * swipe-refresh, toolbar and setError handling as BaseFragment. It adds a MaterialDialog progress
 * indicator. showLoading(boolean) creates or re-shows it, and loadFinished(true) dismisses and
 * discards it; onPause always calls loadFinished(true). hideLoading touches only the WaitDialog,
 * so the MaterialDialog is closed through loadFinished. It also offers showMessage for toasts, and
 * onCreate must run before the other methods, since it creates the list, the dialog and the params
 * they use.
 */
package com.drasato.spt.tk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.application.MyRealApplication;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.presenter.base.AbsPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.LoadDataView;
import com.drasato.spt.tk.view.load.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * frament基础类
 */


public class BaseNewFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {

    //管理presenter
    protected T presenter = null;

    //存放多个presenter
    private List<T> tPresent;

    //等待动画
    private WaitDialog waitDialog;

    /**
     * 加载网络失败时所显示的view
     */
    private View mNetView;
    /**
     * Activity content container for the no-network overlay; it is looked up lazily and then
     * cached.
     */
    private ViewGroup parentView;
    //消失、显示
    private FrameLayout.LayoutParams lp;


    private String userName;
    private String loginName;
    private String userLevel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tPresent = new ArrayList<>();
        // This WaitDialog is what hideLoading dismisses; the loading methods here show the
        // MaterialDialog instead.
        waitDialog = new WaitDialog(getActivity(), R.style.ActionSheetDialogStyle);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

    }

    @Override
    public void initData(){

    }

    /**
     * A null array is ignored and null elements are skipped. A presenter passed twice is destroyed
     * twice at teardown.
     */
    public void addPresents(T... t) {
        if (t == null) {
            return;
        }
        for (T t1 : t) {
            if (t1 != null) {
                tPresent.add(t1);
            }
        }
    }

    public String getUserName(){
        return userName;
    }
    public String getLoginName(){
        return loginName;
    }
    public String getLevel(){
        return userLevel;
    }

    /**
     * Each map entry becomes a String extra. A null or empty map starts the target with no extras.
     */
    public  void jumPage(Class cl , Map<String, String> datas) {
        Intent lgoginIntent = new Intent(getActivity(), cl);
        if (datas!=null&&datas.size()>0){
            for (String d:datas.keySet()){
                lgoginIntent.putExtra(d,datas.get(d));
            }
        }
        startActivity(lgoginIntent);
    }

    /**
     * Holds the current progress dialog. It is null until the first showLoading(boolean), and set
     * back to null by loadFinished(true).
     */
    private MaterialDialog materialDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are released with the view and the list is cleared, so a recreated view does
        // not destroy them twice.
        if (tPresent != null && tPresent.size() > 0) {
            for (T t : tPresent) {
                t.destory();
                Log.d("BaseFragment", "t.destory>>被调用");
            }
            tPresent.clear();
        }
    }


    public void showLoading(boolean isDialog) {
        // Nothing is shown while the activity is finishing, because showing a dialog on a closing
        // window can fail.
        if (getActivity().isFinishing()){
            return;
        }
        // isDialog only matters when the dialog is built. An existing dialog is re-shown with
        // whatever cancelable setting it was created with.
        if (materialDialog == null) {
            // 初始化
            if (isDialog) {
                 initDialog();
            }else {
                initDialog1();
            }

        } else {
            // Re-showing can throw if the activity window is no longer valid; the exception is
            // printed and loading continues without a dialog.
            try {
                materialDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Indeterminate progress dialog, shown immediately; it keeps the default cancelable behaviour,
     * so back or an outside tap can dismiss it.
     */
    private void initDialog() {
         materialDialog = new MaterialDialog.Builder(getActivity())
                .content("正在请求中....")
                .progress(true, 0).progressIndeterminateStyle(false)
                .show();
    }

    private void initDialog1() {
        materialDialog = new MaterialDialog.Builder(getActivity())
                .content("正在请求中....").progress(true, 0)
                .progressIndeterminateStyle(false).show();
        // Non-cancelable, so the user cannot dismiss it with back; only loadFinished(true) closes
        // it.
        materialDialog.setCancelable(false);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Only the WaitDialog is closed here; use loadFinished(true) for the MaterialDialog shown by
     * showLoading(boolean).
     */
    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showRetry(String... message) {

    }


    /**
     * 在hide dialog时，先判断它是否正在显示，以避免出现异常。
     */
    public void loadFinished(boolean my) {
        //如果Dialog实例还存在，说明没有被DismissDialog（）方法关闭，则隐藏Dialog
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // With my false nothing happens. With my true the dialog is dismissed if showing, and any
        // exception from dismiss is swallowed.
        try {
            if (my) {
                if (null != materialDialog && materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
            }
        } catch (Exception e) {

        } finally {
            // Cleared when my is true, whether or not the dismiss ran or threw.
            if (my) {
                materialDialog = null;
            }
        }
    }

    /**
     * Leaving the foreground always drops the dialog, so the next showLoading after resume builds
     * a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        loadFinished(true);
    }

    /**
     * @param res         图片资源
     * @param placeholder 占位图
     */
    public void showImageView(View target, int res, int placeholder) {
        // Non-ImageView targets are ignored; the placeholder is also the error image, and
        // crossFade animates the change.
        if (target instanceof ImageView) {
            ImageView iv = (ImageView) target;
            Glide.with(this)
                    .load(res)
                    .error(placeholder)
                    .placeholder(placeholder)
                    .crossFade()
                    .into(iv);
        }
    }

    /**
     * @param url         网络地址
     * @param placeholder 占位图
     */
    public void showImageView(View target, String url, int placeholder) {
        if (target instanceof ImageView) {
            ImageView iv = (ImageView) target;
            // The path is appended to MyConfig.header. For example, "x.jpg" becomes header +
            // "x.jpg".
            Glide.with(this)
                    .load(MyConfig.header + url)
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(iv);
        }
    }

    @Override
    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefresh, SwipeRefreshLayout.OnRefreshListener listener) {
        // 设置进度动画的颜色
        mSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设定下拉圆圈的位置
        mSwipeRefresh.setProgressViewOffset(false, 0, 200);
        // Refreshing starts immediately; the caller must stop it when data arrives.
        mSwipeRefresh.setRefreshing(true);
        // 刷新动作监听
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    /**
     * The host must be a MainActivity or the casts throw. The title and up arrow are hidden.
     */
    @Override
    public void setToolbar(Toolbar toolbar) {

      ((MainActivity)(getActivity())).setSupportActionBar(toolbar);
      ((MainActivity)(getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(false);
      ((MainActivity)(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public void setError(HttpException e) {
        // Code 201 calls the BaseActivity logout prompt; every other code, for example 404, shows
        // the no-network overlay.
        if (201!=e.code()){
            showNetView();
        }else {
            if (getActivity() instanceof BaseActivity ){
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity!=null){
                    activity. lognOutShow();
                }
            }
        }
    }

    public  void showMessage(String msg){
        // The application context is used, so the toast does not depend on this fragment still
        // being attached.
        MyRealApplication applicationContext = MyRealApplication.getInstance();
        Toast.makeText(applicationContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * 初始化断网对话框
     */
    private void initNoNetView() {
        if (parentView == null) {
            parentView = findRootView();
        }
        // Inflated without a parent; showNetView supplies lp when it attaches the view.
        mNetView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_no_net_layout, null);
        Button okBtn = (Button) mNetView.findViewById(R.id.okBtn);
        // Clicking removes the overlay and opens the system Settings screen.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNetView();
                Intent it = new Intent(Settings.ACTION_SETTINGS);
                startActivity(it);
            }
        });
    }

    /**
     * 找到根View
     */
    public ViewGroup findRootView() {
        // The content frame holds the activity's layout, so the overlay covers the whole page
        // area.
        ViewGroup rootView = (ViewGroup) getActivity()
                .getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            return rootView;
        } else {
            return null;
        }
    }

    private void closeNetView() {
        // Removes the overlay only when it is actually attached.
        if (mNetView != null && mNetView.getParent() != null && parentView != null) {
            parentView.removeView(mNetView);
        }
    }

    public  void showNetView() {
        // Removing before adding avoids the addView exception for a child that already has a
        // parent, and keeps one overlay on screen after repeated errors.
        closeNetView();
        // The overlay is inflated on first use and then reused.
        if (mNetView == null) {
            initNoNetView();
        }
        if (lp != null) {
            parentView.addView(mNetView, lp);
        }
    }

}
