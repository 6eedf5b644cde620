package com.obdalor.doupai.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.WXPayOrderBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat Pay. paynWeixin hands the server's prepared order to WeChat; WeChat answers through this
 * activity, which tells the wallet ("MyWalletActivity" broadcast, extra "info" = the errCode:
 * 0 paid, -2 cancelled, else failed) and closes. No UI of its own.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static void paynWeixin(Context context, IWXAPI api, WXPayOrderBean.Data.Back_data data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackage_query();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyAppCation.wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("MyWalletActivity");
            intent.putExtra("info", String.valueOf(resp.errCode));
            sendBroadcast(intent);
        }
        finish();
    }
}
