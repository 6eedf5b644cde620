/*
 * Withdrawal screen. It shows the balance passed in as the "doumis" extra and a name and account
 * read from SharePreferenceUtil. On the confirm button it checks the typed amount against the
 * balance and posts a withdrawal request. When a response arrives, it pops ChoicePayActivity and
 * the current activity, then opens TiXianDetailsActivity with the typed amount under "money". The
 * back button pops the current activity.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 提现
 */
public class TiXianActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
    ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.user)
	TextView user;
	@InjectView(R.id.money)
	EditText money;
	@InjectView(R.id.doumi)
	TextView doumi;
	@InjectView(R.id.deter)
	Button deter;

	private String doumis;

	@Override
	public void init() {
		title.setText("提现");
	}

	@Override
	public void initDate() {
		// If the extra is missing, the label shows "null" and the later parse fails with the
		// "enter an amount" message.
		doumis = getIntent().getStringExtra("doumis");
		doumi.setText("可提钻石 : " + doumis);
		name.setText("姓名 : " + SharePreferenceUtil.getInstance().getAliPayName());
		user.setText("账号 : " + SharePreferenceUtil.getInstance().getAliPayUser());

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
				// Pops whichever activity is current, which is this one while it is in front.
				ActivityManager.getInstance().popActivity( ActivityManager.getInstance().currentActivity());
				break;

			case R.id.deter:
				// The text is not trimmed, so a blank entry gets past this check and is caught by
				// the parse below.
				if (money.getText().toString().isEmpty()) {
					ShowToast("请输入金额");
					return;
				}
				// The balance is divided by 100 with integer division before comparing, e.g.
				// doumis "250" allows at most 2. A missing balance or an amount that is not a
				// plain int is refused with a message instead.
				try {
					if (Integer.parseInt(money.getText().toString()) > Integer.parseInt(doumis) / 100) {
						ShowToast("当前输入的提现金额大于余额");
						return;
					}
				} catch (NumberFormatException e) {
					ShowToast("请输入金额");
					return;
				}
				tixian();
				break;
		}
	}

	//提现
	private void tixian() {
		// Sends the stored access token as a bearer header and an Accept header built from
		// MyInterface.versionName(), with the form parameters built from the typed amount and the
		// stored name and account.
		OkHttpUtils.post()
				.url(Constant.HOME_TIXIAN)
				.addHeader("content-type","application/json")
				.addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
				.addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
				.params(MyInterface.getInstance().tixian(money.getText().toString(), "2", SharePreferenceUtil.getInstance().getAliPayName(),
						SharePreferenceUtil.getInstance().getAliPayUser()))
				.build()
				.execute(new MyStringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Only the exception message is shown; the screen stays open so the user
						// can retry.
						ShowToast(e.getMessage());
					}

					@Override
					public void onResponse(String response, int id)  {
						// The body is only logged; reaching onResponse alone leads to the details
						// screen.
						Log.e("'提现-----------", response);
						// ChoicePayActivity is removed first, then the current activity.
						ActivityManager.getInstance().popActivity(ChoicePayActivity.class);
						ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());

						Bundle bundle = new Bundle();
						// The amount is read from the input again when the response arrives.
						bundle.putString("money", money.getText().toString());
						ActivityManager.getInstance().startNextActivitywithBundle(TiXianDetailsActivity.class, bundle);


					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are bound only after super.onCreate returns and are null before then.
		ButterKnife.inject(this);
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.activity_tixian;
	}

}
