/*
 * Shows a paged list of the user's finished VIP mock exams, each with a score arc; tapping a row
 * opens its report, and long-pressing asks to delete it. loadCompleteDate asks
 * VipTestExamPresenter for page pageNow, and the presenter answers through getVipEndTestSuccess or
 * setError. Those callbacks then dispatch to refreshDate, loadMoreDate, noMoreDate or pageNodeDate
 * to update the views. The fragment-wide fields pageNow, mIsRefreshing, pId, position and the
 * adapter's backing list carry state between a user action and the callback that finishes it. The
 * fragment must be hosted by EndVipMockActivity, because the success callbacks cast getActivity()
 * to that type.
 */
package com.drasato.spt.tk.fragment.vipMock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.memeber.EndVipMockActivity;
import com.drasato.spt.tk.activity.memeber.VipMockReportActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipDateBean;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.VipTestExamPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.VipTestExamView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.listener.LoadDateListener;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.ExitAppDialog;
import com.drasato.spt.tk.view.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description Vip模考
 */

@SuppressWarnings("all")
public class DateOrderFragment extends BaseNewFragment implements LoadDateListener, VipTestExamView, EasyPermissions.PermissionCallbacks {


    private RecyclerView recycleView;
    private String TAG = "NoEndZuoyeFragment";
    private Context mContext;
    /**
     * Passed as the order argument of every list request; nothing in this class changes it from 1.
     */
    private int orderType = 1;
    /**
     * True while a list request is outstanding; setError uses it to decide whether a failed later
     * page must roll pageNow back.
     */
    private boolean mIsRefreshing = false;
    private Context mCtontext;
    private int pageSize = 10;
    /**
     * One-based page number: reset to 1 by refresh and retry, raised by load more, and lowered
     * again when a later page fails.
     */
    private int pageNow = 1;

