/*
 * Base for the app's presenter-driven screens. setContentView(int) wires the common state: it
 * binds views, registers the activity in the static activityList, sets the status bar colour,
 * points the static evevt at it, and creates the overlay layout params and the presenter list.
 * Helpers cover text, images, navigation, fragments and loading dialogs. Errors from LoadDataView
 * and network callbacks add full-screen overlays to the window's content container: a lost-login
 * view or a no-network view. onDestroy destroys the registered presenters and removes the activity
 * from MyConfig.mActivitys and activityList.
 */
package com.drasato.spt.tk.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.taobao.sophix.SophixManager;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.memeber.VipExamActivity;
import com.drasato.spt.tk.broadCast.NetBroadcastReceiver;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.presenter.base.AbsPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.LoadDataView;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.load.WaitScoreDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类activity
 */

public abstract class BaseActivity<T extends AbsPresenter> extends AppCompatActivity implements LoadDataView, NetBroadcastReceiver.NetEvevt {
    public  TextView titleName;
    public  Toolbar toolbar;
    /**
     * Shared by every subclass. Entries are added by setContentView(int) and removed by onDestroy
     * or removeActivity. exit sets the list to null, and from then on registration and removal are
     * skipped by their null checks.
     */
    public  static List<Activity> activityList = new ArrayList<>();
    public static NetBroadcastReceiver.NetEvevt evevt;
    public  static final String ACTION="action";
    protected Context context;
    private  Context mContext;
    private  View mView;
    private  View mNetView;
    /**
     * Created only in setContentView(int). showNetView adds the no-network overlay only while this
     * is non-null.
     */
    FrameLayout.LayoutParams lp;
    /**
     * The window's android.R.id.content container, shared by the lost-login and no-network
     * overlays.
     */
    private  ViewGroup parentView;
    /**
     * Created in setContentView(int), so addPresents needs that overload to have run first.
     */
    private List<T> tPresent;
    private MaterialDialog materialDialog;
    private WaitScoreDialog waitDialog;

    private DialogListenre dialogListener;




