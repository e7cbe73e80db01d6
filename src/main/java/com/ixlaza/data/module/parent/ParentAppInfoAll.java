/*
 * Shows a one-bar-per-app horizontal chart of usage time on this device for one day, picked by an
 * offset of 0 to 6 into a date list, and opens a detail screen when a bar's icon is tapped.
 * onCreate asks for storage, camera and phone-state permissions, prompts for notification access,
 * loads usage data for offset 0, and then builds the views and the first chart. A usage-access
 * check guards each day change and each chart tap, and opens a settings prompt when no usage stats
 * come back. The shared dayNum picks both the date label and the day the data manager refreshes.
 * listsss keeps the apps last drawn, in bar order, so a chart-tap broadcast can turn the tapped
 * index back into its app.
 */
package com.ixlaza.data.module.parent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.chart.chart.barchart.BarHorizontalNewChart;
import com.ixlaza.data.common.chart.chart.bean.BarBean;
import com.ixlaza.data.common.util.ActivityUtils;
import com.ixlaza.data.common.util.BroadcastManager;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.dialog.CustomDialog;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.usertime.domain.UseTimeDataManager;
import com.ixlaza.data.common.util.view.AutoLin;
import com.ixlaza.data.module.utime.SeeUserTimeDetails;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 家长版应用使用时间查看
 */
@RuntimePermissions
public class ParentAppInfoAll extends MyAc implements View.OnClickListener {

