package com.ixlaza.data.module.utime;

import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlaza.data.R;
import com.ixlaza.data.common.util.usertime.domain.PackageInfoSon;

import java.util.List;

public class UserTimeDetailAda extends BaseQuickAdapter<PackageInfoSon, BaseViewHolder> {

    private PackageManager packageManager;

    public UserTimeDetailAda(@Nullable List<PackageInfoSon> data, PackageManager packageManager) {
        super(R.layout.usertimedetail_adapter, data);
        this.packageManager = packageManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageInfoSon item) {
        if (item != null) {
            try {
                // If the package is not installed, the exception is caught so the row still binds,
                // with its image cleared.
                helper.setImageDrawable(R.id.usertimedetail_adapter_img, packageManager.getApplicationIcon(item.getPkgName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                helper.setImageDrawable(R.id.usertimedetail_adapter_img, null);
            }
            // A null begin or end time clears that text view.
            if (item.getBeginTime() != null) {
                helper.setText(R.id.usertimedetail_adapter_start, item.getBeginTime().toString());
            } else {
                helper.setText(R.id.usertimedetail_adapter_start, "");
            }
            if (item.getEndTime() != null) {
                helper.setText(R.id.usertimedetail_adapter_end, item.getEndTime().toString());
            } else {
                helper.setText(R.id.usertimedetail_adapter_end, "");
            }
            // Use time is divided by 1000 as whole milliseconds, e.g. 95500 gives "95s"; zero
            // gives "0s".
            if (item.getUseTime() != 0L) {
                helper.setText(R.id.usertimedetail_adapter_use, item.getUseTime() / 1000L + "s");
            } else {
                helper.setText(R.id.usertimedetail_adapter_use, "0s");
            }
            System.out.println("我在UserTimeDetailAda" + item.getUseTime());
        }
    }
}
