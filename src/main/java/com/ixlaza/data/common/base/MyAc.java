/*
 * A base activity that hides the title bar and puts itself in MyApplication's activity list while
 * alive. It provides a header with a back button, slide animations for opening and closing pages,
 * and a press-twice-to-exit check. When an activity is destroyed, it is taken out of that list
 * again.
 */
package com.ixlaza.data.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlaza.data.R;
import com.ixlaza.data.common.util.usertime.file.EventCopyToFileUtils;
import com.ixlaza.data.common.util.usertime.file.ReadRecordFileUtils;

public abstract class MyAc extends AppCompatActivity {

    protected Activity mContext;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first
     * exitApp call always prompt.
     */
    long startTime = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题-必须在setContentView()方法之前
        mContext=this;
        // The activity is registered so MyApplication.exitApp can finish it; onDestroy removes it
        // again.
        MyApplication.getInstance().addActivity(this);

    }

    /**
     * type goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE; the
     * layout must contain tv_title and img_back, or findViewById returns null and these calls
     * throw.
     */
    public void initHeadView(String title,int type){
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setVisibility(type);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onback();
            }
        });
    }

    private void initHeadViewadd(int type){
    }
    //后台权限
    private void jumpToSystemPermissionActivity() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    private void showDetail(String packageName) {
        Intent intent = new Intent();//新建Intent对象
        intent.setClassName(this, "com.example.wingbu.usetimestatistic.ui.UseTimeDetailActivity");
        intent.putExtra("type", "times");
        intent.putExtra("pkg", packageName);
        startActivity(intent);
    }

    private void copyEventsToFile(int index) {
        /*
        1 代表今天 2代表两天 如此类推
         */
        long startTime = System.currentTimeMillis() - index * 24L * 60 * 60 * 1000;//当前的毫秒数减去 天数毫秒数为现在到多少天前的毫秒数值
        long startTime1 = ReadRecordFileUtils.getRecordStartTime("/data/data/com.ixlaza.data/files/event_log", startTime);
        long endTIme = ReadRecordFileUtils.getRecordEndTime("/data/data/com.ixlaza.data/files/event_log", startTime);
        Toast.makeText(this, "已将系统数据写入本地文件", Toast.LENGTH_SHORT).show();
        Log.i("BaseActivity", " BaseActivity--copyEventsToFile()    startTime = " + startTime1 + "  endTime = " + endTIme);
        // The start is moved back one second, so events stamped exactly at the recorded start time
        // are also copied.
        EventCopyToFileUtils.write(this, startTime1-1000, endTIme);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeActivity also calls finish on this activity.
        MyApplication.getInstance().removeActivity(this);
    }
    public void onback()//关闭页面
    {
        this.finish();
        // This uses the reverse of turnTo's animations, so closing a page slides opposite to
        // opening it.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    public void turnTo(Intent intent)//跳转页面
    {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    public void exitApp()
    {
        long currentTime = System.currentTimeMillis();
        // Presses at 10,000 and 11,500 ms are 1,500 apart, so the app exits. Presses at 10,000 and
        // 12,500 ms show the prompt again and reset startTime.
        if (currentTime - startTime >= 2000)
        {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            startTime = currentTime;
        }
        else
        {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default handling, finish is called explicitly so the same backward slide as
        // onback is applied.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
