/*
 * Shows an agreement whose heading comes from the "title" intent extra. init stores that extra,
 * and initDate chooses the body from it: the pay_agreement string resource for the
 * recharge-agreement label, otherwise the text of the login_agreement.txt asset.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreeMentActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.title)
	TextView title;
	private String data;
	@InjectView(R.id.context)
	TextView context;

	

	@Override
	public void init() {
		// data is set only here, so initDate depends on init having run first.
		data = getIntent().getStringExtra("title");
		title.setText(data);
	}

	@Override
	public void initDate() {
		// A missing "title" extra leaves data null, and this equals call then throws
		// NullPointerException.
		if(data.equals("充值协议")){
			context.setText(getResources().getString(R.string.pay_agreement));
		}else{
			String str = getTermsString("login_agreement.txt");
			context.setText(str);
		}
	 
		
		
		
		
	}

	/**
	 * Reads the named asset line by line and follows each line with three newlines, so lines "a"
	 * and "b" become "a\n\n\nb\n\n\n". An IOException makes it return null instead.
	 */
	private String getTermsString(String string) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open(string)));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n\n\n");
			}
			br.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();

			return null;
		}
	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityManager.getInstance().popActivity(
					ActivityManager.getInstance().currentActivity());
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
		return R.layout.activity_agreement;
	}
 
}
