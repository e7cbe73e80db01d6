package com.ixlaza.data.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

public class LoadImage {
    private static final LoadImage INSTANCE = new LoadImage();

    public static LoadImage getLoadImage() {
        return INSTANCE;
    }

    //加载网络图片到 imageView，失败时保持原图
    public void li(String url, final ImageView imageView) {
        OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println(url + "图片加载失败" + e);
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
