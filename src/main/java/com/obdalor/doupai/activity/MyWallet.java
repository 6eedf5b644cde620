/*
 * Shows the wallet: two balances from one GET request and a three-column grid of top-up packages
 * from another. The user picks WeChat or Alipay; confirming posts the chosen package's cash and a
 * type code ("1" WeChat, "2" Alipay) to the pay endpoint. That reply goes either to the WeChat
 * helper or to the Alipay SDK on a worker thread, whose result returns through mHandler. Both
 * paths end by refreshing the balance: WeChat through a broadcast with action "MyWalletActivity",
 * Alipay on status "9000". The fields bean and current_position link the package list to the
 * confirm button.
 */
package com.obdalor.doupai.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MoneyAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.AliPayStrBean;
import com.obdalor.doupai.entity.MoneyBean;
import com.obdalor.doupai.entity.MyMoneyBean;
import com.obdalor.doupai.entity.WXPayOrderBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;

public class MyWallet extends BaseActivity implements View.OnClickListener, MoneyAdapter.OnItemClickListeners  {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.save_btn)
    Button saveBtn;
    @InjectView(R.id.listview)
    RecyclerView listview;
    @InjectView(R.id.srcollview)
    ScrollView srcollview;
    @InjectView(R.id.doubi)
    TextView doubi;
    @InjectView(R.id.doumi)
    TextView doumi;
    @InjectView(R.id.tixian)
    RelativeLayout tixian;
    @InjectView(R.id.agreement)
    LinearLayout agreement;
    @InjectView(R.id.zfb_check)
    ImageView zfb_check;
    @InjectView(R.id.zfb_rel)
    RelativeLayout zfb_rel;
    @InjectView(R.id.wx_check)
    ImageView wx_check;
    @InjectView(R.id.wx_rel)
    RelativeLayout wx_rel;
    @InjectView(R.id.deter)
    Button deter;
    /**
     * Package list from the last successful getpay reply; the confirm button reads the cash amount
     * from it.
     */
    private MoneyBean bean;
    private MoneyAdapter adapter;
    /**
     * Profit balance as text, kept so the withdraw page can receive it in its bundle.
     */
    private String doumis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void init() {
        title.setText("我的钱包");
        registerReceiver();
        getmymoney();
        listview.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initDate() {
        getpay();
        srcollview.smoothScrollTo(0, 0);

    }



    /**
     * 获取支付套餐
     */
    private void getpay() {
        // Sorts the packages by id. On success the reply replaces bean and a new adapter, with
        // this activity as its click listener, replaces the grid's contents. On error nothing is
        // done, so bean keeps its earlier value.
        OkHttpUtils.get()
                .url(Constant.HOME_BILL + "?_sort=id")
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("充值套餐", response);
                        bean = new Gson().fromJson(response, MoneyBean.class);
                        adapter = new MoneyAdapter(MyWallet.this, bean.data, MyWallet.this);
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取我的余额
     */
    private void getmymoney() {
        // Fills the two balance views: gold into doubi and profit into doumi. Profit is also
        // copied into doumis. It is called on create, on resume, after an Alipay success and on
        // each WeChat broadcast, so the values shown follow the server.
        OkHttpUtils.get()
                .url(Constant.HOME_MONEY)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("我的余额", response);
                        MyMoneyBean bean = new Gson().fromJson(response, MyMoneyBean.class);
                        doubi.setText(bean.data.getGold() + "");
                        doumi.setText(bean.data.getProfit() + "");
                        doumis = bean.data.getProfit() + "";


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * 获取订单支付参数，并调起微信或支付宝支付
     */
    private void getalipay(String money, String type) {
        // The money and type go in as request params built by MyInterface.pay. The same type
        // string later decides how the reply is parsed, so the request and the parsing always
        // agree on the payment method.
        OkHttpUtils.post()
                .url(Constant.HOME_PAY)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().pay(money, type))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'支付-----------", response);
                        // For "1" the reply carries WeChat order data, which is passed to the
                        // WeChat helper. Any other type is read as an Alipay order string.
                        if (type.equals("1")) {
                            //调用微信支付
                            WXPayOrderBean bean = new Gson().fromJson(response, WXPayOrderBean.class);
                            WXPayEntryActivity.paynWeixin(getApplication(), MyAppCation.wxapi, bean.data.back_data);
                        } else {
                            AliPayStrBean bean = new Gson().fromJson(response, AliPayStrBean.class);
                            showalipay(bean.data.back_data.getOrder_string());
                        }
                    }
                });
    }

    /**
     * The what value that marks a message as an Alipay result; mHandler ignores other values.
     */
    private final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the UI
     * thread. The result map is posted to mHandler rather than handled on that thread.
     */
    private void showalipay(final String order_string) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyWallet.this);       //构造PayTask 对象
                Map<String, String> result = alipay.payV2(order_string, true);    //调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Toasts and view updates from the Alipay result therefore run safely there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.e("支付宝返回", msg.obj.toString());
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // The result status picks the outcome: "9000" refreshes the balance and
                    // reports success, "6001" reports a cancel, and any other status reports
                    // failure.
                    if (resultMap.get("resultStatus").equals("9000")) {
                        //成功
                        getmymoney();
                        ShowToast("充值成功");
                    } else if (resultMap.get("resultStatus").equals("6001")) {
                        //取消
                        ShowToast("取消充值");
                    } else {
                        ShowToast("充值失败");
                    }
                    break;
                }
            }
        }

    };

    private Dialog pay_dialog;
    /**
     * Shows a full-width bottom dialog with the amount as "¥" plus needmoney. Alipay is checked by
     * default, and tapping either row checks its box and clears the other, so exactly one is
     * checked. Confirming sends "1" if WeChat is checked and "2" otherwise, then closes the
     * dialog.
     */
    public void choice_pay(final String needmoney) {
        pay_dialog = new Dialog(this, R.style.ChatDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_choicepay, null);
        final TextView money= (TextView) view.findViewById(R.id.money);
        RelativeLayout wx_rel = (RelativeLayout) view.findViewById(R.id.wx_rel);
        RelativeLayout ali_rel = (RelativeLayout) view.findViewById(R.id.ali_rel);
        final CheckBox wx_checkbox = (CheckBox) view.findViewById(R.id.wx_checkbox);
        final CheckBox ali_checkbox = (CheckBox)view. findViewById(R.id.ali_checkbox);
        Button deter = (Button) view.findViewById(R.id.deter);
        pay_dialog.setContentView(view);
        Window window = pay_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero offsets with MATCH_PARENT width and BOTTOM gravity pin the dialog to the bottom
        // edge, full width.
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        pay_dialog.show();

        ali_checkbox.setChecked(true);
        money.setText("¥"+needmoney);
        wx_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx_checkbox.setChecked(true);
                ali_checkbox.setChecked(false);
            }
        });
        ali_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx_checkbox.setChecked(false);
                ali_checkbox.setChecked(true);
            }
        });
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wx_checkbox.isChecked()){
                    //微信
                    getalipay(needmoney, "1");
                }else{
                    //支付宝
                    getalipay(needmoney, "2");
                }
                pay_dialog.dismiss();
            }
        });
    }

    /**
     * deter is the top-up button; zfb_rel and wx_rel switch the payment method.
     */
    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tixian.setOnClickListener(this);
        agreement.setOnClickListener(this);
        zfb_rel.setOnClickListener(this);
        wx_rel.setOnClickListener(this);
        deter.setOnClickListener(this);//充值
    }
    /**
     * Index into bean.data of the selected package. It starts at 0, so confirming without tapping
     * a package pays for the first one.
     */
    private int  current_position=0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回关闭界面
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.tixian:
                //提现 跳转到提现页面
                Bundle bundle = new Bundle();
                bundle.putString("doumis", doumis);
                ActivityManager.getInstance().startNextActivitywithBundle(ChoicePayActivity.class, bundle);
                break;
            case R.id.agreement:
                //充值协议
                Bundle bundle1=new Bundle();
                bundle1.putString("title","充值协议");
                ActivityManager.getInstance().startNextActivitywithBundle(AgreeMentActivity.class,bundle1);

                break;
            // The visibility of the two check icons is the only record of the chosen method; the
            // top-up branch reads it back.
            case R.id.zfb_rel:
                //切换为支付宝
               zfb_check.setVisibility(View.VISIBLE);
                wx_check.setVisibility(View.GONE);
                break;
            // WeChat is used only when wx_check is visible; any other state falls to Alipay. For
            // example, with the package at current_position having cash 6, this calls
            // getalipay("6", "2") unless WeChat was picked.
            case R.id.deter:
                //充值
                if (wx_check.getVisibility()==View.VISIBLE){
                    //微信
                    getalipay(bean.data.get(current_position).getCash()+"", "1");
                }else{
                    //支付宝
                    getalipay(bean.data.get(current_position).getCash()+"", "2");
                }

                break;
            case R.id.wx_rel:

                //切换为微信
                zfb_check.setVisibility(View.GONE);
                wx_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Refreshes the balance whenever the screen returns, for example after the withdraw page or
     * the WeChat payment screen closes.
     */
    @Override
    protected void onResume() {

        super.onResume();
        getmymoney();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);

    }

    /**
     * 微信支付广播
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("微信返回",intent.getStringExtra("info"));
            getmymoney();

        }
    };


    /*
    注册广播，监听微信支付
    */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyWalletActivity");
        registerOwnReceiver(receiver, intentFilter);
    }

    /**
     * Saves the tapped position for the top-up button and tells the adapter which item to mark.
     * notifyDataSetChanged then redraws every item, so the old selection's marker is cleared too.
     */
    @Override
    public void onItemClick(View view, int position) {
        current_position=position;
        adapter.setpos(position);
        adapter.notifyDataSetChanged();

    }


}
