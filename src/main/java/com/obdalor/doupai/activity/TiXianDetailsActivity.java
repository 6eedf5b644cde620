/*
 * Shows the result of a withdrawal: the amount passed in the "money" extra, prefixed with a yuan
 * sign, and the account read from SharePreferenceUtil. The back button is hidden, and the confirm
 * button pops the current activity.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;

/**
 * 提现详情
 */
public class TiXianDetailsActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
    ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.money)
	TextView money;
	@InjectView(R.id.user)
	TextView user;
	@InjectView(R.id.deter)
	Button deter;


	private String moneys;

	@Override
	public void init() {
		// INVISIBLE keeps the button's space in the layout, and no click listener is set on it.
		back.setVisibility(View.INVISIBLE);
		title.setText("斗米提现");

	}

	@Override
	public void initDate() {

		// A missing extra displays as "¥ null".
		moneys = getIntent().getStringExtra("money");
		money.setText("¥ " + moneys);
		user.setText(SharePreferenceUtil.getInstance().getAliPayUser());
	}

	@Override
	public void initListener() {
		deter.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.deter:
				// Pops whichever activity is current, normally this one.
				ActivityManager.getInstance().popActivity( ActivityManager.getInstance().currentActivity());

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.activity_tixiandetails;
	}

}
