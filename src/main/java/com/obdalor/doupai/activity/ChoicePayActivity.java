/*
 * Shows the withdrawal method choice; Alipay is the only option that is handled. The string
 * received in the "doumis" extra is kept and forwarded unchanged. Tapping Alipay opens
 * BindPayActivity when no Alipay name is stored and TiXianActivity otherwise.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;

public class ChoicePayActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.alipay)
    RelativeLayout alipay;

    /**
     * Read from the intent in initDate and passed on under the same key.
     */
    private String doumis;
    @Override
    protected int setContentViewResId() {
        return R.layout.activity_choicepay;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    @Override
    public void init() {
        title.setText("提现");
    }

    @Override
    public void initDate() {
        doumis = getIntent().getStringExtra("doumis");
    }

    @Override
    public void initListener() {
    back.setOnClickListener(this);
        alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                // Closes this screen through the app's activity stack.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.alipay:
                Bundle bundle = new Bundle();
                bundle.putString("doumis", doumis);
                // Both targets receive the same bundle, so doumis reaches whichever screen opens.
                if (SharePreferenceUtil.getInstance().getAliPayName().isEmpty()) {
                    ActivityManager.getInstance().startNextActivitywithBundle(BindPayActivity.class, bundle);
                } else {
                    ActivityManager.getInstance().startNextActivitywithBundle(TiXianActivity.class, bundle);
                }
                break;
        }


    }

}
