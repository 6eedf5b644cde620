/*
 * Screen whose back button pops the current activity through ActivityManager and whose copy area
 * puts the text of the qq view on the clipboard, then shows a toast. The layout comes from
 * setContentViewResId, and ButterKnife binds the views in onCreate.
 */
package com.obdalor.doupai.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.copy)
	LinearLayout copy;
	@InjectView(R.id.qq)
	TextView qq;

	@Override
	public void init() {
		title.setText("关于我们");
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);
		// Only the copy container is clickable; the qq text view only supplies the text that is
		// copied.
		copy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityManager.getInstance().popActivity(
					ActivityManager.getInstance().currentActivity());
			break;
		case R.id.copy:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(qq.getText()); // 设置内容到剪切板
			ShowToast("复制成功~");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate returns, so the annotated fields are null before
		// that point.
		ButterKnife.inject(this);
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.activity_about;
	}
}
