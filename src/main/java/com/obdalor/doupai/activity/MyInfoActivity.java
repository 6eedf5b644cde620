/*
 * Lets the signed-in user view and edit their profile. initDate loads it with a GET and fills the
 * form, pickers and action sheets edit birthday, city and sex, and the save button sends
 * everything back with a PUT. A new avatar takes a longer path: tapping the image checks runtime
 * permissions, the camera or gallery result is compressed into a timestamped file under
 * Constant.MyAvatarDir, cropped by UCrop, Base64-encoded and POSTed. The returned uri is kept in
 * updata_img before change_info saves the whole form. Both the GET and the PUT responses copy
 * profile fields into SharePreferenceUtil.
 */
package com.obdalor.doupai.activity;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.ImageBean;
import com.obdalor.doupai.entity.UserBean;
import com.obdalor.doupai.fragment.MyFragMent;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.ImageBase64;
import com.obdalor.doupai.utils.ImageUtil;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.ActionSheetDialog;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.save_btn)
    Button save_btn;
    @InjectView(R.id.img)
    RoundBGImageView img;
    @InjectView(R.id.sex)
    RelativeLayout sex;
    @InjectView(R.id.birthday)
    RelativeLayout birthday;
    @InjectView(R.id.city)
    RelativeLayout city;
    @InjectView(R.id.nickname_text)
    EditText nicknameText;
    @InjectView(R.id.sex_text)
    TextView sexText;
    @InjectView(R.id.birthday_text)
    TextView birthdayText;
    @InjectView(R.id.city_text)
    TextView cityText;
    @InjectView(R.id.sign_text)
    EditText signText;

    /**
     * Runtime permissions needed before the avatar can come from the camera or gallery;
     * requestPermission asks only for those not yet granted.
     */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; results that carry
     * any other code are ignored there.
     */
    private static final int PERMISSION_CODES = 1001;
    private DatePicker datepicker;
    private AddressPicker addresspicker;

    /**
     * Output URI handed to the camera intent. On API 24+ it is a MediaStore content URI for the
     * file at Path, otherwise a file URI.
     */
    private Uri imageUri;
    /**
     * Absolute path of the current timestamped avatar file. The camera item sets it before capture
     * and onActivityResult uses it as the compression target when the capture returns; the gallery
     * branch sets it to its own copy.
     */
    private String Path;
    /**
     * Filesystem path of the latest crop output, resolved from the UCrop result URI and used as
     * the source of the Base64 upload.
     */
    private String cropfile;


    /**
     * Name of the current avatar file inside Constant.MyAvatarDir, a yyyyMMddHHmmss stamp plus
     * .jpg. Two picks within the same second get the same name and reuse the existing file.
     */
    private String fileName = "";
    /**
     * Server uri of the last uploaded avatar. It stays empty until an upload response arrives, so
     * saving before any avatar change sends an empty string as the image.
     */
    private String updata_img = "";


    @Override
    protected int setContentViewResId() {
        return R.layout.activity_myinfo;
    }

    /**
     * Configures both pickers once; onClick only shows them later. Their listeners write the
     * chosen value into the matching TextView, and change_info reads it back from there.
     */
    @Override
    public void init() {
        title.setText(getResources().getString(R.string.myinfo));
        save_btn.setVisibility(View.VISIBLE);


        datepicker = new DatePicker(MyInfoActivity.this);
        datepicker.setCanceledOnTouchOutside(true);
        datepicker.setUseWeight(true);
        datepicker.setDividerRatio(1);
        datepicker.setTopPadding(ConvertUtils.toPx(MyInfoActivity.this, 10));
        datepicker.setOffset(2);
        datepicker.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        datepicker.setDividerColor(getResources().getColor(R.color.actionsheet_blue));
        datepicker.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        datepicker.setCancelTextColor(getResources().getColor(R.color.actionsheet_blue));
        datepicker.setSubmitTextColor(getResources().getColor(R.color.actionsheet_blue));
        datepicker.setTopLineColor(getResources().getColor(R.color.actionsheet_blue));
        datepicker.setRangeEnd(2111, 1, 1);
        datepicker.setRangeStart(1900, 1, 1);
        // The picker opens on this fixed default; it is not seeded with the birthday loaded from
        // the server.
        datepicker.setSelectedItem(1993, 1, 1);
        datepicker.setResetWhileWheel(true);


        datepicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings are joined with slashes, so pieces A, B and C become "A/B/C".
                // change_info sends this text unchanged as the birthday.
                birthdayText.setText(year + "/" + month + "/" + day);
            }
        });


        // The asset text is parsed as a JSON list of Province entities to feed the address picker.
        String json = getFromAssets("city.txt");
        Gson gson=new Gson();
        List<Province> data = gson.fromJson(json,new TypeToken<List<Province>>(){}.getType());
        // Gson builds an ArrayList for a List target type, which is what lets this cast succeed.
        addresspicker = new AddressPicker(MyInfoActivity.this, (ArrayList<Province>) data);
        addresspicker.setCanceledOnTouchOutside(true);
        addresspicker.setUseWeight(true);
        addresspicker.setDividerRatio(1);
        addresspicker.setTopPadding(ConvertUtils.toPx(MyInfoActivity.this, 10));
        addresspicker.setOffset(2);
        addresspicker.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        addresspicker.setDividerColor(getResources().getColor(R.color.actionsheet_blue));
        addresspicker.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        addresspicker.setCancelTextColor(getResources().getColor(R.color.actionsheet_blue));
        addresspicker.setSubmitTextColor(getResources().getColor(R.color.actionsheet_blue));
        addresspicker.setTopLineColor(getResources().getColor(R.color.actionsheet_blue));
        // Only the province and city wheels are shown. The initial selection still names a county,
        // but the listener ignores the county argument.
        addresspicker.setHideCounty(true);
        addresspicker.setSelectedItem("广东省", "广州市", "天河区");

        addresspicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Province and city names are joined with no separator, and change_info sends that
                // combined string as the city.
                cityText.setText(province.getAreaName() + city.getAreaName());
            }
        });

    }

    /**
     * Reads an asset line by line and joins the lines without line breaks, which is harmless for
     * JSON. If reading fails, the error is logged and whatever was read so far is returned,
     * possibly an empty string.
     */
    public String getFromAssets(String fileName) {
        StringBuilder result = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            inputReader.close();
        } catch (IOException e) {
            LogUtils.error(e);
        }
        return result.toString();
    }

    @Override
    public void initDate() {
        getmyinfo();
    }

    /**
     * GETs the current user's profile, authenticated with the stored access token and a versioned
     * Accept header, then copies the fields into the form and the preference cache.
     */
    private void getmyinfo() {
        OkHttpUtils.get().url(Constant.HOME_GETINFO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_info(SharePreferenceUtil.getInstance().getTableId()))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取个人信息'-----------", response);
                        Gson gson = new Gson();
                        UserBean bean = gson.fromJson(response, UserBean.class);
                        // The avatar field only decides whether to load an image; the image itself
                        // comes from avatar_private_url.
                        if (!bean.data.getAvatar().isEmpty()) {
                            Picasso.with(MyInfoActivity.this)
                                    .load(bean.data.getAvatar_private_url())
                                    .into(img);
                        }

                        nicknameText.setText(bean.data.getNickname());

                        // Gender code 1 maps to 男 and 2 maps to 女. Any other value leaves sexText
                        // as it was, and change_info later sends 0 for it.
                        if (bean.data.getGender().equals("1")) {
                            sexText.setText("男");
                        } else if (bean.data.getGender().equals("2")) {
                            sexText.setText("女");
                        }

                        birthdayText.setText(bean.data.getBirthday());
                        cityText.setText(bean.data.getCity());
                        signText.setText(bean.data.getSignature());

                        // Caches the profile locally, including id (turned into a string) and
                        // mobile, which the update response does not refresh.
                        SharePreferenceUtil.getInstance().setId(bean.data.getId() + "");
                        SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                        SharePreferenceUtil.getInstance().setAvatar(bean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(bean.data.getAvatar_private_url());
                        SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                        SharePreferenceUtil.getInstance().setMobile(bean.data.getMobile());
                        SharePreferenceUtil.getInstance().setEmail(bean.data.getMail());
                        SharePreferenceUtil.getInstance().setQq(bean.data.getQq());
                    }
                });
    }

    @Override
    public void initListener() {
        // Every clickable row routes to onClick below; the two EditTexts are edited in place and
        // need no listener.
        back.setOnClickListener(this);
        img.setOnClickListener(this);
        sex.setOnClickListener(this);
        birthday.setOnClickListener(this);
        city.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MyInfoActivity$$ViewInjector, which looks up each
        // view by id in this activity.
        ButterKnife.inject(this);
    }

    /**
     * 手动创建一个权限集合
     */
    @TargetApi(23)
    private void requestPermission() {
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
        List<String> mPermissionList = new ArrayList<>();

        //逐个判断你要的权限是否已经通过
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);        //添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {// 有权限没有通过，需要申请
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            // The outcome arrives later in onRequestPermissionsResult under PERMISSION_CODES, and
            // that method opens the avatar sheet.
            requestPermissions(permissions, PERMISSION_CODES);
        } else {// 说明权限都已经通过，可以做想做的事情
            change_icon();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_CODES) {
            // Any denied result stops here. Otherwise, including an empty result array, the flow
            // goes on to change_icon.
            boolean denied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ShowToast("请先获取权限");
            } else {
                change_icon();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back pops whichever activity ActivityManager reports as current.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.img:
                // Below API 23, permissions are granted at install time, so the sheet opens
                // directly. requestPermission carries the API 23 annotation because it calls
                // requestPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission();
                } else {
                    change_icon();
                }
                break;
            case R.id.birthday:
                datepicker.show();
                break;
            case R.id.city:
                addresspicker.show();
                break;
            case R.id.save_btn:
                //更改信息
                change_info();
                break;
            case R.id.sex:
                change_sex();
                break;
            default:
                break;
        }
    }

    //修改头像
    private void change_icon() {
        // Each sheet item starts an external activity. onActivityResult handles the result under
        // request code 0x01 for the camera and 0x02 for the gallery.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // The avatar directory and an empty target file are created before
                                // the camera launches, so the capture has a file to write into. If
                                // the file cannot be created, the capture is abandoned with a
                                // toast.
                                File fileDir = new File(Constant.MyAvatarDir);
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                String yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                fileName = yyyyMMddHHmmss + ".jpg";
                                final File file = new File(Constant.MyAvatarDir + fileName);
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ShowToast("照片获取失败");
                                        return;
                                    }
                                }
                                Path = file.getAbsolutePath();

                                if (Build.VERSION.SDK_INT >= 24) {
                                    //7.0以上通过MediaStore插入得到content uri
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, Path);
                                    imageUri = getContentResolver().insert(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                } else {  //7.0以下直接Uri.fromFile(file);
                                    imageUri = Uri.fromFile(file);
                                }
                                // The camera writes into imageUri and only reports success, so
                                // onActivityResult finds the image again through the Path field.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intent, 0x01);

                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 0x02);
                            }
                        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x01:  //拍照返回


                // A cancelled capture does nothing further.
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        ShowToast("SD不可用");
                        return;
                    }
                    //压缩并保存在Path这个路径里
                    Uri parse = Uri.parse("file://" + ImageUtil.compressUpImage(Path, Path));
                    startCropActivity(parse);

                }

                break;

            case 0x02:  //相册返回
                // A missing intent ends handling before the result code is checked, so a cancelled
                // pick without data shows no toast.
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        ShowToast("SD不可用");
                        return;
                    }
                    // The picked content URI is resolved to a file path so it can be compressed
                    // into a new timestamped file in the avatar directory.
                    String picturePath = ImageUtil.getRealFilePath(this, data.getData());
                    String yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    fileName = yyyyMMddHHmmss + ".jpg";
                    final File file = new File(Constant.MyAvatarDir + fileName);
                    File fileDir = new File(Constant.MyAvatarDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Path now names that new file, which becomes both the input and the output of
                    // the crop.
                    Path = file.getPath();
                    //压缩并保存在Path这个路径里
                    picturePath = ImageUtil.compressUpImage(picturePath, Path);
                    Uri parse = Uri.parse("file://" + picturePath);
                    startCropActivity(parse);

                } else {
                    ShowToast("照片获取失败");
                    return;
                }

                break;

            case UCrop.REQUEST_CROP:
                // An error result shows its message; only an OK result is taken as a finished crop.
                if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    ShowToast(UCrop.getError(data).getMessage());
                } else if (resultCode == RESULT_OK && data != null) {
                    // The cropped image is shown at once, then read back as a file path,
                    // Base64-encoded and uploaded. The profile save follows only after that upload
                    // succeeds.
                    img.setImageURI(UCrop.getOutput(data));
                    cropfile = ImageUtil.getRealFilePath(MyInfoActivity.this, UCrop.getOutput(data));
                    change_icon(ImageBase64.imgToBase64(cropfile, null));
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                ShowToast(cropError.getMessage());
                break;
        }
    }

    //裁剪图片方法实现
    public void startCropActivity(Uri uri) {
        // Source and destination are the same URI, so the square crop, capped at 512 by 512
        // pixels, overwrites the compressed file. CropActivity hosts the crop screen, and its
        // result returns under UCrop.REQUEST_CROP.
        UCrop.of(uri, uri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * Only changes the label; the choice reaches the server when change_info reads sexText back.
     */
    private void change_sex() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sexText.setText("男");
                            }
                        })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sexText.setText("女");
                            }
                        }).show();
    }

    private void change_info() {
        // Reverses the mapping used when loading: 男 becomes 1, 女 becomes 2, and anything else,
        // such as a label never set, becomes 0.
        String sex = "0";
        if (sexText.getText().toString().equals("男")) {
            sex = "1";
        } else if (sexText.getText().toString().equals("女")) {
            sex = "2";
        }

        // PUTs to the same endpoint the profile was read from. It sends updata_img plus the
        // current text of every form field, so fields the user did not touch are resent as shown.
        OkHttpUtils.put().url(Constant.HOME_GETINFO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().change_info(updata_img,nicknameText.getText().toString(),sex,birthdayText.getText().toString(),cityText.getText().toString(),signText.getText().toString()))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更新信息'-----------", response);
                        Gson gson = new Gson();
                        UserBean bean = gson.fromJson(response, UserBean.class);

                        // Refreshes the cached copies from the server's answer rather than from
                        // the form.
                        SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                        SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                        SharePreferenceUtil.getInstance().setEmail(bean.data.getMail());
                        SharePreferenceUtil.getInstance().setQq(bean.data.getQq());
                        SharePreferenceUtil.getInstance().setAvatar(bean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(bean.data.getAvatar_private_url());

                        ShowToast("更新成功");
                        // Clears the static MyFragMent.haveicon flag after each successful update.
                        MyFragMent.haveicon = false;
                    }
                });
    }

    //上传头像base64
    private void change_icon(String base64) {
        // Called after a finished crop; the Base64 payload is wrapped as a data URI with a jpg
        // type before posting.
        OkHttpUtils.post().url(Constant.HOME_IMAGE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_icon("data:image/jpg;base64," + base64))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更新头像'-----------", response);
                        Gson gson = new Gson();
                        ImageBean bean = gson.fromJson(response, ImageBean.class);
                        // change_info then sends this stored uri as the image, so a successful
                        // avatar upload also saves the rest of the form as it currently stands.
                        updata_img = bean.data.getUri();

                        change_info();
                    }
                });
    }
}
