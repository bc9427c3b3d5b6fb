/*
 * Base fragment (platform Fragment) implementing LoadDataView. Presenters registered through
 * addPresents are kept in a list and have destory called when the view is torn down. A WaitDialog
 * serves as the loading indicator. setError picks between a full-screen no-network overlay,
 * attached to the activity's content root, and the host BaseActivity's logout prompt. onCreate
 * must run first, because it creates the presenter list, the dialog and the overlay's layout
 * params that the other methods use.
 */
package com.drasato.spt.tk.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.MainActivity;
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


public class BaseFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {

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
     * Activity content container the no-network overlay is attached to; it is looked up lazily and
     * then cached.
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
        // The dialog is built with the host activity, so getActivity() must be non-null here,
        // which it is during onCreate.
        waitDialog = new WaitDialog(getActivity(), R.style.ActionSheetDialogStyle);

        // Full-size, centred params, so the overlay covers the whole content area when added.
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public void initData(){

    }

    /**
     * A null array is ignored and null elements are skipped. The same presenter passed twice is
     * stored twice and so is destroyed twice. The presenter field is destroyed only if it is also
     * passed here.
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
     * Each map entry becomes a String extra on the Intent. A null or empty map launches the target
     * with no extras.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tPresent != null && tPresent.size() > 0) {
            for (T t : tPresent) {
                // Each registered presenter is released when the view goes away, while the
                // fragment itself may survive.
                t.destory();
                Log.d("BaseFragment", "t.destory>>被调用");
            }
            // Clearing the list stops a later onDestroyView, after the view is recreated, from
            // destroying the same presenters again.
            tPresent.clear();
        }
    }


    /**
     * The isDialog flag is not read; the WaitDialog is always shown.
     */
    public void showLoading(boolean isDialog) {
        waitDialog.show();

    }
    @Override
    public void showLoading() {

    }

    /**
     * Checking isShowing first means a call made without a preceding showLoading does nothing.
     */
    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showRetry(String... message) {

    }

    @Override
    public void hideRetry() {

    }

    /**
     * @param res         图片资源
     * @param placeholder 占位图
     */
    public void showImageView(View target, int res, int placeholder) {
        // Targets that are not ImageViews are silently ignored. The placeholder doubles as the
        // error image, and crossFade animates the switch.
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
        // The spinner starts at once, so the caller must call setRefreshing(false) when its load
        // completes or the spinner keeps turning.
        mSwipeRefresh.setRefreshing(true);
        // 刷新动作监听
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    /**
     * Requires the host to be a MainActivity; the casts throw otherwise. The toolbar becomes the
     * action bar with its title and up arrow hidden.
     */
    @Override
    public void setToolbar(Toolbar toolbar) {

      ((MainActivity)(getActivity())).setSupportActionBar(toolbar);
      ((MainActivity)(getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(false);
      ((MainActivity)(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public void setError(HttpException e) {
        // Code 201 triggers the host BaseActivity's logout prompt. Any other code, for example
        // 500, shows the no-network overlay.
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



    /**
     * 初始化断网对话框
     */
    private void initNoNetView() {
        if (parentView == null) {
            parentView = findRootView();
        }
        // Inflated with a null parent, so the layout params come from lp when showNetView adds it.
        mNetView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_no_net_layout, null);
        Button okBtn = (Button) mNetView.findViewById(R.id.okBtn);
        // The overlay's button removes the overlay and then opens the system Settings screen.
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
        // android.R.id.content is the frame holding the activity's own layout, so the overlay lies
        // over the whole page but under the system bars.
        ViewGroup rootView = (ViewGroup) getActivity()
                .getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            return rootView;
        } else {
            return null;
        }
    }

    private void closeNetView() {
        // Removal happens only while the view is attached, so calling this when nothing is shown
        // does nothing.
        if (mNetView != null && mNetView.getParent() != null && parentView != null) {
            parentView.removeView(mNetView);
        }
    }

    public  void showNetView() {
        // Detaching first keeps a single copy on screen; addView throws if the child already has a
        // parent, which a repeated error would otherwise cause.
        closeNetView();
        // The overlay is inflated once and then reused on later errors.
        if (mNetView == null) {
            initNoNetView();
        }
        if (lp != null) {
            parentView.addView(mNetView, lp);
        }
    }

}