    /**
     * super runs first so the views exist before ButterKnife binds them. The other two
     * setContentView overloads do none of the extra setup done here: no registration, dialog,
     * layout params, presenter list or evevt.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
        setStatusBar();
        if (activityList != null) {
            activityList.add(this);
        }
        ButterKnife.bind(this);
        waitDialog = new WaitScoreDialog(this, R.style.ActionSheetDialogStyle);
        // This static field points at the activity that most recently set a layout through
        // this overload, until that activity is destroyed.
        evevt=this;
        lp =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        tPresent =new ArrayList<>();
        context = this;
    }

    /**
     * Starts the spinner at once, before any refresh has been requested. The false flag means no
     * scaling, and the spinner moves from offset 0 to 200.
     */
    @Override
    public  void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener reFreshListener){
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light, android.R.color.holo_orange_light,android.R.color.holo_green_light);
        refreshLayout.setProgressViewOffset(false,0,200);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(reFreshListener);
    }


    /**
     * 设置 statusbar为app主颜色
     */
    protected void setStatusBar(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color));
    }


    public String getUserName(){
        return  userName;
    }



    public String getLoginName(){
        return  loginName;
    }
    /**
     * The isShowing check keeps repeated calls from showing the same dialog again.
     */
    public  void showScoreDialog(){
        if(waitDialog!=null&&!waitDialog.isShowing()){
            waitDialog.show();
        }
    }

    public  void hidenScoreDialog(){
        if (waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }


    public String getLevel(){
        return userLevel;
    }


    /**
     * API levels above 10 use the wireless-settings intent action. Older levels name the settings
     * component directly. This uses context, which is set by the setContentView overloads.
     */
    private void jumpNetPage(){
        Intent intent;
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
        } else {
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent = new Intent();
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }

    public void  lognOutShow(){
        addLogoView();
    }


    /**
     * A null or empty text shows "--" here, while the View overloads show an empty string. An id
     * that is missing or not a TextView is ignored.
     */
    public void  setTextView(int viewId,String text){
        View view = findViewById(viewId);
        if (view!=null&&view instanceof TextView){
            ((TextView)view).setText(text==null||"".equals(text)?"--":text);
        }
    }
    public void  setTextView(View view,String text){
        if (view!=null&&view instanceof TextView){
            ((TextView)view).setText(text==null||"".equals(text)?"":text);
        }
    }



    public void  setTextView(View view,String text,int ss){
        if (view!=null&&view instanceof TextView){
            ((TextView)view).setText(text==null||"".equals(text)?"":text);
        }
    }


    /**
     * The overlay is built only when the layout contains R.id.backBtn; otherwise mView stays null
     * and addLogoView shows nothing. Confirm removes the overlay, finishes every tracked activity
     * except MainActivity, then posts a MessageEvent with msg "logo" and code "002" on the default
     * EventBus.
     */
    private void initLogoView(){
        if (findViewById(R.id.backBtn) != null) {
            parentView = findRootView();
            if (parentView == null) {
                return;
            }

            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_lose_login_layout, null);
            Button mConfirm = (Button) mView.findViewById(R.id.confirmBtn);

            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeLogoView();
                    logoExit();
                    MessageEvent event = new MessageEvent();
                    event.setMsg("logo");
                    event.setCode("002");
                    EventBus.getDefault().post(event);
                }
            });

        }
    }

    /**
     * Returns the container that holds the layout passed to setContentView.
     */
    public ViewGroup findRootView() {
        ViewGroup rootContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootContainer != null) {
            return  rootContainer;
        }
        return null;
    }

    /**
     * Removing first matters because adding a view that still has a parent throws
     * IllegalStateException. mView is inflated once and reused on later calls.
     */
    private void addLogoView(){
        removeLogoView();
        if (mView == null)
            initLogoView();
        if (mView == null)
            return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mView, layoutParams);
    }

    private void removeLogoView(){
        if (mView == null || mView.getParent() == null || parentView == null)
            return;
        parentView.removeView(mView);
    }

    /**
     * 添加注册的presenter
     * @param ts
     */
    public void addPresents(T... ts){
        if (ts==null){
            return;
        }
        for (T t:ts) {
            if (t!=null){
                tPresent.add(t);
            }
        }
    }


    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Every call resets a fresh default Configuration onto the resources, so the font scale stays
     * at 1.0 whatever the system font size. This also runs inside setStatusBar and getColorValue.
     */
    @Override
    public Resources getResources() {
       // 禁止 app应用 字体大小随着系统字体大小设置的变化而变化
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        context = this;

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        ButterKnife.bind(this);
        context = this;
    }

    private  int mFragmentContainerViewResID;

    /**
     * 设置 fragment 容器
     */
    protected void setFragmentContainerView(int containerViewResID){
        mFragmentContainerViewResID = containerViewResID;
    }


    /**
     * 加载framgent
     */
    protected void startFragment(@NonNull BaseNewFragment fragment){
        if(mFragmentContainerViewResID <= 0){
            throw new RuntimeException("must call setFragmentContainerView method to set a containerViewResID");
        }

        if(fragment == null){
            throw new RuntimeException("fragment must not null");
        }
        try {
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mFragmentContainerViewResID ,fragment);
            ft.commitAllowingStateLoss();
        }catch (Exception e){

        }
    }



    /***
     * 获取输入框字符串
     * @param editText
     * @return
     */
    protected String getEditTextValue(EditText editText){
        // A null field gives "". Otherwise the text is trimmed, so "  abc " becomes "abc".
        if (editText==null){
            return "";
        }
        return  editText.getText().toString().trim();
    }


    /***
     * 获取文本框字符串
     * @param editText
     * @return
     */
    protected String getTextViewValue(TextView editText){
        if (editText==null){
            return "";
        }
        return  editText.getText().toString().trim();
    }


    /**
     * 显示提示消息
     * @param message
     */
    protected  void showToast(String message){
        ToastUtils.show(context,message);
    }




    public  void jumpPage(Class comsePage){
        startActivity(new Intent(this,comsePage));
    }

    /**
     * Each map entry becomes a String extra under its key. A null or empty map starts the page
     * with no extras.
     */
    public  void jumPage(Class comesPage, Map<String, String> data){
        Intent intent = new Intent(this,comesPage);
        if (data!=null&&data.size()>0){
            for (String key:data.keySet()){
                intent.putExtra(key,data.get(key));
            }
        }
        startActivity(intent);
    }








    /**
     * 获取颜色
     * @param clorId
     * @return
     */
    protected int getColorValue(int clorId){

        return  getResources().getColor(clorId);
    }

    /**
     * 设置标题栏
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        // getSupportActionBar is non-null right after setSupportActionBar. The navigation icon
        // closes this screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 返回键
     * @param view
     */
    public void setBackPage(View view) {
        // A null view is ignored; otherwise tapping it finishes this activity.
        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 显示网络错误提示
     */


    @Override
    public void setError(HttpException t) {
        // The loading dialog is dismissed before either overlay appears. Code 201 shows the
        // lost-login overlay, and any other code shows the no-network overlay.
        Log.d("netError", t.getMessage() + "||" + t.toString());
        loadFinished(true);
        if(t.code()  ==  201){
            addLogoView();
        }else{
            showNetView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }





    /**
     * Instances of MainActivity are kept open; every other non-null tracked activity is finished.
     * Entries stay in the list until each one's onDestroy removes it.
     */
    public static void logoExit(){
        for (int i = 0 ; i < activityList.size() ; i ++){
            if (activityList.get(i) != null){
                if (activityList.get(i) instanceof MainActivity){
                    continue;
                }
                activityList.get(i).finish();
            }
        }
    }


    /**
     * Setting the list to null after finishing means later setContentView(int) and onDestroy calls
     * skip it. The process is then ended through SophixManager.
     */
    public static void exit(){
        for (int i = 0 ; i < activityList.size() ; i ++){
            if (activityList.get(i) != null){
                activityList.get(i).finish();
            }
        }
        activityList = null;
        SophixManager.getInstance().killProcessSafely();

    }

    /**
     * 直接关闭要删除的activity
     * @param x
     */
    public  static  void  removeActivity(Activity x){
        // Only an activity found in the list is removed and finished; others are left running.
        if (activityList!=null&&activityList.size()>0){
            if (activityList.contains(x)){
                activityList.remove(x);
                x.finish();
            }
        }

    }

    private String  userId;
    private String  userName;
    private String  loginName;
    private String  userLevel;
    private String  mockStr;

    public String getUsrId() {
        return userId;
    }


    /**
     * 显示图片
     * @param imageView
     */
    public void  showImageView(View imageView,String url){
        // The url is appended to MyConfig.header, so it must be a relative path. The same drawable
        // serves as placeholder and error image, and a non-ImageView is ignored.
        if (imageView instanceof  ImageView){
            ImageView img = (ImageView) imageView;
            Glide.with(this)
                    .load((MyConfig.header) + (url))
                    .error(R.drawable.errorimage)
                    .placeholder(R.drawable.errorimage)

                    .into(img);
        }
    }

    /**
     * 显示图片
     * @param imageView
     */
    public void  showImageView(View imageView,int imageId){
        if (imageView instanceof  ImageView){
            ImageView img = (ImageView) imageView;
            // Same as the url variant, but loads a resource id with a cross-fade.
            Glide.with(this)
                    .load(imageId)
                    .error(R.drawable.errorimage)
                    .placeholder(R.drawable.errorimage)
                    .crossFade()
                    .into(img);
        }
    }

    public void  showImageViewByFile(View imageViews, String path){
        if (imageViews instanceof ImageView){
            ImageView img = (ImageView) imageViews;
            // The path is passed to Glide as given, with no header prefix.
            Glide.with(this)
                    .load(path)
                    .error(R.drawable.errorimage)
                    .placeholder(R.drawable.errorimage)
                    .into(img);
        }
    }



    @Override
    public void finish() {
        super.finish();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the shared loading dialog so it does not stay up after the user leaves the
        // screen.
        loadFinished(true);
    }

    /**
     * Skipped while finishing, since showing a dialog on a closing window can fail. This dialog is
     * indeterminate and cannot be cancelled, unlike the no-argument variant.
     */
    private void initDialog(String msg){
        if (isFinishing()){
            return;
        }
        materialDialog = new MaterialDialog.Builder(this)
               .content(msg)
               .progress(true,0)
               .progressIndeterminateStyle(false)
                .show();
                materialDialog.setCancelable(false);

    }

    private void initDialog(){
        if (isFinishing()){
            return;
        }
        materialDialog = new MaterialDialog.Builder(this)
                .content("网络请求中....")
                .progress(true,0)
                .progressIndeterminateStyle(false)
                .show();
    }



    /**
     * All three showLoading overloads share materialDialog, so whichever call creates it fixes the
     * text. A later call with a different msg just re-shows the old dialog. BadTokenException is
     * caught when the window is no longer valid.
     */
    public void  showLoading(String msg){
        if (materialDialog==null){
            initDialog(msg);
        }else{
            try {
                materialDialog.show();
            } catch (WindowManager.BadTokenException er) {
                Log.d("dialogError",er.toString());
            }
        }
    }



    public void  showLoading(boolean showType){
        if (materialDialog==null){
            initDialog();
        }else{
            try {
                materialDialog.show();
            } catch (WindowManager.BadTokenException er) {
                Log.d("dialogError",er.toString());
            }
        }
    }


    /**
     * Unlike the other overloads, this one does not check isFinishing and does not catch
     * BadTokenException.
     */
    public  void  showLoading(int i){
        if (materialDialog==null){
            materialDialog = new MaterialDialog.Builder(this)
                    .content("正在评分中....")
                    .progress(true,0)
                    .progressIndeterminateStyle(false)
                    .show();
        }else{
            materialDialog.show();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public  void  showHDialog(){
        // A new dialog is built on every call and never stored, so loadFinished cannot dismiss it.
        new MaterialDialog.Builder(this)
                .content("正在统计分数,请稍等....")
                .progress(true,60000)
                .progressIndeterminateStyle(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    public  void  loadFinished(boolean isHidden){
        // Does nothing while finishing or when isHidden is false. Otherwise it dismisses the
        // shared dialog only if it is showing.
        if (isFinishing()){
            return;
        }
        if (isHidden){
            if (materialDialog!=null){
                if(materialDialog.isShowing()){
                    materialDialog.dismiss();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter is destroyed inside its own try, so one failure does not stop the rest.
        // The list is then cleared.
        super.onDestroy();
        removeMactivitys();
        if (evevt == this) {
            evevt = null;
        }
         if (tPresent!=null&&tPresent.size()>0){
             for(T t:tPresent){
                 try{
                     t.destory();
                     Log.d("BaseActivity","t.destory>>被调用");
                 }catch (Exception e){
                     e.printStackTrace();
                 }
             }
             tPresent.clear();

         }

        Log.d("activityCount","before>>"+(activityList!=null?activityList.size():0)+"");
         if (activityList!=null&&activityList.size()>0){
              Iterator<Activity> iterator = activityList.iterator();
              // The loop breaks right after list.remove because advancing this iterator after a
              // direct remove would throw ConcurrentModificationException.
              while (iterator.hasNext()){
                  Activity activity = iterator.next();
                  // Entries are matched by identity, so only this instance is removed.
                  if (activity == this){
                      activityList.remove(activity);
                      break;

                  }
              }
         }
        Log.d("mActivity",">>>"+MyConfig.mActivitys.size());
        Log.d("activityCount","after>>"+(activityList!=null?activityList.size():0)+"");

    }
    private void removeMactivitys(){
        // Removes this activity from the app-wide MyConfig.mActivitys collection; an absent entry
        // is left alone.
        if (MyConfig.mActivitys!=null&&MyConfig.mActivitys.size()>0){
            if (MyConfig.mActivitys.contains(this)){
                MyConfig.mActivitys.remove(this);
            }

        }
    }


    public  interface  DialogListenre{
        void dissomListen();

    }

    public void setDialogListener(DialogListenre dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void showRetry(String... msgs) {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void onNetChange() {

        if(this instanceof MockNewExamActivity||this instanceof VipExamActivity){
            showNetDialog();
        }

    }

    private  void  initNoNetView(){
        // Looks up parentView if the lost-login overlay has not already set it. The button closes
        // the overlay and opens the system settings screen.
        if (parentView == null) {
            parentView = findRootView();
        }

        mNetView = LayoutInflater.from(mContext).inflate(R.layout.activity_no_net_layout, null);
        Button okBtn = (Button) mNetView.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNetView();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private  void  closeNetView(){
        if (mNetView == null || mNetView.getParent() == null || parentView == null)
            return;
        parentView.removeView(mNetView);
    }


    public  void  showNetDialog() {
           showNetView();
    }


    public void showNetView(){
        // Closing first avoids adding an overlay that already has a parent. The view is inflated
        // once, then reused.
        closeNetView();
        if (mNetView == null)
            initNoNetView();
        if (lp!=null){
            parentView.addView(mNetView, lp);
        }

    }

    public  boolean  isHasNet(){
        // Delegates to NetBroadcastReceiver using mContext, which setContentView(int) sets.
        if (NetBroadcastReceiver.isNetworkAvailable(mContext)){
            return true;
        }
        return false;

    }

    @Override
    public void onNetConnect() {
        // When the connection comes back, the no-network overlay is removed if it is attached.
        closeNetView();
    }
}
