/*
 * Edits one profile field of the current user. The title passed in the "title" extra both labels
 * the page and decides which server field the save button updates. change_info sends that single
 * field with a PUT. On success it refreshes the locally cached profile and closes the screen with
 * result code 10.
 */
package com.obdalor.doupai.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.UserBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 用户信息的修改界面  包括 名称 个性签名 邮箱 qq
 */

public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.edittext)
    EditText edittext;
    /**
     * Title from the intent. onClick compares it against four fixed labels to choose the field
     * key.
     */
    String mytitle;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_changeinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    @Override
    public void init() {
        mytitle = getIntent().getStringExtra("title");
        title.setText(mytitle);
        save.setVisibility(View.VISIBLE);

    }

    @Override
    public void initDate() {
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.save:
                // Empty input is rejected with a toast. For non-empty input, a title that matches
                // none of the four labels sends nothing.
                if (!edittext.getText().toString().isEmpty()) {
                    // Each label maps to exactly one key: nickname, signature, mail or qq.
                    if (mytitle.equals("昵称")) {
                        change_info("nickname", edittext.getText().toString());
                    } else if (mytitle.equals("个性签名")) {
                        change_info("signature", edittext.getText().toString());
                    } else if (mytitle.equals("邮箱")) {
                        change_info("mail", edittext.getText().toString());
                    } else if (mytitle.equals("qq")) {
                        change_info("qq", edittext.getText().toString());
                    }
                } else {
                    ShowToast("内容不能为空");
                }

                break;

        }


    }

    /**
     * Sends key=value as a form body in a PUT to the profile URL ending in the stored user id,
     * with the bearer token and the versioned Accept header.
     */
    private void change_info(String key, String value) {


        OkHttpUtils.put()
                .url(Constant.HOME_GETINFO + "/" + SharePreferenceUtil.getInstance().getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(new FormBody.Builder().add(key, value).build())
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ShowToast(e.getMessage());
            }


            @Override
            public void onResponse(String response, int id) {

                Log.e("更新信息'-----------", response);


                // The reply carries the whole updated profile, so all four cached fields are
                // overwritten from it, not only the one that was edited. After that, the screen is
                // popped with result code 10.
                UserBean bean = new Gson().fromJson(response, UserBean.class);
                SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                SharePreferenceUtil.getInstance().setEmail(bean.data.getMail());
                SharePreferenceUtil.getInstance().setQq(bean.data.getQq());
                ActivityManager.getInstance().popActivitywithresult(ActivityManager.getInstance().currentActivity(), 10);

            }
        });


    }


}
