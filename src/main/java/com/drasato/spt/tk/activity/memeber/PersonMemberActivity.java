/*
 * Shows the member center: the user's profile and VIP state, a list of purchasable plans, and a
 * buy button gated by an agreement checkbox. On each resume it asks MemberPresenter for member
 * info. The answer arrives in getMemberInfo, which fills the header, stores membership in
 * preferences, preselects the first plan and refills the list that the adapter draws. Tapping a
 * plan makes it the only selected one and copies its cost, number and name into fields that the
 * buy button later passes to PayOrderActivity. Load failures show an error view, and tapping that
 * view retries the load.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.vipModel.GoodsInfoListBean;
import com.drasato.spt.tk.data.model.vipModel.GoodsOrder;
import com.drasato.spt.tk.data.model.vipModel.MemberPayModel;
import com.drasato.spt.tk.data.model.vipModel.PayTypeModel;
import com.drasato.spt.tk.data.presenter.MemberPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.MemberView;
import com.drasato.spt.tk.data.view.recycleView.MyLinearLayoutManager;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are filled by PersonMemberActivity$$ViewBinder during ButterKnife.bind.
 * Presenter results come back through the MemberView methods.
 */
public class PersonMemberActivity extends BaseActivity implements MemberView {

    @BindView(R.id.agreeCheck)
    CheckBox agreeCheck;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.memberItemRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.buyBtn)
    Button buyBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.vipIcon)
    ImageView vipIcon;
    @BindView(R.id.photoIcon)
    ImageView photoIcon;
    @BindView(R.id.memeber_name)
    TextView memeber_name;
    @BindView(R.id.returnBackDesc)
    TextView returnBackDesc;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.vipEndText)
    TextView vipEndText;


    private Context mContext;
    UniversalAdapter<GoodsInfoListBean> universalAdapter;
    /**
     * This same list instance is handed to the adapter, so it is refilled in place, never
     * replaced. Selection state lives in each bean's selected flag, not in a position index.
     */
    List<GoodsInfoListBean> goodsInfoList;
    private String appToken;

    /**
     * Cost, number and name of the selected plan. They are set when a plan is preselected or
     * tapped, and read when opening the payment screen.
     */
    private String realCost;//价格

    private String goodNo;//商品编号

    private MemberPresenter memberPresent;

    /**
     * Agreement state. It starts true, flips on each tap of agreeLayout, and is required before
     * buying.
     */
    private boolean selected = true;

    private int mPosition = 0;

    private int isMemer;
    private String goodsName;
    private String orderType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay_layout);

        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        mContext = this;
        memberPresent = new MemberPresenter(this);
        addPresents(memberPresent);
        // The token is read once per creation and sent with each presenter request.
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        goodsInfoList = new ArrayList<>();
        titleDesc.setText("会员中心");
        backBtn.setVisibility(View.VISIBLE);
        // The adapter is built over the still-empty list; getMemberInfo fills that list later.
        iniAdapter();

        loadingLayout.setEmptyText("暂无会员活动");
        // Tapping the loading layout reloads, for example after setError has shown the error view.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                loadMemberInfo();
            }
        });
    }


    private void createOrder(){
       // Asks the presenter to create an order from the selected plan's cost and number.
       memberPresent.createOrder(realCost,goodNo,orderType,appToken);
    }

    private void loadMemberInfo(){
        loadingLayout.showLoading();
        // The presenter reports back through this activity in its role as MemberView.
        memberPresent.memberInfo(appToken);
    }

    private void iniAdapter(){

        universalAdapter = new UniversalAdapter<GoodsInfoListBean>(mContext,goodsInfoList,R.layout.activity_memeber_item_layout) {
            @Override
            public void convert(ViewHolder holder, GoodsInfoListBean dataBean) {
                if(dataBean == null){
                    return;
                }

                double discount = dataBean.getDiscount();

                TextView textView = holder.getTextView(R.id.priceText);
                TextView textView1 = holder.getTextView(R.id.zkPriceText);
                TextView textView2 = holder.getTextView(R.id.zheHeText);
                TextView textView3 = holder.getTextView(R.id.buyTypeName);
                ImageView czIcon = holder.getImgView(R.id.czIcon);
                CSSTextView discountMsgText = (CSSTextView) holder.getView(R.id.discountMsgText);
                // strike through the original price
                textView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                String str = "";
                if(discount < 1){
                    czIcon.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.VISIBLE);

                    // For example, 0.85 gives (int)(8.5) = 8, shown as "8折". A discount of exactly
                    // 0 leaves the label empty, so the line ends with a bare comma.
                    if(discount == 0){
                        str = "";
                    }else{
                        str = (int)(discount * 10) +"折";
                    }
                    discountMsgText.setVisibility(View.VISIBLE);
                    if(discountMsgText != null){
                        // A null or empty message falls back to the word for goods. The text is
                        // the message, a comma, then the discount label.
                        discountMsgText.setText("" + (dataBean.getDiscountMsg() == null || "".equals(dataBean.getDiscountMsg()) ? "商品":dataBean.getDiscountMsg())+ ","+str);

                        // Colors only the discount label within the text.
                        discountMsgText.setTextArrColor(str, getResources().getColor(R.color.red_e92f2f));
                    }
                }else{
                    // INVISIBLE rather than GONE keeps each row the same size whether or not a
                    // discount shows.
                    czIcon.setVisibility(View.INVISIBLE);
                    textView2.setVisibility(View.INVISIBLE);
                    textView1.setVisibility(View.INVISIBLE);
                    if(discountMsgText != null){
                        discountMsgText.setVisibility(View.INVISIBLE);
                    }
                }

                textView3.setText(dataBean.getGoodName());
                textView.setText("￥" + dataBean.getRealCost());
                textView1.setText("￥" + dataBean.getGoodPrice());
                textView2.setText(dataBean.getRealCostForMonth());

                View view = holder.getView(R.id.memberRelativeLayout);
                // The background follows the bean's flag, so the highlight survives row recycling.
                if(dataBean.isSelected()){
                    view.setBackgroundResource(R.drawable.pay_seleted);
                }else{
                    view.setBackgroundResource(R.drawable.member_item_shape);
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing every flag first keeps at most one plan selected.
                        for(GoodsInfoListBean goodsInfoListBean : goodsInfoList){
                            if(goodsInfoListBean.isSelected()){
                                goodsInfoListBean.setSelected(false);
                            }
                        }

                        // When this bean is in goodsInfoList, the loop has already cleared its
                        // flag. The else branch then runs, so the tapped plan always ends up
                        // selected and its details are copied.
                        if(dataBean.isSelected()){
                            dataBean.setSelected(false);
                        }else{
                            realCost = String.valueOf(dataBean.getRealCost());
                            goodNo = dataBean.getGoodNo();
                            goodsName = dataBean.getGoodName();
                            dataBean.setSelected(true);
                        }

                        // Redraws all rows, because the previously selected row may be anywhere in
                        // the list.
                        universalAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        recyclerView.setAdapter(universalAdapter);
    }


    @OnClick({R.id.agreeLayout, R.id.backBtn,R.id.buyBtn,R.id.xieyiBtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.agreeLayout:
                // Unchecking greys out the buy button. Rechecking restores its main color only
                // when a plan is selected.
                if(selected){
                    agreeCheck.setChecked(false);
                    selected = false;
                    buyBtn.setBackgroundResource(R.color.gray_9Afefefe);
                    buyBtn.setTextColor(getResources().getColor(R.color.black));
                }else{
                    agreeCheck.setChecked(true);
                    selected =true;

                    if(isItemSeleted()){
                        buyBtn.setBackgroundResource(R.color.main_color);
                        buyBtn.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;
            case R.id.backBtn:
               this.finish();
                break;
            case R.id.buyBtn:
              // Buying needs agreement, a selected plan and a non-empty cost and number. It then
              // opens PayOrderActivity with the goodsNo, goodsName and realCost extras, without
              // creating an order first. With agreement but no selected plan, the tap does
              // nothing.
              if(selected){
                     if(isItemSeleted()){
                         if(realCost != null && !"".equals(realCost) && goodNo != null && !"".equals(goodNo)){
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsNo",goodNo);
                            bundle.putString("goodsName",goodsName);
                            bundle.putString("realCost",realCost);
                            Intent payIntent = new Intent(mContext,PayOrderActivity.class);
                            payIntent.putExtras(bundle);
                            startActivity(payIntent);
                         }else{
                             showToast("创建订单所需参数不能为空");
                             return;
                         }
                     }
              }else{
                  showToast("请先同意购买协议");
              }
                break;
        }
    }

    /**
     * Returns true only for a non-empty list with at least one flagged bean; a null or empty list
     * gives false.
     */
    private boolean isItemSeleted(){
        if(goodsInfoList != null && goodsInfoList.size() != 0){
            boolean isItemSeleted = false;
            for(GoodsInfoListBean infoListBean : goodsInfoList){
                if(infoListBean.isSelected()){
                    isItemSeleted = true;
                    break;
                }
            }
            return isItemSeleted;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate. Returning from payment
        // therefore refreshes membership and the plan list.
        loadMemberInfo();
    }

    @Override
    public void getMemberInfo(MemberPayModel memberInfo) {
        // Content and the buy bar are shown first; each empty path below hides them again behind
        // the empty view.
        loadingLayout.showContent();
        bottomLayout.setVisibility(View.VISIBLE);
        if(memberInfo != null ){
            MemberPayModel.DataBean data = memberInfo.getData();
            if(data != null ){
                MemberPayModel.DataBean.UserInfoBean userInfo = data.getUserInfo();

                // Only 1 counts as membership. The result is also written to the login preferences
                // as "1" or "0".
                isMemer = userInfo.getIsMember();

                if(isMemer != 1){
                    vipIcon.setVisibility(View.INVISIBLE);
                    vipEndText.setVisibility(View.INVISIBLE);
                    PreferencesUtil.writePreferences(mContext,"login","isMember","0");
                }else{
                    vipIcon.setVisibility(View.VISIBLE);
                    vipEndText.setVisibility(View.VISIBLE);
                    // A null or empty end time hides the date line, even for members.
                    if(userInfo.getMemberEndTime() == null || "".equals(userInfo.getMemberEndTime())){
                        vipEndText.setVisibility(View.INVISIBLE);
                    }else{
                        vipEndText.setVisibility(View.VISIBLE);
                        vipEndText.setText("VIP截止日期:"+userInfo.getMemberEndTime());
                    }
                    PreferencesUtil.writePreferences(mContext,"login","isMember","1");
                }


                // Sex "1" or "2" picks the avatar; any other value leaves the current image.
                if("1".equals(userInfo.getSex())){
                    photoIcon.setImageResource(R.drawable.boy_icon);
                }else if("2".equals(userInfo.getSex())){
                    photoIcon.setImageResource(R.drawable.girl_icon);
                }

                // A null name falls back to a fixed placeholder; an empty name is shown as it is.
                String name = userInfo.getName() == null ? "用户001":userInfo.getName();

                memeber_name.setText(String.valueOf(name));


                List<GoodsInfoListBean> infoList = data.getGoodsInfoList();
                if(infoList != null && infoList.size()>0){

                    // The first plan is preselected and its details copied, so buying works
                    // without a tap.
                    GoodsInfoListBean goodsInfoListBean = infoList.get(0);
                    if(goodsInfoListBean != null){
                        goodsInfoListBean.setSelected(true);
                        realCost = String.valueOf(goodsInfoListBean.getRealCost());
                        goodNo = goodsInfoListBean.getGoodNo();
                        goodsName = goodsInfoListBean.getGoodName();
                    }

                    // The list is refilled in place because the adapter holds this same instance.
                    if(goodsInfoList != null && goodsInfoList.size()>0)
                        goodsInfoList.clear();

                    goodsInfoList.addAll(infoList);
                }else{
                    // With no plans, the empty view shows and the buy bar hides; the list keeps
                    // its previous contents.
                    loadingLayout.showEmpty();
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
                universalAdapter.notifyDataSetChanged();
            }else{
                loadingLayout.showEmpty();
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            loadingLayout.showEmpty();
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
        // After the base handling, the error view replaces the content and the buy bar hides.
        // Tapping the error view retries through the listener set in onCreate.
        loadingLayout.showError();
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void createOrderSuccess(GoodsOrder orderModel) {
        loadFinished(true);
        // Proceeds only when the code is 200 and the order number is non-empty. The payment screen
        // gets the same three extras as the buy button, not the order number.
        if(orderModel != null && orderModel.getCode() == 200){
            if(orderModel.getData() != null && orderModel.getData().getOrderNo() != null && !"".equals(orderModel.getData().getOrderNo())){
                 Bundle bundle = new Bundle();
                 bundle.putString("goodsNo",goodNo);
                 bundle.putString("goodsName",goodsName);
                 bundle.putString("realCost",realCost);
                 Intent intent = new Intent(mContext,PayOrderActivity.class);
                 intent.putExtras(bundle);
                 startActivity(intent);
            }else{
                showToast("创建订单失败!");
            }
        }else{
            showToast("创建订单失败!");
        }
    }

    @Override
    public void createPayOrderOk(PayTypeModel payTypeModel) {

    }

}
