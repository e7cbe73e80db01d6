/*
 * A page object that builds its view through the subclass: the constructor stores the activity,
 * calls initView with it, then initData, and getView returns the view initView produced.
 */
package com.ixlaza.data.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BasePage {
    public Activity mActivity;
    private View view;

    public BasePage(Activity mActivity) {
        this.mActivity=mActivity;
        // Both hooks run inside the superclass constructor, so subclass field initializers have
        // not yet run when they are called.
        this.view=initView(mActivity);
        initData();
    }

    //强制实现的方法
    public abstract View initView(Activity activity);

    public abstract void initData();

    //返回初始化结果
    public View getView() {
        return view;
    }

    //返回上下文信息
    public Context getContext(){
        return mActivity;
    }
}
