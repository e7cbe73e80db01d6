/*
 * Round-trips the device QR code. The scanner screen decodes the code this phone draws, then
 * finishes with the device id as its result. An image with no code leaves the scanner running and
 * able to decode the next one.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.module.my.ChildQrcode;
import com.ixlaza.data.module.parent.SaoMiao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

@RunWith(RobolectricTestRunner.class)
public class QrTest extends AppTestBase {

    @Test
    public void scanningThisPhonesCodeHandsBackItsDeviceId() {
        ChildQrcode qrcode = open(ChildQrcode.class, null);
        Bitmap code = ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.my_childqrcode_img)).getDrawable()).getBitmap();
        // The drawn code is a bitmap 480 pixels wide.
        assertEquals(480, code.getWidth());
        SaoMiao scan = open(SaoMiao.class, null);
        ((ZBarView) scan.findViewById(R.id.yisheng_saomiao_zbv)).decodeQRCode(code);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The id travels in the "name" extra, the key MainParent reads back after a scan.
        assertEquals(MyDeviceId.haveId(), shadowOf(scan).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aPictureWithoutACodeKeepsScanning() {
        SaoMiao scan = open(SaoMiao.class, null);
        ZBarView view = scan.findViewById(R.id.yisheng_saomiao_zbv);
        // A blank 100 by 100 bitmap holds no code, so the scanner stays open.
        view.decodeQRCode(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertFalse(scan.isFinishing());
        // The same scanner then decodes a real code and finishes, so the failed attempt left it
        // usable.
        view.decodeQRCode(((BitmapDrawable) ((ImageView) open(ChildQrcode.class, null)
                .findViewById(R.id.my_childqrcode_img)).getDrawable()).getBitmap());
        assertTrue(scan.isFinishing());
    }
}
