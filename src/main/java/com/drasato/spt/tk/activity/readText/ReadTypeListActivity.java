/*
 * Shows the practice types of one reading text, each with a star rating and a "not practised"
 * mark, and lets the user pick a class from a popup so that a punch-clock record with the computed
 * average score can be sent. onCreate reads the ids and the title from the launching Intent and
 * hides the operation label. Each onResume asks ReadTextPresenter for data, and getReadTypeOk
 * receives the type model, replaces the content and class lists, computes avgScore and rebuilds
 * the list adapter. The class popup is built lazily on the first tap of the operation label.
 * Choosing a class sets classCode and then calls punchClock, whose reply arrives in pushColokOk.
 */
package com.drasato.spt.tk.activity.readText;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.OnItemClickListener;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.adapter.readText.ClassItemAdapter;
import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.presenter.ReadTextPresenter;
import com.drasato.spt.tk.data.view.ReadTextView;
import com.drasato.spt.tk.utils.PopupWindowUtil;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadTypeListActivity extends BaseActivity implements ReadTextView{
    @BindView(R.id.typeRecyle)
    RecyclerView typeRecyle;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.oprationDesc)
    TextView oprationDesc;
    @BindView(R.id.oprationIcon)
    ImageView oprationIcon;
    @BindView(R.id.openMemberLayout)
    LinearLayout openMemberLayout;
    /**
     * Rebuilt by iniAdapter over whatever dataBeanList holds at that moment.
     */
    private UniversalAdapter<ReadTypeModel.DataBean.ContentListBean> universalAdapter;
    private List<ReadTypeModel.DataBean.ContentListBean> dataBeanList;

    private Context mContext;
    /**
     * Taken from the Intent extra "id". An empty or missing value stops loadReadTypeDates before
     * any request is sent.
     */
    private String textMaterialId;
    private String currentId;
    private String textTitle;
    private ReadTextPresenter textPresenter;
    private String appToken;
    private View mView;
    private PopupWindow mPopupWindow;
    private ListView popList;
    /**
     * Backs the class popup; getReadTypeOk replaces it by reference with the model's class list.
     */
    private List<ReadTypeModel.DataBean.ClassListBean> dropBeanList;
    private ClassItemAdapter itemAdapter;
    /**
     * Stays null until the user picks a class in the popup; it is sent with every punch clock.
     */
    private String classCode;
    private String unitMaterialId;
    /**
     * Two-decimal string produced by getReadTypeOk; null until the first non-empty content list
     * arrives.
     */
    private String avgScore;
    private String  TAG="readTypeList";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_type_list);
        textPresenter = new ReadTextPresenter(this);
        mContext = this;
        dataBeanList=new ArrayList<>();
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        // Registers the presenter with BaseActivity through addPresents.
        addPresents(textPresenter);
        dropBeanList = new ArrayList<>();
        typeRecyle.setLayoutManager(new LinearLayoutManager(this));
        textMaterialId =getIntent().getStringExtra("id");
        currentId=getIntent().getStringExtra("currentId");
        textTitle=getIntent().getStringExtra("textTitle");
        // Read from the extra "currentUnitId" and passed unchanged to punchClock.
        unitMaterialId=getIntent().getStringExtra("currentUnitId");
        titleDesc.setText(textTitle);
        // The operation label starts GONE and becomes visible only when getReadTypeOk reports the
        // data as complete.
        openMemberLayout.setVisibility(View.VISIBLE);
        oprationIcon.setVisibility(View.INVISIBLE);
        oprationDesc.setText("打卡");
        oprationDesc.setVisibility(View.GONE);
    }

    /**
     * 获取打卡接口
     */
    private void punchClock() {
        showLoading(true);
        // Sends the identifiers together with the classCode and avgScore current at call time;
        // pushColokOk ends the loading state.
        textPresenter.punchClock(appToken,currentId,unitMaterialId,textMaterialId,classCode,avgScore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so ratings refresh after the user comes back
        // from a practice screen.
        loadReadTypeDates();
    }

    private void loadDate(){
        // The class adapter is created only on the first call; later calls just show the popup
        // again.
        if(itemAdapter==null){
            itemAdapter=new ClassItemAdapter(mContext,dropBeanList);
            popList.setAdapter(itemAdapter);
        }
        showPopWindow();
    }

    @Override
    public void getUnitDatesOk(UnitModel models) {

    }

    private void showPopWindow(){
        // Does nothing if the popup has not been built yet or is already showing.
        if(mPopupWindow!=null){
            if (!mPopupWindow.isShowing()) {
                int[] location= PopupWindowUtil.calculatePopWindowPos(oprationDesc,mView);
                location[0]-=10;
                int scWidth= ScreenUtils.getScreenWidth(mContext);
                // x is a quarter of the screen width (1080 px gives 270), and y is the computed
                // position minus 10 px.
                mPopupWindow.showAtLocation(oprationDesc, Gravity.TOP|Gravity.START, scWidth/4, location[1]-10);
            }
        }
    }

    /**
     * 加载布局数据
     */
    private void loadReadTypeDates(){
        // Shows a network-error toast instead of requesting data when no material id was passed
        // in.
        if(textMaterialId==null||"".equals(textMaterialId)){
            showToast("网络连接异常");
            return;
        }
        showLoading(true);
        textPresenter.avgReport(appToken,textMaterialId);
    }

    @Override
    public void getAllReadText(ReadDates models) {

    }

    private void iniAdapter(){
        universalAdapter=new UniversalAdapter<ReadTypeModel.DataBean.ContentListBean>(mContext,dataBeanList,R.layout.activity_read_type_item) {
            @Override
            public void convert(ViewHolder holder, final ReadTypeModel.DataBean.ContentListBean dataBean) {
                // Rows with a null bean are left unfilled.
                if(dataBean==null){
                    return;
                }
                TextView typeText = holder.getTextView(R.id.typeText);
                TextView qStatusText = holder.getTextView(R.id.qStatusText);
                ImageView leftImg = holder.getImgView(R.id.leftImg);
                LinearLayout mLayout= (LinearLayout) holder.getView(R.id.mLayout);
                RelativeLayout ratingLayout= (RelativeLayout) holder.getView(R.id.ratingLayout);
                final int sys_q_type = dataBean.getSys_q_type();
                int isAnswer = dataBean.getIsAnswer();
                RatingBar ratingbar = (RatingBar) holder.getView(R.id.ratingbar);
                // An isAnswer of 0 marks the type as not yet practised; any other value hides the
                // label.
                if(isAnswer==0){
                    qStatusText.setVisibility(View.VISIBLE);
                    qStatusText.setText("未练习");
                }else{
                    qStatusText.setVisibility(View.GONE);
                }
                // Type 1 is word practice and type 3 is passage read-along; any other type leaves
                // the text and image unchanged.
                if(sys_q_type==1){
                    typeText.setText("单词练习");
                    leftImg.setImageResource(R.drawable.left_word_bg);
                }else if(sys_q_type==3){
                    typeText.setText("短文跟读");
                    leftImg.setImageResource(R.drawable.left_text_bg);
                }
                float average = dataBean.getAverage();
                // The average is multiplied by 5 to get stars; for example, 0.8 gives 4 stars.
                // Clicks are disabled so the bar is display-only.
                ratingbar.setStar(5*average);
                ratingbar.setmClickable(false);
                // Row taps are handled here rather than by the adapter's item listener. They open
                // the screen that matches the type and pass the material id as a string extra plus
                // the title.
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int textMaterialId = dataBean.getTextMaterialId();
                        int sys_q_type = dataBean.getSys_q_type();
                        if (sys_q_type == 1) {
                            Intent intent = new Intent(mContext, WorldReadListActivity.class);
                            intent.putExtra("textMaterialId", String.valueOf(textMaterialId));
                            intent.putExtra("textTitle", textTitle);
                            startActivity(intent);
                        } else if (sys_q_type == 3) {
                            Intent intent = new Intent(mContext, TextReadPrariceActivity.class);
                            intent.putExtra("textMaterialId", String.valueOf(textMaterialId));
                            intent.putExtra("textTitle", textTitle);
                            startActivity(intent);
                        }


                    }
                });

            }
        };
        // Both callbacks are no-ops; navigation relies on the mLayout listener set in convert.
        universalAdapter.setOnItemClickListener(new OnItemClickListener<ReadTypeModel.DataBean.ContentListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ReadTypeModel.DataBean.ContentListBean t, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ReadTypeModel.DataBean.ContentListBean t, int position) {
                return false;
            }
        });
        typeRecyle.setAdapter(universalAdapter);
    }

    @OnClick({R.id.backBtn,R.id.oprationDesc})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.oprationDesc:
                // With no classes loaded, a toast is shown and the popup is never built.
                if(dropBeanList==null||dropBeanList.size()==0){
                    showToast("没有可选的班级");
                    return;
                }
                openPopView();
                break;
            default:
                break;
        }
    }
    private void openPopView(){
        // The popup view, list and window are created once and cached in mView and mPopupWindow.
        if(mView==null){
            mView= LayoutInflater.from(mContext).inflate(R.layout.popu_window_layout, null);
            int mWidth = oprationDesc.getMeasuredWidth();
            int mHeight = oprationDesc.getMeasuredHeight();
            int[] arry = new int[2];
            oprationDesc.getLocationOnScreen(arry);
            popList=(ListView) mView.findViewById(R.id.popuWindowList);
            popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every flag before marking the tapped class leaves one chosen entry.
                    // Re-tapping an already chosen class skips the reset.
                    ReadTypeModel.DataBean.ClassListBean model = dropBeanList.get(position);
                    if(model!=null){

                        boolean choiced = model.isChoiced();
                        if(!choiced){
                            resetAll();
                        }
                        classCode = model.getClassCode();
                        model.setChoiced(true);
                        itemAdapter.notifyDataSetChanged();
                        // Every selection sends a punch clock, including a repeat of the current
                        // class, and then dismisses the popup.
                        punchClock();

                    }
                    if(mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                }
            });
            popList.setDivider(new ColorDrawable(Color.WHITE));
            popList.setDividerHeight(1);
            int scWidth= ScreenUtils.getScreenWidth(mContext);
            // Popup width is two-thirds of the screen, for example 720 px on a 1080 px screen; its
            // height wraps the list.
            int popWidth=scWidth*2/3;
            mPopupWindow=new PopupWindow(mView,popWidth,WindowManager.LayoutParams.WRAP_CONTENT,true);
            // A background drawable on this focusable popup lets back presses and touches outside
            // it dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            Log.d(TAG, "mWidth=" +mWidth +",mHeight="+mHeight);
        }
        loadDate();
    }

    private void resetAll() {
        if(dropBeanList!=null&&dropBeanList.size()>0){
            // Clears the chosen flag on every class; an empty or null list is left alone.
            for(ReadTypeModel.DataBean.ClassListBean dateModel:dropBeanList){
                boolean choiced = dateModel.isChoiced();
                if(choiced){
                    dateModel.setChoiced(false);
                }
            }
        }
    }

    @Override
    public void getReadTypeOk(ReadTypeModel model) {
        // Loading ends first, so every early return below still clears the indicator.
        loadFinished(true);
        if(model==null){
            showToast("网络连接异常");
            return;
        }
        ReadTypeModel.DataBean data = model.getData();
        if(data==null){
            showToast("返回数据为空");
            return;
        }
        dataBeanList=data.getContentList();
        dropBeanList=data.getClassList();
        // Only data marked complete exposes the punch-clock label.
        if(data.isIsComplete()){
            oprationDesc.setVisibility(View.VISIBLE);
        }else{
            oprationDesc.setVisibility(View.GONE);
        }
        // avgScore is total score divided by total item count across all types. For example,
        // scores 170 and 90 over 2 and 1 items give 260/3, formatted as "86.67" in the default
        // locale. A zero total count gives NaN or Infinity. An empty list keeps the previous
        // adapter and avgScore.
        if(dataBeanList!=null&&dataBeanList.size()>0) {
            //计算平均分
            int totalNum = 0;
            float totalScore= 0;
            for (ReadTypeModel.DataBean.ContentListBean bean : dataBeanList) {
                totalNum += bean.getTotalNum();
                totalScore+= bean.getTotalScore();
            }
            avgScore=String.format("%.2f",totalScore/totalNum);
            iniAdapter();
        }
    }

    @Override
    public void getUpAnswerOk(ReadReturnDate date) {

    }

    @Override
    public void getWordListOk(WordListModel model) {

    }

    @Override
    public void getGradeSuccess(GradeModel models) {

    }

    @Override
    public void pushColokOk(PunchClockModel models) {
        loadFinished(true);
        // Only a non-null reply with code 200 counts as success.
        if(models!=null&&200==models.getCode()){
            showToast("打卡成功");
        }else{
            showToast("打卡失败");
        }
    }
}
