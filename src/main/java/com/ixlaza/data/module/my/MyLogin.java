/*
 * Runs the phone-number login screen, which uses an SMS verification code. onCreate reads the
 * device id and, while the saved guide state is true, shows an agreement dialog; initView wires
 * the buttons and asks for the phone-state permission. The get-code button validates the number,
 * sends a GET request and, when the server reports success, starts a 60-second countdown on the
 * button. The login button checks the inputs and the agreement flag, posts the device info, and
 * only that response triggers the login post. A successful login saves the token, phone and first
 * child id to shared preferences, closes the other screens and opens MainParent.
 */
package com.ixlaza.data.module.my;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.ixlaza.data.MainParent;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.MySystem;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.dialog.CustomDialog;
import com.ixlaza.data.common.util.view.AutoLin;
import com.ixlaza.data.module.h5.Hfive;
import com.ixlaza.data.module.page.HaveId;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 登录
 */
@RuntimePermissions
public class MyLogin extends MyAc implements View.OnClickListener {

    /**
     * Holds the agreement dialog built in mydialog, so its button listener can dismiss it.
     */
    private Dialog dialog;
    private EditText mylogin_phone;
    private EditText mylogin_code;
    private TextView mylogin_havecode;
    private TextView mylogin_true;
    /**
     * Shared by every instance of this screen; getDatas cancels a running countdown before
     * replacing it, so only one timer writes to the button at a time.
     */
    private static TimeCount time;
    private ImageView login_back;
    /**
     * Tag passed to getData; in onResponse it makes a device-upload reply go on to login().
     */
    private final int UPDEVIER = 1;
    /**
     * Tag passed to getData; in onResponse it makes a reply parse as a login result.
     */
    private final int LOGINCODE = 2;
    private String updev = "https://api.app-service.example/device/info";
    /**
     * Phone number, copied from the input only after a button's checks pass; the request URL, both
     * request bodies and rememberInfo read it, so it must be set before they run.
     */
    private String name;
    /**
     * Set from the login reply with a "Bearer " prefix and saved by rememberInfo.
     */
    private String token;
    /**
     * Overwritten in onCreate by MyDeviceId.haveId() before any button can send a request; it is
     * sent both as the device "id" field and as the x-ninja-device header.
     */
    private String mydevideId = "设备的唯一编码";
    /**
     * Request code shared by quanxian and getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 4;
    /**
     * Stays empty unless the login reply lists a child whose first entry has a nonzero uid.
     */
    private String ChildDeviceId = "";
    /**
     * Agreement flag: 0 means not agreed and 1 means agreed; the checkbox toggles it, and login is
     * refused while it is 0.
     */
    private int ischeck = 0;
    /**
     * Container that shakes when the user tries to log in before agreeing.
     */
    private AutoLin ysbhsm_ll;
    private CheckBox ysbhsm;
    private TextView ysbhsm_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // The layout must be set before initView, because initView looks up views from it.
        setContentView(R.layout.my_login);
        initView();
        mydevideId = MyDeviceId.haveId();
        // Stays true until the user taps agree in the dialog, so the dialog appears on every
        // launch until then.
        boolean guideState = SharedPreferenceUtils.getInstance().getGuideState();
        if (guideState) {
            mydialog();
        }
    }

    /**
     * Checks only READ_PHONE_STATE. When it is missing, the user gets a toast and a request with
     * code 4. The answer arrives later in onRequestPermissionsResult, so false means "not yet
     * granted", not "denied".
     */
    private boolean quanxian() {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
        // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
        if (i == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // 如果没有授予该权限，就去提示用户请求
            CustomToast.showToastpt("请先打开权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, SDK_PERMISSION_REQUEST);
            return false;
        }
    }

    /**
     * Registers this activity as the click listener for the back button, the get-code button, the
     * login button, the agreement text and the checkbox; these are the ids that onClick switches
     * on. It ends by calling quanxian, so the permission prompt appears as soon as the screen is
     * built, and its result is ignored.
     */
    private void initView() {
        login_back = (ImageView) findViewById(R.id.login_back);
        login_back.setOnClickListener(this);
        mylogin_phone = (EditText) findViewById(R.id.mylogin_phone);
        mylogin_code = (EditText) findViewById(R.id.mylogin_code);
        mylogin_havecode = (TextView) findViewById(R.id.mylogin_havecode);
        mylogin_havecode.setOnClickListener(this);
        mylogin_true = (TextView) findViewById(R.id.mylogin_true);
        mylogin_true.setOnClickListener(this);
        ysbhsm_ll = (AutoLin) findViewById(R.id.ysbhsm_ll);
        ysbhsm_tv = (TextView) findViewById(R.id.ysbhsm_tv);
        ysbhsm_tv.setOnClickListener(this);
        ysbhsm = (CheckBox) findViewById(R.id.ysbhsm);
        ysbhsm.setOnClickListener(this);
        quanxian();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                onback();
                break;
            case R.id.mylogin_havecode:
                // The phone check tests only emptiness and length, so the length must be exactly
                // 11 characters; for example, a 10-character entry gets the "correct number" toast
                // and no request is sent.
                if (TextUtils.isEmpty(mylogin_phone.getText())) {
                    CustomToast.showToastpt("请输入您的手机号");
                } else if (mylogin_phone.getText().length() != 11) {
                    CustomToast.showToastpt("请输入正确的手机号");
                } else {
                    name = mylogin_phone.getText().toString();
                    havecode();
                }
                break;
            case R.id.mylogin_true:
                // The checks run in order: empty phone, wrong length, empty code, then agreement;
                // only the first failure shows a toast.
                if (TextUtils.isEmpty(mylogin_phone.getText())) {
                    CustomToast.showToastpt("请输入您的手机号");
                } else if (mylogin_phone.getText().length() != 11) {
                    CustomToast.showToastpt("请输入正确的手机号");
                } else if (TextUtils.isEmpty(mylogin_code.getText())) {
                    CustomToast.showToastpt("请输入验证码");
                } else {
                    name = mylogin_phone.getText().toString();
                    if (ischeck == 1) {
                        // Login is not called directly; it runs only after the device upload gets
                        // a response.
                        upDevice();
                    } else {
                        // Shakes the agreement row 5 pixels each way over 2000 ms to draw
                        // attention to it.
                        shakeKeyframe(ysbhsm_ll, 5, 2000).start();
                        CustomToast.showToastpt("请先阅读用户协议与隐私保护声明");
                    }

                }
                break;
            // The flag is flipped by hand and the box is then set to match it, so the visible
            // state always follows ischeck.
            case R.id.ysbhsm:
                Log.e("我是状态", "---" + ischeck);
                if (ischeck == 0) {
                    ischeck = 1;
                    ysbhsm.setChecked(true);
                } else {
                    ischeck = 0;
                    ysbhsm.setChecked(false);
                }
                break;
            case R.id.ysbhsm_tv:
                // Opens the in-app web page with the privacy policy, passing its address in the
                // "urls" extra.
                Intent intent = new Intent(this, Hfive.class);
                intent.putExtra("urls", "http://www.app-service.example/privacy_policy.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The phone number goes into the request as the last segment of the GET path.
     */
    private void havecode() {
        ShouDialog.getInstance().showLoadingDialog(this, "获取中..." + name);
        getDatas("https://api.app-service.example/usr/loginVerifyCode/" + name, getParamss());
    }

    /**
     * First of the two chained posts: the getJson body with the getHeader headers, tagged
     * UPDEVIER.
     */
    public void upDevice() {
        ShouDialog.getInstance().showLoadingDialog(this, "上传设备信息...");
        getData(updev, getJson(), getHeader(), UPDEVIER);
    }

    /**
     * Second post, sent from the UPDEVIER reply, with the phone and code body tagged LOGINCODE.
     */
    private void login() {
        ShouDialog.getInstance().showLoadingDialog(this, "登录中...");
        getData("https://api.app-service.example/usr/login", getParams_2(), getHeader(), LOGINCODE);
    }

    /**
     * Posts the JSON as a string with a JSON media type. Both callbacks dismiss the loading
     * dialog, and tagss picks the follow-up step in onResponse.
     */
    private void getData(final String url, JSONObject json, Map<String, String> headers, final int tagss) {
        String content = json.toString();
        OkHttpUtils.postString().url(url).headers(headers).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                System.out.println(url + "网路开小差了e" + e);
                CustomToast.showToastpt("请检查网络或稍后再试");
                ShouDialog.getInstance().dismissLoadingDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                System.out.println(url + "哈哈哈成功了登录");
                ShouDialog.getInstance().dismissLoadingDialog();
                switch (tagss) {
                    case UPDEVIER:
                        // Any reply that reaches onResponse starts the login; the upload reply
                        // body is not inspected.
                        login();
                        break;
                    case LOGINCODE:
                        try {
                            JSONObject obj = new JSONObject(s);
                            // The code is compared through toString, so a numeric 0 and a string
                            // "0" both count as success.
                            if ("0".equals(obj.get("code").toString())) {
                                JSONObject body = obj.getJSONObject("body");
                                token = "Bearer " + body.getString("token").toString();
                                JSONArray child = body.getJSONArray("child");
                                Gson gson = new Gson();
                                // Gson turns the child array into ChildInfo objects through the
                                // generic list type token.
                                List<ChildInfo> stuList = gson.fromJson(child.toString(), new TypeToken<List<ChildInfo>>() {
                                }.getType());

                                if (stuList != null && stuList.size() > 0) {
                                    ChildInfo childInfo = stuList.get(0);
                                    // Only the first child is used, and a uid of 0 leaves
                                    // ChildDeviceId unchanged.
                                    if (childInfo.getUid() != 0) {
                                        ChildDeviceId = childInfo.getUid() + "";
                                    }
                                }

                                System.out.println("我是token");
                                // The session must be saved before the activities close and
                                // MainParent starts, so the next screen can find the saved token.
                                rememberInfo();
                                // HaveId.HAVEID is a static reference to another screen; it is
                                // finished when set, then finishAllActivity closes the rest.
                                if (HaveId.HAVEID != null) {
                                    HaveId.HAVEID.finish();
                                }
                                MyApplication.getInstance().finishAllActivity();
                                Intent intent = new Intent(MyLogin.this, MainParent.class);
                                startActivity(intent);
                            } else {
                                // On a nonzero code the server's message is shown and nothing is
                                // saved.
                                CustomToast.showToastpt(obj.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key is only printed; the loading
                            // dialog was already dismissed above.
                            e.printStackTrace();
                        }
                        break;
                }

            }
        });
    }

    /**
     * Describes the device for the upload. A failing put prints the error and returns the object
     * filled up to that point.
     */
    private JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mydevideId);
            jsonObject.put("product", MySystem.getDeviceBrand());
            jsonObject.put("model", MySystem.getSystemModel());
            jsonObject.put("cpu", MySystem.getCpu().toString());
            jsonObject.put("serial", MySystem.getXuliehao());
            jsonObject.put("mac", MySystem.getMacAddressFromIp(this));
            jsonObject.put("version", MySystem.getSystemVersion());
            jsonObject.put("platform", "0");
            jsonObject.put("role", "p");
            System.out.println("p我是上传的设备信息" + mydevideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject getParams_2() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", name);
            // The code is read when login() runs, which is after the device upload has replied.
            jsonObject.put("verifyCode", mylogin_code.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 获取验证码
     */
    private void getDatas(final String url, Map<String, String> map) {
        // Plain GET with no body or headers; on error the get-code button is enabled again.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println(url + "网路开小差了e" + e);
                mylogin_havecode.setEnabled(true);
                ShouDialog.getInstance().dismissLoadingDialog();
                CustomToast.showToastpt("请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String s, int id) {
                ShouDialog.getInstance().dismissLoadingDialog();
                System.out.println("哈哈哈获取成功了" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if ("0".equals(object.get("code").toString())) {
                        System.out.println(object.get("requestId").toString() + "我是解析数据111" + object.get("message").toString());
                        // A success starts a new 60-second countdown with 1-second ticks,
                        // cancelling any earlier one first.
                        if (time == null) {
                            time = new TimeCount(60000, 1000);
                        } else {
                            time.cancel();
                            time = new TimeCount(60000, 1000);
                        }
                        time.start();
                    } else {
                        // A nonzero code shows the server's message and leaves the button as it
                        // is.
                        CustomToast.showToastpt(object.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private Map<String, String> getParamss() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", name);
        System.out.println("name---" + name);
        return map;
    }


    /**
     * Headers shared by both posts; both use the same device id.
     */
    private Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("x-ninja-device", mydevideId);
        map.put("x-ninja-app", "P");
        map.put("content-type", "application/json");
        System.out.println("mydevideId---" + mydevideId);
        return map;
    }

    /**
     * 保存基本信息
     */
    private void rememberInfo() {
        // Saved under the "Login" preference name, with the same number stored under both phone
        // keys.
        Map<String, Object> data = new HashMap<>();
        data.put("userphonelogin", name);
        data.put("userphone", name);
        data.put("token", token);
        data.put("mydevideId", mydevideId);
        data.put("ChildDeviceId", ChildDeviceId);
        System.out.println("ChildDeviceId-----" + ChildDeviceId);
        SharedPreferenceUtils.getInstance().saveSharePreference(mContext, "Login", data);
    }


    /**
     * Acts only on ACTION_DOWN and always hands the event on to super, so hiding the keyboard
     * never consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取事件的Action
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取目前得到焦点的View
            View v = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        //调用父类的分发方法
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Edges count as outside because the comparisons are strict. For example, a field at left
        // 40 and width 200 has right 240, so a tap at x 240 hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When no view has focus or the focused view is not an EditText, the keyboard is left
        // alone.
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Gathers only the permissions not yet granted out of storage write, storage read, camera and
     * phone state, and requests them in one batch. Nothing happens below Android M or when all
     * four are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 读写权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // 相机权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // 读取电话状态权限
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to MyLoginPermissionsDispatcher, which calls the annotated permission
        // methods below.
        MyLoginPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 申请权限
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    })
    public void permissionGranted() {
    }

    /**
     * 提示用户该请求权限的弹出框
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    })
    public void showRationale(final PermissionRequest request) {

    }

    /**
     * 告诉用户具体需要什么权限，申请什么权限
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    })
    public void permissionDenied() {
        // The denied path and the never-ask-again path both show this same toast.
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }

    /**
     * 拒绝并勾选不在提示
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    })
    public void neverAskAgain() {
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }


    /**
     * Keyframe times are fractions of the duration and the values alternate around zero. With
     * offset 5 and duration 2000, the view is at -5 at 200 ms, +5 at 400, -5 at 600, +5 at 1000,
     * -5 at 1400 and +5 at 1800, then back at 0 at 2000 ms; the caller must start the animator.
     */
    public static ObjectAnimator shakeKeyframe(View view, int offset, int duration) {
        Keyframe kf0 = Keyframe.ofFloat(0.0f, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, -offset);
        Keyframe kf2 = Keyframe.ofFloat(0.2f, offset);
        Keyframe kf3 = Keyframe.ofFloat(0.3f, -offset);
        Keyframe kf4 = Keyframe.ofFloat(0.5f, offset);
        Keyframe kf5 = Keyframe.ofFloat(0.7f, -offset);
        Keyframe kf6 = Keyframe.ofFloat(0.9f, offset);
        Keyframe kf7 = Keyframe.ofFloat(1.0f, 0);

        // Despite its name, this holder animates horizontal translation, not rotation.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7);

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(duration);
    }

    /**
     * 第一次登陆显示法律提示
     */
    private void mydialog() {
        // Refusing dismisses the dialog, finishes this screen and moves the task to the back.
        // Agreeing clears the guide state, so onCreate skips the dialog on later launches.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        if (dialog != null) dialog.dismiss();
                        finish();
                        //关闭APP
                        moveTaskToBack(true);
                        break;
                    case R.id.dialog_true:
                        if (dialog != null) dialog.dismiss();
                        SharedPreferenceUtils.getInstance().setGuideState(false);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // Inflated with no parent, because the dialog builder receives the view.
        View view = LayoutInflater.from(this).inflate(R.layout.login_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_tv_title);
        TextView content = (TextView) view.findViewById(R.id.dialog_tv_content);
        TextView atago = (TextView) view.findViewById(R.id.dialog_tv);
        // This link text opens the same privacy page as the agreement text on the screen.
        atago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyLogin.this, Hfive.class);
                intent.putExtra("urls", "http://www.app-service.example/privacy_policy.html");
                startActivity(intent);
            }
        });
        title.setText("用户协议和隐私政策");
        content.setText("请你务必审慎阅读、充分理解<用户协议和隐私政策\"各条款，包括但不限于：为了向你提供给即时通讯、内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以\n" +
                "在设备的\"设置\"中管理你的授权。你可阅读《用户协议和隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接收我们的服务。点击\"拒绝\"即退出应用程序。\n");

        // Both button ids are bound to the shared listener above, and the dialog is shown right
        // after it is built.
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.dialog_cancel, listener)
                .addViewOnclick(R.id.dialog_true, listener)
                .build();
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is static, so it is stopped and dropped with the screen it updates.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * 定时器
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Inner class, so each tick writes to the get-code button of the activity that created it.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Puts back a resend label and enables the button again.
            mylogin_havecode.setText("重新发送");
            mylogin_havecode.setEnabled(true);//再次生效

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction; for example, 59400 ms left shows "59s". The
            // button is disabled again on every tick.
            mylogin_havecode.setText(millisUntilFinished / 1000 + "s");
            mylogin_havecode.setEnabled(false);//防止重复点击
        }
    }
}
