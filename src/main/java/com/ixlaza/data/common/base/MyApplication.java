/*
 * The application singleton sets up JPush and Mi push, keeps a stack of live activities so they
 * can all be finished at exit, and registers one MyReceiver for time-tick and connectivity
 * broadcasts. It also logs every activity resume and pause to a record file. For each pause it
 * records how long that activity was visible, using the last event kept in lastTime, lastClassName
 * and lastEventType.
 */
package com.ixlaza.data.common.base;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.ixlaza.data.common.util.usertime.StringUtils;
import com.ixlaza.data.common.util.usertime.file.WriteRecordFileUtils;
import com.ixlaza.data.module.main.MyReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Stack;

public class MyApplication extends MultiDexApplication {

	// 各尺寸屏幕密度之间的比例（单位：dp）
	public static float DIMEN_RATE = -1.0f;
	// 各尺寸屏幕密度（单位：dpi）
	public static int DIMEN_DPI = -1;
	// 屏幕宽度（单位：px）
	public static int SCREEN_WIDTH = -1;
	// 屏幕高度（单位：px）
	public static int SCREEN_HEIGHT = -1;
	public static int wxzf;
	// 添加Activity到容器中
	private Stack<Activity> allActivities;
	// 声明一个MyApplication类" 型的实例,是个单利 模式,只有这上面的Application。其他子Activiy或Service无法实现
	private static MyApplication instance;
	public static int iconnum;
	// 获得MyApplication实例
	public static synchronized MyApplication getInstance() {
		return instance;
	}
	//android usagerecord 相关代码
	//存放上一条打开的应用程序的相关信息
	private Long lastTime = 0L;
	private String lastClassName = null; //上一条启动的类名
	private int lastEventType = 0; //上一条事件类型

	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		MiPushClient.getRegId(getApplicationContext());
		//初始本类，赋值本类
		instance = this;
		haveMessage();//android usagerecord 相关代码
		// The same receiver is registered for both filters; TIME_TICK arrives once a minute. The
		// field initializers have already created these objects before onCreate runs.
		registerReceiver(receiver, timeFilter);
		registerReceiver(receiver, connFilter);


	}

	MyReceiver receiver = new MyReceiver();
	IntentFilter timeFilter = new IntentFilter("android.intent.action.TIME_TICK");
	IntentFilter connFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

	/**
	 * 退出应用
	 */
	public void exitApp() {
		if (allActivities != null) {
			// The stack is locked while every activity in it is finished.
			synchronized (allActivities) {
				for (Activity activity : allActivities) {
					activity.finish();
				}
			}
		}
		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 添加Activity
	 *
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (allActivities == null) {
			allActivities = new Stack<Activity>();
		}
		allActivities.add(activity);
	}

	/**
	 * 删除Activity
	 *
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (allActivities != null) {
			allActivities.remove(activity);
			// This is also reached from MyAc.onDestroy, where the activity is already finishing.
			activity.finish();
		}
	}

	/**
	 * 删除Activity
	 *
	 * @param cls
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : allActivities) {
			// Only an exact class match counts, so subclasses of cls are not finished; the
			// matching activities remain in the stack until they are removed.
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/**
	 * 删除所有Activity
	 */
	public void finishAllActivity() {
		if (allActivities != null) {
			// The size is read once before the loop, and afterwards the stack is emptied whether
			// or not any entries were null.
			for (int i = 0, size = allActivities.size(); i < size; i++) {
				if (null != allActivities.get(i)) {
					allActivities.get(i).finish();
				}
			}
			allActivities.clear();
		}
	}

	// 获取屏幕尺寸
	public void getScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		DIMEN_RATE = metrics.density / 1.0f;
		DIMEN_DPI = metrics.densityDpi;
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;

		// Width is kept as the shorter side regardless of orientation, e.g. 1920×1080 becomes
		// width 1080 and height 1920.
		if (SCREEN_WIDTH > SCREEN_HEIGHT) {
			int temp = SCREEN_HEIGHT;
			SCREEN_HEIGHT = SCREEN_WIDTH;
			SCREEN_WIDTH = temp;
		}
	}


	//android usagerecord 相关代码
	/**
	 * 页面生命周期监听
	 */
	private void haveMessage() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			//页面回到前台时调用
			public void onActivityResumed(Activity activity) {
				long resumeTime = System.currentTimeMillis();//获取系统当前毫秒级时间
				String className = activity.getComponentName().getClassName();//获取打开应用类的全名包名
				// Event type 1 marks a resume, and it always carries a duration of 0.
				Log.i("ActivityLifecycle", StringUtils.getInputString(resumeTime, className, 1, 0));
				WriteRecordFileUtils.write(resumeTime, className, 1, 0);
				resetData(resumeTime, className, 1);

			}

			@Override
			/**
			 * 页面进入后台时调用，记录从可见到不可见的时长
			 */
			public void onActivityPaused(Activity activity) {//
				long pauseTime = System.currentTimeMillis();
				String className = activity.getComponentName().getClassName();
				long duration = 0;
				//前一次的事件为Resume，也就是Activity从可见状态到不可见状态的过程
				if (lastTime > 0 && lastClassName != null && lastEventType > 0) {
					if (lastEventType == 1 && lastClassName.equals(className)) {
						duration = pauseTime - lastTime;
					}
				}
				Log.i("ActivityLifecycle", StringUtils.getInputString(pauseTime, className, 2, duration));
				WriteRecordFileUtils.write(pauseTime, className, 2, duration);
				// This pause becomes the previous event, so a later pause without an intervening
				// resume records 0.
				resetData(pauseTime, className, 2);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}

	/**
	 * 重置参数
	 */
	private void resetData(long time, String className, int eventType) {
		lastTime = time;
		lastClassName = className;
		lastEventType = eventType;
	}
}
