/*
 * Screen that shows a QR code built from the device id returned by MyDeviceId.haveId(), with a
 * transparent status bar. Its back image hands control to onback from the MyAc base class.
 */
package com.ixlaza.data.module.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.zxing.QRCodeUtil;

public class ChildQrcode extends MyAc {
    private ImageView my_childqrcode_img;
    private ImageView login_back ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.my_child_qrcode);
        initView();
    }

    private void initView() {
        my_childqrcode_img = (ImageView) findViewById(R.id.my_childqrcode_img);
        // The bitmap is rendered once in initView, so a change to the device id later is not shown
        // until the screen is recreated.
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(MyDeviceId.haveId(), 480, 480 );//参数分别为内容 宽度 高度
        my_childqrcode_img.setImageBitmap(mBitmap);

        login_back = (ImageView) findViewById(R.id.login_back);
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back handling is delegated to MyAc.onback rather than calling finish here.
                onback();
            }
        });

    }


}