    private Context mContext;
    private TextView main_time;
    /**
     * The usage-access prompt. Each mydialog call builds a new one and stores it here, and the
     * button listener dismisses whichever dialog the field holds when the button is clicked.
     */
    private Dialog dialog;
    // The notification prompt has its own field, so each prompt's buttons dismiss that prompt.
    private Dialog dialog_tongzhi;
    private BarHorizontalNewChart main_chart;
    private AutoLin main_child_al, child_qrocde;
    private ImageView main_right, main_left;
    private UseTimeDataManager mUseTimeDataManager;
    /**
     * Date labels indexed by dayNum. chart reads entry dayNum, and dayNum can reach 6, so the list
     * must hold at least seven entries or get throws.
     */
    private ArrayList<String> mDateList;
    /**
     * Apps drawn by the last chart call, in the same order as the bar groups. The broadcast
     * receiver indexes it with the tapped position, so it must stay in step with what the chart
     * shows.
     */
    private List<PackageInfo> listsss;
    private final int SDK_PERMISSION_REQUEST = 5;//运行时权限的请求码
    private List<String> list = new ArrayList<>();
    /**
     * Day offset into mDateList. onClick keeps it between 0 and 6, and showTimeCheck hides the
     * arrow that would leave that range.
     */
    private int dayNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parentappinfoall);
        initHeadView(getString(R.string.parent_seemy_tille), View.VISIBLE);
        System.out.println("----------我是设备的唯一标识" + MyDeviceId.haveId());
        mContext = this;
        // Permissions and the notification prompt come first. initData must run before initView,
        // because initView draws the chart from mUseTimeDataManager and mDateList, which initData
        // fills.
        getPersimmions();
        checkNotifications();
        initData(dayNum);
        initView();
        // If the usage stats query comes back empty, usage access is treated as off and the
        // settings prompt opens at once over the new screen.
        if (!isNoSwitch()) {
            mydialog();
        }
        // Registered last, after the first chart call has filled listsss for the receiver to
        // index.
        listenerBroadcast();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //二维码
        child_qrocde = (AutoLin) findViewById(R.id.child_qrocde);
        // The QR entry is hidden but still gets this listener. onClick has no case for its id, so
        // a tap would fall through to default.
        child_qrocde.setVisibility(View.GONE);
        child_qrocde.setOnClickListener(this);
        //切换孩子
        main_child_al = (AutoLin) findViewById(R.id.main_child_al);
        main_child_al.setOnClickListener(this);
        //日期点击
        main_right = (ImageView) findViewById(R.id.main_right);
        main_right.setOnClickListener(this);
        main_left = (ImageView) findViewById(R.id.main_left);
        main_left.setOnClickListener(this);

        //时间显示
        main_time = (TextView) findViewById(R.id.main_time);
        //显示时间图表
        main_chart = (BarHorizontalNewChart) findViewById(R.id.main_chart);
        // Draws offset 0, which is dayNum's start value. showTimeCheck then hides the right arrow,
        // since nothing comes before offset 0.
        chart(main_chart, dayNum);

        showTimeCheck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Here the child switcher only checks usage access. With access on, the tap does
            // nothing else.
            case R.id.main_child_al:
                if (!isNoSwitch()) {
                    mydialog();
                }
                break;
            // The left arrow raises dayNum by one, capped at 6: 5 becomes 6, and 6 stays 6.
            // Without usage access it only reopens the prompt and leaves the day as it is.
            case R.id.main_left:
                if (!isNoSwitch()) {
                    mydialog();
                } else {
                    dayNum++;
                    if (dayNum >= 6) {
                        dayNum = 6;
                    }
                    showTimeCheck();
                    chart(main_chart, dayNum);
                }
                break;
            case R.id.main_right:
                if (!isNoSwitch()) {
                    mydialog();
                } else {
                    // The right arrow lowers dayNum by one, floored at 0: 1 becomes 0, and 0 stays
                    // 0. The arrows are updated before the chart redraws for the new offset.
                    dayNum--;
                    if (dayNum <= 0) {
                        dayNum = 0;
                    }
                    showTimeCheck();
                    chart(main_chart, dayNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the date labels and refreshes the data manager for the given offset. chart refreshes
     * it again for the current dayNum on every draw, so later day changes don't need this method.
     */
    private void initData(int dayNum) {
        System.out.println("我是时间"+DateTransUtils.getSearchDays());
        mDateList = DateTransUtils.getSearchDays();
        // The data manager is fetched with the application context rather than the activity.
        mUseTimeDataManager = UseTimeDataManager.getInstance(getApplicationContext());
        mUseTimeDataManager.refreshData(dayNum);
        System.out.println("--------" + mUseTimeDataManager.getmPackageInfoListOrderByTime());
    }

    /**
     * 控制时间日期更改的判断
     */
    private void showTimeCheck() {
        // At either limit the arrow that would pass it becomes INVISIBLE, which keeps its layout
        // space. For example, dayNum 0 hides the right arrow, 6 hides the left one, and 3 shows
        // both.
        if (dayNum <= 0) {
            main_right.setVisibility(View.INVISIBLE);
            main_left.setVisibility(View.VISIBLE);
        } else if (dayNum >= 6) {
            main_left.setVisibility(View.INVISIBLE);
            main_right.setVisibility(View.VISIBLE);
        } else {
            main_right.setVisibility(View.VISIBLE);
            main_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示图表
     */
    private void chart(BarHorizontalNewChart main_chart, int dayNum) {
        //刷新数据
        mUseTimeDataManager.refreshData(this.dayNum);
        //图表显示
        //显示的时间
        main_time.setText(mDateList.get(dayNum));
        // icon gets one string for each app that has an icon, and data gets one single-bar group
        // for each app. Both start empty on every call, so a redraw replaces the old bars instead
        // of adding to them.
        List<String> icon = new ArrayList<>();
        List<List<BarBean>> data = new ArrayList<>();
        // The chart shows its loading state while the lists are built. It is switched off just
        // before setData hands over the result.
        main_chart.setLoading(true);
        //关闭debug模式
        main_chart.setDebug(false);
        //当前是一组数据，barnum设置为1
        main_chart.setBarNum(1);
        //设置一组数据颜色
        int color1 = Color.parseColor("#5F93E7");
        // One color for one bar per group, to match setBarNum(1).
        main_chart.setBarColor(new int[]{color1});
        icon.clear();
        data.clear();
        System.out.println("cccc----------"+new Gson().toJson(mUseTimeDataManager.getUpAppsInfo()));
        // Stored in the field so the tap receiver can map a bar index back to its PackageInfo.
        listsss = mUseTimeDataManager.getUpAppsInfo();
        // If the app list is null, the loop is skipped and empty lists are drawn, which gives an
        // empty chart.
        if (list == null || listsss == null) {
        } else {
            for (int i = 0; i < listsss.size(); i++) {
                List<BarBean> bars = new ArrayList<>();
                // Used time is divided by 60000 to get minutes; for example, 120000 gives 2. That
                // minute count is both the bar value and the number put between the app name and
                // the minute suffix in the label.
                BarBean bar_one = new BarBean((int) Math.ceil(listsss.get(i).getmUsedTime() / 60000L), listsss.get(i).getmAppName() + (int) Math.ceil(listsss.get(i).getmUsedTime() / 60000L) + "分钟");
                bars.add(bar_one);
                // An app without an icon still adds a bar but no icon entry. icon can then be
                // shorter than data, and from that app on their indexes no longer match.
                if (listsss.get(i).getAppIcon() != null) {
                    System.out.println("我是图标" + listsss.get(i).getAppIcon().toString());
                    icon.add(listsss.get(i).getAppIcon().toString());
                }
                data.add(bars);
            }
        }
        main_chart.setLoading(false);
        //设置数据
        main_chart.setData(data, icon);
    }

    /**
     * 判断是否可以设置使用情况权限
     */
    private boolean isNoOption() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 判断是否开启了使用情况权限
     */
    @SuppressLint("WrongConstant")
    private boolean isNoSwitch() {
        // Usage access is judged from the data itself: all stats from time 0 to now are queried,
        // and a null or empty list means no access.
        long ts = System.currentTimeMillis();
        // UsageStatsManager only exists from Lollipop on, so older systems skip the query and
        // always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The literal "usagestats" names the usage stats system service. The WrongConstant
            // suppression covers passing the raw string.
            UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService("usagestats");
            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
            if (queryUsageStats == null || queryUsageStats.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开没有权限提示的弹框
     */
    private void mydialog() {
        // One listener serves both buttons. Cancel only dismisses the dialog. Confirm dismisses it
        // and then opens the system usage-access settings list. Nothing rechecks when the user
        // comes back; the next guarded action calls isNoSwitch again.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.dialog_true:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //跳转到对应的页面
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);

                        break;
                }
            }
        };
        String title = "请打开查看使用情况权限？";
        // The main_dialog layout supplies the title view and both button ids wired below. The
        // notification prompt reuses the same layout.
        View contentview = LayoutInflater.from(this).inflate(R.layout.main_dialog, null);
        TextView dialog_title = (TextView) contentview.findViewById(R.id.dialog_tv_title);
        dialog_title.setText(title);
        TextView dialog_true = (TextView) contentview.findViewById(R.id.dialog_true);
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(true)
                .view(contentview)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.dialog_cancel, onClickListener)
                .addViewOnclick(R.id.dialog_true, onClickListener)
                .build();
        dialog.show();
    }

    //====================================================================================
    //图表点击事件的处理
    //====================================================================================
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the receiver added in listenerBroadcast under the same action name. Any
            // failure is only logged, so teardown goes on.
            BroadcastManager.getInstance(this).destroy("chartOnclickItem");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图表条形图点击事件处理
     */
    private void listenerBroadcast() {
        try {
            //图表图标的点击广播监听
            BroadcastManager.getInstance(this).addAction("chartOnclickItem", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The tapped bar index arrives through the static MyApplication.iconnum, not
                    // through the intent, so it must be set before the broadcast is sent.
                    int iconnum = MyApplication.iconnum;
                    System.out.println("我在点击事件里面---" + iconnum);
                    // Taps also need usage access. Without it the user gets a toast and the
                    // settings prompt instead of the detail screen.
                    if (isNoSwitch()) {
                        // Acts only while this screen is in front and the app list is non-empty,
                        // so a broadcast that reaches a background instance opens nothing.
                        if ((ActivityUtils.isForeground(ParentAppInfoAll.this)) && (listsss != null) && (listsss.size() > 0)) {
                            if (listsss.get(iconnum) == null) {

                            } else {
                                //跳转对应应用的使用详情页面
                                Intent intent1 = new Intent(ParentAppInfoAll.this, SeeUserTimeDetails.class);
                                // The detail screen gets the app name under "AppName" as well as
                                // the record itself.
                                intent1.putExtra("AppName", listsss.get(iconnum).getmAppName().toString());
                                // PackageInfo is Serializable, so it travels whole in the extra.
                                intent1.putExtra("packageInfo", listsss.get(iconnum));
                                startActivity(intent1);
                            }
                        }
                    } else {
                        CustomToast.showToastpt("请打开权限");
                        mydialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===================================================权限操作===============================================

    /**
     * 对应的弹框提示是否开启
     */
    private void mydialog_tongzhi() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        if (dialog_tongzhi != null) {
                            dialog_tongzhi.dismiss();
                        }
                        break;
                    case R.id.dialog_true:
                        if (dialog_tongzhi != null) {
                            dialog_tongzhi.dismiss();
                        }
                        // 跳转到应用的通知设置页面，去打开App通知权限
                        try {
                            // EXTRA_APP_PACKAGE names this app for the system's per-app
                            // notification settings screen. The uid is also put under the
                            // channel-id key.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);

                            //兼容
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                            // On the device model "MI 6", the app-details screen for this package
                            // is started, and the intent is replaced by it.
                            if ("MI 6".equals(Build.MODEL)) {
                                intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
        String title = "您需要打开对应的通知权限";
        View contentview = LayoutInflater.from(this).inflate(R.layout.main_dialog, null);
        TextView dialog_title = (TextView) contentview.findViewById(R.id.dialog_tv_title);
        dialog_title.setText(title);
        dialog_tongzhi = new CustomDialog.Builder(this)
                .cancelTouchout(true)
                .view(contentview)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.dialog_cancel, onClickListener)
                .addViewOnclick(R.id.dialog_true, onClickListener)
                .build();
        dialog_tongzhi.show();
    }

    /**
     * 检查是否给予允许通知权限(根据isOpened结果，判断是否需要提醒用户跳转AppInfo页面，去打开App通知权限)
     */
    public void checkNotifications() {
        Boolean isOpened = false;
        // areNotificationsEnabled reports the app-level notification switch. When it is off, the
        // prompt appears every time this screen is created.
        isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        System.out.println("我在这里呀呀呀" + isOpened);
        if (isOpened) {
            System.out.println("允许通知");
            isOpened = true;
        } else {
            System.out.println("不允许通知");
            isOpened = false;
            //根据isOpened结果，判断是否需要提醒用户跳转AppInfo页面，去打开App通知权限
            mydialog_tongzhi();
        }
    }

    //6.0 读写权限
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permission requests exist only from Android 6.0 (M) on. Request code 5 equals
        // the dispatcher's REQUEST_PERMISSIONS, so the result of a request made here still goes
        // through its handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Requests only the missing permissions, all in one batch under request code 5.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    //动态询问权限的结果处理
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results go to the dispatcher, which then calls
        // permissionGranted, neverAskAgain or permissionDenied.
        ParentAppInfoAllPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 权限被拒绝了,
     */

    @OnPermissionDenied({
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
    })
    public void permissionDenied() {
        // Called when a request is refused while the system still offers a rationale, or when a
        // rationale request is cancelled. It only shows a toast, and the screen keeps running.
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }

    /**
     * 权限被拒绝并且不再提示
     */

    @OnNeverAskAgain({
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
    })
    public void neverAskAgain() {
        // Reached when a refusal comes with no rationale on offer. It shows the same toast as a
        // plain denial and does not send the user to settings.
        CustomToast.showToastpt("需打开必要的权限，才能正常使用");
    }

    @OnShowRationale({
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
    })
    public void showRationale(PermissionRequest request) {}

    @NeedsPermission({
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
    })
    public void permissionGranted() {

    }
}