    /**
     * Shared by reference with mAdapte, so it is only cleared or appended in place; replacing the
     * list object would detach it from the adapter.
     */
    private List<VipDateBean> vipDateBeanList;
    private UniversalAdapter<VipDateBean> mAdapte;
    private String zuoyeType = "-1";
    private VipTestExamPresenter examPresenter;
    private LoadingLayout loadingLayout;
    private String mTitle;
    private Map<String, String> map;
    private String appToken;
    private VipMockModel delModel;
    /**
     * Id of the row last tapped or long-pressed; read later by the report launch, the delete
     * request and the delete-result lookup.
     */
    private int pId;
    /**
     * Refresh layout from the last onRefresh call, kept so the asynchronous callbacks can end its
     * refresh animation.
     */
    private RefreshLayout mRefreshLayout1;
    /**
     * Refresh layout from the last accepted onLoadMore call, used to finish or close out loading
     * more.
     */
    private RefreshLayout mRefreshLayout2;
    private ExitAppDialog exitAppDialog;
    /**
     * Both permissions must be granted before a report screen is opened.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Adapter position captured at long press, used for the removal animation after a successful
     * delete.
     */
    private int position = -1;

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_vip_order_example, null);
        mContext = getActivity();
        examPresenter = new VipTestExamPresenter(this);
        vipDateBeanList = new ArrayList<>();
        // Confirmation dialog for deletion, created once and reused; it holds the activity through
        // a WeakReference.
        exitAppDialog = new ExitAppDialog(mContext, new WeakReference<>((android.support.v7.app.AppCompatActivity) getActivity()), "确定删除吗?");
        mCtontext = getActivity();
        recycleView = (RecyclerView) view.findViewById(R.id.myRecycleView);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        addPresents(examPresenter);
        // Login token read from the "login" preferences and sent with every list and delete
        // request.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        initAdapter();

        // Tapping the loading layout, such as its error or empty view, restarts from page 1 with
        // an empty list.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNow = 1;
                if (vipDateBeanList != null && vipDateBeanList.size() > 0) {
                    vipDateBeanList.clear();
                }
                loadingLayout.showLoading();
                loadCompleteDate();
            }
        });

        // block touches while a page is loading
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
        // Must run after exitAppDialog is created above, because it attaches listeners to that
        // instance.
        initExitDialogListener();
        return view;
    }

    /**
     * 请求删除
     */
    private void delTest() {
        // The result arrives in oprationTestSuccess, which calls loadFinished to close this
        // loading state.
        showLoading(true);
        examPresenter.deleteTest(appToken, pId);
    }

    /**
     * 请求网络
     */
    private void loadCompleteDate() {
        // Set here and cleared in getVipEndTestSuccess or setError; it also gates the touch listener above.
        mIsRefreshing = true;
        // pageNow and orderType select the page and order; the reply arrives in
        // getVipEndTestSuccess or setError.
        examPresenter.getVipEndTest(appToken, null, pageNow, orderType);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mAdapte = new UniversalAdapter<VipDateBean>(mCtontext, vipDateBeanList, R.layout.activity_score_item) {

            @Override
            public void convert(final ViewHolder holder, final VipDateBean m1) {
                // Binds one row: its title, its completion time, and a score arc whose colour
                // depends on the score band.
                if (m1 == null) return;
                final VipDateBean model = m1;
                ArcProgress arcProgress = holder.getCircleProgress(R.id.arc_progress2);
                TextView exampleNameText = holder.getTextView(R.id.exampleNameText);
                TextView finishDateText = holder.getTextView(R.id.finishDateText);
                model.getStudentScore();
                exampleNameText.setText(model.getpName());
                if (model.getStudentTjTime() != null) {
                    finishDateText.setText("完成时间:" + model.getStudentTjTime());
                } else {
                    finishDateText.setText("完成时间:");
                }
                // The score rate is a fraction scaled to a percentage and clamped to 0–100; for
                // example, 0.72 becomes 72, and 1.2 becomes 120, which is clamped to 100.
                float percent = model.getStudentScoreRate() * 100;
                if (percent > 100f) percent = 100f;
                if (percent < 0) percent = 0f;
                arcProgress.setShowText(percent);
                arcProgress.setProgress(percent);
                // Bands are 85 and above green, 60 up to 85 et_color, and below 60 red; 59.9, for
                // example, is drawn red.
                if (percent >= 85) {
                    arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.green_88B99D));
                } else if (percent >= 60) {
                    arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.et_color));
                } else {
                    arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.red));
                }
                final RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.itemLayout);
                relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Both values are stored before the dialog appears, because the delete
                        // request and its result read them later.
                        pId = model.getpId();
                        position = holder.getAdapterPosition();
                        exitAppDialog.showExitDialog();
                        return true;
                    }
                });

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the id, then requestPermission opens the report at once or after
                        // the grant callback.
                        pId = model.getpId();
                        requestPermission();
                    }
                });
            }
        };

        recycleView.setAdapter(mAdapte);
    }

    /**
     * 设置取消dialog监听
     */
    private void initExitDialogListener() {
        // Only dialogCancle acts, sending the delete request for the stored pId; okBtn and
        // cancleBtn do nothing.
        exitAppDialog.setOnBtnClickListener(new ExitAppDialog.OnBtnClickListener() {
            @Override
            public void okBtn() {

            }

            @Override
            public void dialogCancle() {
                delTest();
            }

            @Override
            public void cancleBtn() {

            }
        });
    }

    /**
     * 刷新监听
     *
     * @param refreshLayout
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before the request, so stale rows do not
        // show while page 1 loads.
        mRefreshLayout1 = refreshLayout;
        pageNow = 1;
        if (vipDateBeanList != null && vipDateBeanList.size() > 0) {
            vipDateBeanList.clear();
            mAdapte.notifyDataSetChanged();
        }
        loadCompleteDate();
    }


    /**
     * 加载更多监听
     *
     * @param refreshLayout
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows loaded there is no page to extend, so the loading indicator is finished and
        // pageNow stays unchanged.
        if (vipDateBeanList == null || vipDateBeanList.size() == 0) {
            if (vipDateBeanList == null || vipDateBeanList.size() == 0) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                return;
            }
        } else {
            // Keeps the layout so loadMoreDate, noMoreDate or setError can finish it, then
            // requests the next page.
            mRefreshLayout2 = refreshLayout;
            pageNow++;
            loadCompleteDate();
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshDate() {
        // Ends the pull-to-refresh and clears the no-more-data flag, so load more works again
        // after a previous last page.
        loadingLayout.showContent();
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        mAdapte.notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreDate() {
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) mRefreshLayout2.finishLoadMore();
        mAdapte.notifyDataSetChanged();
    }

    /**
     * 无更多数据
     */
    @Override
    public void noMoreDate() {
        loadingLayout.showContent();
        if (mRefreshLayout2 != null) {
            // Marks the list as exhausted until the next refresh or empty first page calls
            // setNoMoreData(false).
            mRefreshLayout2.finishLoadMoreWithNoMoreData();
            showMessage("数据已经全部加载");
        }
    }

    /**
     * 页面无数据
     */
    @Override
    public void pageNodeDate() {
        // A first page with no rows shows the empty view; tapping it retries through the loading
        // layout listener.
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
        loadingLayout.showEmpty();
    }

    /**
     * 设置请求错误
     *
     * @param error
     */
    @Override
    public void setError(HttpException error) {
        super.setError(error);
        // A failed first page shows the error view. A failed later page rolls pageNow back, so if
        // page 3 fails, pageNow returns to 2 and the next load more asks for page 3 again.
        if (pageNow == 1) {
            loadingLayout.showError();
        } else if (mIsRefreshing) {
            pageNow--;
            if (mRefreshLayout2 != null) mRefreshLayout2.finishLoadMore();
        }
        mIsRefreshing = false;
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh();
            mRefreshLayout1.setNoMoreData(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // The callback may list only some of the permissions, so the full set is checked again
        // before the report opens.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            jumActivity();
        }
    }

    private void jumActivity() {
        Intent intent = new Intent(mContext, VipMockReportActivity.class);
        // The report activity receives the selected exam as the int extra "pId".
        intent.putExtra("pId", pId);
        startActivity(intent);
    }

    private void requestPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Log.i(TAG, "已获取权限");
            jumActivity();
        } else {
            // Request code 0 is shown with the rationale text; the outcome returns through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(DateOrderFragment.this, "听读需要一些必要的权限，请进行授权", 0, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // After a denial, a dialog offers to open the app's settings screen so the permissions can
        // be granted there.
        new AppSettingsDialog.Builder(this).setRationale("应用需要存储，录音权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好").setNegativeButton("不行").build().show();
        Log.i(TAG, "获取失败的权限" + perms);
    }

    /**
     * vip 模考列表
     *
     * @param vipMockModel
     */
    @Override
    public void getVipEndTestSuccess(VipMockModel vipMockModel) {
        // A null reply only clears the busy flag; no view or list is updated.
        if (vipMockModel == null) {
            mIsRefreshing = false;
            return;
        }
        List<VipDateBean> resultDate = new ArrayList<>();
        // A missing data block or a null or empty result list takes the no-rows branch below.
        VipMockModel.DataBean data = vipMockModel.getData();
        if (data != null) {
            resultDate = data.getResultDate();
        }
        if (resultDate != null && resultDate.size() > 0) {
            // The page number picks the handler: page 1 with rows resets the views, and later
            // pages finish loading more; with no rows, page 1 shows the empty view and later pages
            // mark the end.
            if (pageNow == 1) {
                refreshDate();

            } else {
                loadMoreDate();
            }
            vipDateBeanList.addAll(resultDate);

        } else {
            if (pageNow == 1) {
                pageNodeDate();
            } else {
                noMoreDate();
            }
        }
        ((EndVipMockActivity) getActivity()).setFirst1(false);
        mIsRefreshing = false;
    }

    /**
     * Part of VipTestExamView; this fragment uses only the finished-list and delete callbacks, so
     * the others do nothing here.
     */
    @Override
    public void getVipNoEndTestSuccess(VipMockModel vipMockModel) {

    }


    @Override
    public void oprationTestSuccess(CreatePaperModel result) {
        // Closes the loading state opened by delTest before any outcome is shown; only code 200
        // counts as success, otherwise the server message is shown.
        loadFinished(true);
        if (result == null) {
            showMessage("删除失败");
            return;
        }
        if (200 != result.getCode()) {
            showMessage(result.getMsg());
            return;
        }

        // The deleted row is found by pId and the first match is removed; the animation uses the
        // position stored at long press.
        VipDateBean vipDateBean = null;
        for (VipDateBean bean : vipDateBeanList) {
            if (bean.getpId() == pId) {
                vipDateBean = bean;
                break;
            }
        }
        if (vipDateBean != null) {
            mAdapte.notifyItemRemoved(position);
            vipDateBeanList.remove(vipDateBean);
        }
        mAdapte.notifyDataSetChanged();
        ((EndVipMockActivity) getActivity()).setFirst2(true);
        showMessage("删除成功");
    }

    @Override
    public void getTestReportOk(VipReportModel result) {
    }

    @Override
    public void getTryVoiceOk(TrayVoiceModel trayVoiceModel) {

    }


    @Override
    public void upListener(CreatePaperModel testUpModel) {

    }

    @Override
    public void getVipTestSuccess(VipPapegerModel vipPapegerModel) {

    }

}
