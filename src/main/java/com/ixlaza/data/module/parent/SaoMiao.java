/*
 * Runs a ZBar QR scanner and returns the decoded text to the caller as the "name" extra with
 * RESULT_OK. The camera and scanning start in onStart and stop in onStop, so scanning resumes each
 * time the screen comes back to the front. The scanner view is released in onDestroy. A null
 * result vibrates and scanning resumes. In dark surroundings a flash hint is added to the scan box
 * tip, and it is removed when the light returns.
 */
package com.ixlaza.data.module.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;

/**
 * 扫描二维码功能
 */
public class SaoMiao extends MyAc implements QRCodeView.Delegate {

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private ZBarView yisheng_saomiao_zbv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saomiao);
        initHeadView();
        initView();
    }

    private void initHeadView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("扫描");
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onback();
            }
        });
    }

    private void initView() {
        yisheng_saomiao_zbv = (ZBarView) findViewById(R.id.yisheng_saomiao_zbv);
        yisheng_saomiao_zbv.setDelegate(this);
    }

    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Shows the scan box and starts detection. Results come back to the delegate set in
        // initView.
        yisheng_saomiao_zbv.startCamera();
        yisheng_saomiao_zbv.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen leaves the foreground, and onStart opens it
        // again.
        yisheng_saomiao_zbv.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        yisheng_saomiao_zbv.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms; this needs the VIBRATE permission in the manifest.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A null result does not finish the screen. It vibrates and calls startSpot so the user
        // can try again.
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("name", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            vibrate();
            yisheng_saomiao_zbv.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = yisheng_saomiao_zbv.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line below the existing tip. The contains
        // check keeps it from being added twice on repeated dark readings.
        String ambientBrightnessTip = "\n" + "环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                yisheng_saomiao_zbv.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else if (tipText.contains(ambientBrightnessTip)) {
            // Cuts the tip at the start of the hint, so "tip" plus the hint goes back to just
            // "tip".
            tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
            yisheng_saomiao_zbv.getScanBoxView().setTipText(tipText);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        System.out.println("打开摄像机出错");
        // The screen finishes without a result, so the caller receives RESULT_CANCELED.
        Toast.makeText(this, "打开摄像机出错", Toast.LENGTH_LONG).show();
        finish();
    }
}
