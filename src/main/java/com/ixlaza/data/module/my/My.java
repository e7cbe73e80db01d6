/*
 * Profile screen that shows the logged-in phone number and routes clicks to four actions: back,
 * the privacy page in Hfive, feedback in MyFeedBack, and logout. Logout clears the stored login
 * values, opens MyLogin, then asks the application to finish its tracked activities. All click
 * handling runs through the single onClick switch on view ids.
 */
package com.ixlaza.data.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.common.util.view.AutoRe;
import com.ixlaza.data.module.h5.Hfive;

import java.util.HashMap;
import java.util.Map;

public class My extends MyAc implements View.OnClickListener {
    private ImageView my_back;
    private TextView my_exit_login ;
    private TextView my_title ;
    private TextView my_phone ;
    private AutoRe my_feedback ;
    private TextView ysbhsm_tv ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.my);
        initView();
    }

    private void initView() {
        my_title  = (TextView) findViewById(R.id.my_title);
        my_title.setText(getString(R.string.my_title));
        my_phone = (TextView) findViewById(R.id.my_phone);
        // The phone text is only replaced when haveLogin returns non-null; otherwise the layout's
        // default text stays.
        if(MyDeviceId.haveLogin()!=null){
            my_phone.setText(MyDeviceId.haveLogin());
        }
        my_feedback = (AutoRe) findViewById(R.id.my_feedback);
        my_feedback.setOnClickListener(this);
        my_back = (ImageView) findViewById(R.id.my_back);
        my_back.setOnClickListener(this);
        my_exit_login = (TextView) findViewById(R.id.my_exit_login);
        my_exit_login.setOnClickListener(this);
        ysbhsm_tv = (TextView) findViewById(R.id.ysbhsm_tv);
        ysbhsm_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_back:
                finish();
                break;
            case R.id.ysbhsm_tv:
                // Hfive receives the page address through the "urls" extra, so the key must match
                // what that screen reads.
                Intent   intent = new Intent(this, Hfive.class);
                intent.putExtra("urls","http://www.app.example/privacy_policy.html");
                startActivity(intent);
                break;
            case R.id.my_exit_login:
                // Stored login data is cleared before the login screen starts, so MyLogin opens
                // with no remembered user or token.
                rememberexit();
                Intent intent2 = new Intent(this, MyLogin.class);
                startActivity(intent2);
                // Finishing all activities after startActivity removes this screen and the rest of
                // the back stack, so back cannot return to the logged-in pages.
                MyApplication.getInstance().finishAllActivity();
                break;
            case R.id.my_feedback:
                Intent intent1 = new Intent(this, MyFeedBack.class);
                startActivity(intent1);
                break;

        }
    }

    /**
     * 存储退出登录
     */
    private void rememberexit() {
        // Logout overwrites each login key in the "Login" preferences with an empty string instead
        // of removing it, so readers of these keys see "" rather than a missing entry.
        Map<String,Object> stringObjectMap = new HashMap<String,Object>();
        stringObjectMap.put("userphonelogin","");
        stringObjectMap.put("userphone","");
        stringObjectMap.put("token","");
        stringObjectMap.put("mydevideId","");
        stringObjectMap.put("ChildDeviceId","");
        SharedPreferenceUtils.getInstance().saveSharePreference(mContext,"Login", stringObjectMap);
    }
}
