/*
 * Collects a real name and an account, saves each with SharePreferenceUtil, then closes the
 * current activity and opens TiXianActivity, passing on the "doumis" extra this screen was started
 * with. Input is checked and saved only when the deter button is tapped.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;

public class BindPayActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.name)
	EditText name;
	@InjectView(R.id.user)
	EditText user;
	@InjectView(R.id.deter)
	Button deter;
	private String doumis;

	@Override
	public void init() {
		title.setText("绑定账号");
	}

	@Override
	public void initDate() {
		// Kept only to be forwarded unchanged; it is null if the extra was absent.
		doumis = getIntent().getStringExtra("doumis");
	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);
		deter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityManager.getInstance().popActivity(
					ActivityManager.getInstance().currentActivity());
			break;
		case R.id.deter:
			// Each field is saved as soon as it passes its check, so an empty account still leaves
			// a new name stored. Text made only of spaces is not empty and passes.
			if (name.getText().toString().isEmpty()) {
				ShowToast("请输入真实姓名");
				return;
			} else {
				SharePreferenceUtil.getInstance().setAliPayName(
						name.getText().toString());
			}
			if (user.getText().toString().isEmpty()) {
				ShowToast("请输入账号");
				return;
			} else {
				SharePreferenceUtil.getInstance().setAliPayUser(
						user.getText().toString());
			}
			// The current activity is popped first, then TiXianActivity is started with a bundle
			// that carries doumis under the same key.
			ActivityManager.getInstance().popActivity(
					ActivityManager.getInstance().currentActivity());
			Bundle bundle = new Bundle();
			bundle.putString("doumis", doumis);
			ActivityManager.getInstance().startNextActivitywithBundle(
					TiXianActivity.class, bundle);
			break;
		default:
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
		return R.layout.activity_bindpay;
	}
}
