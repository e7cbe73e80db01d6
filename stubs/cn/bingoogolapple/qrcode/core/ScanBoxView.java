// Stand-in for BGAQRCode's ScanBoxView: the tip text under the scan box.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.widget.TextView;

public class ScanBoxView extends TextView {
    public ScanBoxView(Context context) {
        super(context);
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }

    public String getTipText() {
        return getText().toString();
    }
}
