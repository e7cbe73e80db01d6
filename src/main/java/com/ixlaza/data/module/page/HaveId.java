/*
 * Start screen that decides where the app goes first. On create it reads a saved device id, asks
 * for any missing runtime permissions, then opens the login screen if the saved user name, device
 * id or token is missing and the parent main screen otherwise, finishing itself either way.
 * Permission results are passed to HaveIdPermissionsDispatcher, which uses the same request code 0
 * as the direct request here. A JPush plugin object is created in onCreate and receives this
 * activity's start, stop and some activity results.
 */
package com.ixlaza.data.module.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.jaeger.library.StatusBarUtil;
import com.ixlaza.data.MainParent;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.module.my.MyLogin;

import java.util.ArrayList;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HaveId extends MyAc implements  View.OnClickListener {
    /**
     * Set to the newest instance in onCreate and kept in a static field.
     */
    public static HaveId HAVEID;
    private String myTagId="0";//我的标签
    /**
     * Stays null when the stored value is missing or empty, which sends the user to login.
     */
    private String mydevideId;//设备的唯一编码
    private String mydevideIds="设备的唯一编码";
    private String token;//我的token
    private String name;//我登录的用户名
    private TextView haveid_parent;
    private TextView haveid_child;
    private JPluginPlatformInterface pHuaweiPushInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        HAVEID = this;
        setContentView(R.layout.have_id);
        // Reads the preference store named deviceId; the id is under the key mydevideId.
        Map mapTest = SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "deviceId");
        if (mapTest.get("mydevideId")!=null && !mapTest.get("mydevideId").toString().equals("")){
            mydevideId = mapTest.get("mydevideId").toString();
        }
        // The permission request is asynchronous, so the routing below runs without waiting for
        // the user's answer.
        getPersimmions();
        name = MyDeviceId.haveLogin();
        token = MyDeviceId.haveToken();
        System.out.println(name + "我是登录信息");
        // Any one of the three values missing is enough to go to login.
        if (name == null || mydevideId == null || token == null){
            toLogin();
        }else{
            toParent();
        }
        System.out.println("HaveId---" + myTagId + "---" + mydevideId +"----"+name);
        initView();
        // Created after routing, but before onStart, which uses it.
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
    }

    private void initView() {
        haveid_parent = (TextView) findViewById(R.id.haveid_parent);
        haveid_parent.setOnClickListener(this);
        haveid_child = (TextView) findViewById(R.id.haveid_child);
        haveid_child.setOnClickListener(this);
    }


    // 权限问题
    private boolean quanxian(){
        boolean bl = false;
        // Checks only phone state: true when already granted; otherwise it shows a toast, asks for
        // it with code 0 and returns false, since the answer arrives later in
        // onRequestPermissionsResult.
        int readPermission = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
        if (PackageManager.PERMISSION_GRANTED == readPermission) {
            bl = true;
        } else {
            CustomToast.showToastpt("请先打开权限");
            ActivityCompat.requestPermissions(HaveId.this, new String[]{Manifest.permission.READ_PHONE_STATE}, SDK_PERMISSION_REQUEST);
        }
        return bl;
    }

    private void toLogin() {
        Intent intentTo = new Intent(this, MyLogin.class);
        startActivity(intentTo);
        // Finishing removes this screen, so going back from login does not return here.
        finish();
    }
    /*身份是家长*/
    private void toParent() {
        Intent intentTo = new Intent(this, MainParent.class);
        startActivity(intentTo);
        finish();
    }
    @Override
    public void onClick(View view) {

        // Only the parent view has a case; a click on haveid_child matches none and does nothing.
        switch (view.getId()) {
            case R.id.haveid_parent:
                toLogin();
                break;
        }
    }
    // 申请动态权限 key用于动态权限的鉴定以及接收
    private final int SDK_PERMISSION_REQUEST = 0;

    /**
     * Collects only the permissions not yet held and asks for them in one call with request code
     * 0. Below Android 6.0 nothing is asked, since permissions are granted at install. For
     * example, if only the camera and phone state are missing, the request array is [CAMERA,
     * READ_PHONE_STATE].
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 读写权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 读取权限
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // 相机权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            /*
             * 有权限没有通过，需要申请 但是0-6.0之间的版本没请求权限这一说，所以只有当系统在6.0以上才申请 上面已经判断了
             */
            if (permissions.size() > 0) {
                String[] pers = permissions.toArray(new String[permissions.size()]);
                requestPermissions(pers, SDK_PERMISSION_REQUEST);
                return;
            }
        }


    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on code 0, which covers both getPersimmions and its own
        // requests.
        HaveIdPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void showRationale(PermissionRequest request) {
    }


    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void permissionGranted() {//权限被授予之后回调

    }

    /**
     * Chosen by the dispatcher after a refusal while the system would still show a rationale.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void permissionDenied() {//权限被拒绝时触发
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }

    /**
     * Chosen after a refusal when the system no longer offers a rationale; it shows the same toast
     * as a plain denial.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void neverAskAgain() {
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the lifecycle event on to the push plugin; onStop does the same.
        pHuaweiPushInterface.onStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        pHuaweiPushInterface.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10001 reach the plugin; all others go only to super.
        if (requestCode == 10001) {
            pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
