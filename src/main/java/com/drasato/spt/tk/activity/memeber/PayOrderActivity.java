/*
 * Shows a goods order's price and name, lets the user pick one of two payment channels, and then
 * starts the payment through the WeChat SDK or Alipay's PayTask. initDate reads the order from the
 * intent extras. Tapping a channel sets payType and asks MemberPresenter to create a payment
 * order, and the presenter answers through createPayOrderOk, which fills either wxreq or
 * payOrderNo. The pay button works only after that callback has stored data for the selected
 * channel. Payment outcomes arrive as broadcasts with the three action strings and are handled by
 * PayResultReceiver, which closes the screen only on success.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.vipModel.GoodsOrder;
import com.drasato.spt.tk.data.model.vipModel.MemberPayModel;
import com.drasato.spt.tk.data.model.vipModel.PayOrderModel;
import com.drasato.spt.tk.data.model.vipModel.PayTypeModel;
import com.drasato.spt.tk.data.presenter.MemberPresenter;
import com.drasato.spt.tk.data.view.MemberView;
import com.drasato.spt.tk.utils.PayResult;
import com.drasato.spt.tk.utils.PreferencesUtil;

public class PayOrderActivity extends BaseActivity implements MemberView
{
    @BindView(R.id.titleDesc)
    TextView  titleDesc;

    @BindView(R.id.backBtn)
    Button    backBtn;

    @BindView(R.id.zfbLayout)
    LinearLayout zfbLayout;

    @BindView(R.id.wxZfLayout)
    LinearLayout wxZfLayout;

    @BindView(R.id.wx_checkBox)
    CheckBox  wxCheckBox;

    @BindView(R.id.zfb_checkBox)
    CheckBox  zfbCheckBox;

    @BindView(R.id.orderPrice)
    TextView  orderPrice;

    @BindView(R.id.orderDesc)
    TextView  orderDesc;

    @BindView(R.id.payBtn)
    Button    payBtn;


    private Context      mContext;
    private MemberPresenter memberPresenter;

    /**
     * Taken from the extras, shown with a currency sign, and sent unchanged to createPayOrder.
     */
    private String realCost;
    private String goodsName;

    private String  appToken;
    private String  goodNo;

    /**
     * Stays "-1" until a channel is tapped, and only "0" and "1" are acted on anywhere.
     */
    private String payType ="-1";//0微信，1支付宝

    //微信
    private String wxId;
    private IWXAPI msgApi;
    /**
     * One request object is reused for the whole screen, and an empty or null appId on it means no
     * WeChat order data has arrived.
     */
    private PayReq wxreq = new PayReq();
    /**
     * sendMessageToAli broadcasts these three actions, and the receiver registered in onCreate
     * listens for all of them.
     */
    public static final String BROADCAST_ACTION_SUCCESS = "com.drasato.spt.tk.action.success";
    public static final String BROADCAST_ACTION_FAIL = "com.drasato.spt.tk.action.fail";
    public static final String BROADCAST_ACTION_CANCAL = "com.drasato.spt.tk.action.cancal";
    private PayResultReceiver  receiver;

    //支付宝
    private String payOrderNo;
    private String orderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_layout);
        // Binding must come before titleDesc and initDate touch any view field.
        ButterKnife.bind(this);
        memberPresenter = new MemberPresenter(this);
        mContext = this;
        receiver = new PayResultReceiver();
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        addPresents(memberPresenter);
        titleDesc.setText("支付订单");
        // Called after binding because it writes orderPrice and orderDesc.
        initDate();

        //注册接收广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_SUCCESS);
        filter.addAction(BROADCAST_ACTION_FAIL);
        filter.addAction(BROADCAST_ACTION_CANCAL);
        // Registered here and unregistered in onDestroy, so results are received for the whole
        // life of the activity.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    private void getPayOrder()
    {
        // The loading state started here is ended by loadFinished in createPayOrderOk.
        showLoading(true);
        // payType goes with the request so the reply carries data for the chosen channel, and that
        // reply arrives later through createPayOrderOk.
        memberPresenter.createPayOrder(goodNo,appToken,payType,realCost);
    }

    private void initDate()
    {
        // Without extras, goodNo and realCost stay null and are passed as null to createPayOrder.
        Bundle bundle= getIntent().getExtras();
        if(bundle !=null)
        {
           goodNo = bundle.getString("goodsNo");
           realCost = bundle.getString("realCost");
           goodsName = bundle.getString("goodsName");
           // For example, a realCost of "30" is shown as "￥30".
           orderPrice.setText("￥"+realCost);
           orderDesc.setText(goodsName);
        }
    }

    @OnClick({R.id.backBtn,R.id.wxZfLayout,R.id.zfbLayout,R.id.payBtn})
    public void OnClick(View view)
    {
        // One handler serves all four clickable views, and the view id decides the branch.
        switch(view.getId())
        {
            case R.id.backBtn:
                finish();
                break;
            case R.id.wxZfLayout: //微信支付
                // The Alipay order string is cleared on either channel tap, so Alipay can only pay
                // with a string refilled by the next createPayOrderOk.
                payOrderNo = "";
                // Tapping the channel that is already checked does nothing, and the two checkboxes
                // are kept mutually exclusive here by hand.
                if (!wxCheckBox.isChecked())
                {
                    payType = "0";
                    wxCheckBox.setChecked(true);
                    if (zfbCheckBox.isChecked())
                    {
                        zfbCheckBox.setChecked(false);
                    }

                    //重新获取订单信息
                    getPayOrder();
                }
                break;
            case R.id.zfbLayout: //支付宝支付
                payOrderNo = "";
                if (!zfbCheckBox.isChecked())
                {
                    payType = "1";
                    zfbCheckBox.setChecked(true);
                    if (wxCheckBox.isChecked())
                    {
                        wxCheckBox.setChecked(false);
                    }

                    //重新获取支付宝订单
                    getPayOrder();
                }
                break;
            case R.id.payBtn:
            {
                // With neither box checked, payType may still be "-1", so the check is done on the
                // boxes themselves.
                if (!zfbCheckBox.isChecked() && !wxCheckBox.isChecked())
                {
                    showToast("请选择支付方式!");
                    return;
                }

                if ("0".equals(payType))//微信支付
                {
                    // appId is set only in the WeChat branch of createPayOrderOk, so an empty
                    // value means the order request has not returned or returned no data.
                    if(wxreq == null ||wxreq.appId == null || "".equals(wxreq.appId))
                    {
                        showToast("微信订单获取失败，不能进行支付");
                        return;
                    }
                    wxPay();
                }else if ("1".equals(payType))
                {
                    //支付宝支付
                    if (payOrderNo == null || "".equals(payOrderNo))
                    {
                        showToast("支付订单为空,不能进行支付");
                        return;
                    }
                    sendMessageToAli();
                }
                break;
            }
        }
    }

    /**
     * PayTask.pay blocks until the user finishes, so it runs on a new thread, and its status is
     * turned into one of the broadcast actions.
     */
    public void sendMessageToAli()
    {
        try
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    PayTask alipay = new PayTask(PayOrderActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payOrderNo, true);
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // Stays null for the pending status, so no broadcast is sent and the screen
                    // stays open.
                    Intent intent = null;
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        intent = new Intent(BROADCAST_ACTION_SUCCESS);
                        showToast("支付成功");
                    } else if (TextUtils.equals(resultStatus, "6001"))//该笔订单用户取消支付
                    {
                        intent = new Intent(BROADCAST_ACTION_CANCAL);
                        showToast("取消支付");
                    } else if (TextUtils.equals(resultStatus, "8000"))//处理中，不发送广播
                    {
                        showToast("支付确认中");
                    } else //支付失败
                    {
                        intent = new Intent(BROADCAST_ACTION_FAIL);
                        showToast("支付失败");
                    }

                    // The broadcast reaches PayResultReceiver, which adds its own toast and
                    // finishes the activity on success.
                    if (intent != null) mContext.sendBroadcast(intent);
                }
            }.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void wxPay()
    {
        // A new API instance is made for each payment using the appId the server returned.
        msgApi = WXAPIFactory.createWXAPI(mContext, wxreq.appId, true);
        msgApi.registerApp(wxreq.appId);
        MyConfig.wxAppId = wxreq.appId;
        // If the app is not installed, the request is never sent and only a toast is shown.
        if (msgApi.isWXAppInstalled())
        {
            msgApi.sendReq(wxreq);
        } else
        {
            showToast("请安装微信客户端");
        }
    }

    /**
     * The MemberView callbacks for other screens are left empty here.
     */
    @Override
    public void createOrderSuccess(GoodsOrder goodsOrder)
    {
        //该回调无效
    }

    @Override
    public void getMemberInfo(MemberPayModel model)
    {
        //该回调无效
    }

    @Override
    public void createPayOrderOk(PayTypeModel model)
    {
        //支付订单生成信息
        loadFinished(true);
        // loadFinished runs before the null checks, so the loading state ends on every outcome.
        if(model == null)
        {
            showToast("订单创建失败!");
            return;
        }
        PayOrderModel payOrderModel = model.getData();
        if(payOrderModel == null)
        {
            showToast("订单创建失败");
            return;
        }
        // The reply is stored by the payType current at arrival, so after a quick channel switch
        // it fills the channel picked last.
        if("0".equals(payType))
        {
            wxreq.timeStamp = payOrderModel.getTimestamp();
            // packageValue and extData are fixed strings, and the other request fields come from
            // the server reply.
            wxreq.packageValue = "Sign=WXPay";
            wxreq.partnerId = payOrderModel.getPartnerid();
            wxreq.prepayId = payOrderModel.getPrepayid();
            wxreq.nonceStr = payOrderModel.getNoncestr();
            wxreq.sign = payOrderModel.getSign();
            wxreq.appId =  payOrderModel.getAppid();
            wxreq.extData = "app data";
        }else if ("1".equals(payType))
        {
            payOrderNo = payOrderModel.getAlipayResponse();
            if(payOrderNo == null || "".equals(payOrderNo))
            {
                showToast("获取订单失败");
                return;
            }
        }
    }

    private class PayResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only success closes the screen, while fail and cancel leave it open so the user can
            // pay again with the data already loaded.
            if (intent != null)
            {
                String action = intent.getAction();
                if (action.equals(BROADCAST_ACTION_SUCCESS))
                {
                    showToast("支付成功");
                    finish();
                } else if (action.equals(BROADCAST_ACTION_FAIL)) //支付失败
                {
                    showToast("支付失败");
                } else if (action.equals(BROADCAST_ACTION_CANCAL)) //取消支付
                {
                    showToast("支付被取消");
                }
            }
        }
    }
}
