/*
 * Settings screen. It shows and clears the size of the MyAllDir directory, keeps the Can34gPlay
 * preference in step with a switch, and opens the feedback, about and blocked-user screens or a
 * logout dialog. On Android M and later it asks for external-storage read access while supplying
 * its layout id. permissionGranted starts true, and only a denied permission result sets it false,
 * which then blocks cache clearing. init reads the stored preference into the switch, and the
 * switch listener writes it back.
 */
package com.obdalor.doupai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.MyDataCleanManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.cache)
    TextView cache;
    @InjectView(R.id.clean)
    RelativeLayout clean;
    @InjectView(R.id.exit)
    TextView exit;
    @InjectView(R.id.switch_network)
    CheckBox switchNetwork;
    @InjectView(R.id.password)
    RelativeLayout password;
    @InjectView(R.id.email)
    RelativeLayout email;
    @InjectView(R.id.phone)
    RelativeLayout phone;
    @InjectView(R.id.qq)
    RelativeLayout qq;
    @InjectView(R.id.email_text)
    TextView emailText;
    @InjectView(R.id.phonenum)
    TextView phoneText;
    @InjectView(R.id.qq_text)
    TextView qqText;
    @InjectView(R.id.feedback)
    RelativeLayout feedback;
    @InjectView(R.id.about)
    RelativeLayout about;
    @InjectView(R.id.blackuser)
    RelativeLayout blackuser;
    /**
     * The permissions requested at start; onRequestPermissionsResult reads only the first result,
     * which matches this single entry.
     */
    private final static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final static int PERMISSION_CODES = 1001;//请求码
    /**
     * Starts true, so clearing is allowed until a denial arrives; below Android M no request is
     * made and it stays true.
     */
    private boolean permissionGranted = true;//是否已具备权限
    /**
     * The directory whose size is shown and which the clean action empties.
     */
    private File mycachefile = new File(Constant.MyAllDir);

    @Override
    protected int setContentViewResId() {
        //初始化权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requested here, before the layout id is returned; the answer arrives later in
            // onRequestPermissionsResult.
            requestPermission();
        }
        return R.layout.activity_set;
    }

    @Override
    public void init() {
        title.setText(getResources().getString(R.string.set));
        // Only the exact string "yes" checks the switch; any other stored value leaves it
        // unchecked.
        if (SharePreferenceUtil.getInstance().getCan34gPlay().equals("yes")) {
            switchNetwork.setChecked(true);
        } else {
            switchNetwork.setChecked(false);
        }
    }


    @Override
    public void initDate() {

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        clean.setOnClickListener(this);
        exit.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        blackuser.setOnClickListener(this);
        switchNetwork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "yes" or "no", the two values init compares against.
                if (isChecked) {
                    SharePreferenceUtil.getInstance().setCan34gPlay("yes");
                } else {
                    SharePreferenceUtil.getInstance().setCan34gPlay("no");
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.clean:
                if (permissionGranted) {
                    // Shows the size before clearing, clears the directory, shows the size again,
                    // then sets MyDataCleanManager.mysize to 0.
                    cache.setText(MyDataCleanManager.getcache(mycachefile));
                    MyDataCleanManager.cleancache(mycachefile);
                    cache.setText(MyDataCleanManager.getcache(mycachefile));
                    MyDataCleanManager.mysize = 0;
                    ShowToast("清除完成");
                } else {
                    ShowToast("请先获取权限,否则无法清理缓存");
                }
                break;
            case R.id.exit:
                // Opens the logout dialog on whichever activity ActivityManager reports as
                // current.
                MyAlertDialog.showlogout(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.feedback:
                ActivityManager.getInstance().startNextActivity(FeedBackActivity.class);
                break;
            case R.id.about:
                ActivityManager.getInstance().startNextActivity(AboutActivity.class);
                break;
            case R.id.blackuser:
                ActivityManager.getInstance().startNextActivity(BlackUserActivity.class);
                break;
        }

    }

    /**
     * 请求读取存储的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // Collects only the permissions not yet granted, so an already-granted permission is never
        // asked for again.
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionDeniedList.add(permission);
            }
        }
        // If nothing is missing, no system dialog is shown.
        if (!(permissionDeniedList.size() > 0)) {
            return;
        }
        String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
        requestPermissions(deniedPermissions, PERMISSION_CODES);
    }


    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODES) {
            // Only an explicit denial of the first permission blocks clearing; an empty result
            // array takes the else branch and sets the flag true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionGranted = false;
                ShowToast("请先获取权限,否则无法清理缓存");
            } else {
                permissionGranted = true;
                // cache is checked for null because the result may come back before the view
                // fields are injected.
                if (cache != null) {
                    cache.setText(MyDataCleanManager.getcache(mycachefile));
                }
                // Reset after the size is shown, just as the clean action does after its own
                // readings.
                MyDataCleanManager.mysize = 0;
            }
        }

    }
}
