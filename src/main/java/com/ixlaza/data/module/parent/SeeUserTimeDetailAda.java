/*
 * Binds each session record of the detail list to one usertimedetail_adapter row. The icon is
 * loaded through LoadImage from the record's icon value, the begin and end times are shown as
 * text, and the duration is shown as whole seconds with an s suffix.
 */
package com.ixlaza.data.module.parent;

import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlaza.data.R;
import com.ixlaza.data.common.util.LoadImage;
import com.ixlaza.data.module.parent.info.SeeUserTimeDetailInfo;

import java.util.List;

public class SeeUserTimeDetailAda extends BaseQuickAdapter<SeeUserTimeDetailInfo, BaseViewHolder> {
    private PackageManager packageManager;
    /**
     * data may be null, as the annotation allows; the PackageManager is kept in a field.
     */
    public SeeUserTimeDetailAda(@Nullable List<SeeUserTimeDetailInfo> data, PackageManager packageManager) {
        super(R.layout.usertimedetail_adapter,data);
        this.packageManager = packageManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeeUserTimeDetailInfo item) {
        // A missing field clears its view, so a reused row shows nothing of an earlier session.
        if (item != null) {
            if (item.getPackageIcon() != null) {
                // The icon value is passed as its toString text to li, together with the row's
                // image view.
                LoadImage.getLoadImage().li(item.getPackageIcon().toString(), helper.getView(R.id.usertimedetail_adapter_img));
            } else {
                helper.setImageDrawable(R.id.usertimedetail_adapter_img, null);
            }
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
            // Any nonzero duration, negatives included, prints as raw seconds such as 125s with no
            // conversion; zero prints 0s.
            if (item.getDurationSeconds() != 0) {
                helper.setText(R.id.usertimedetail_adapter_use, item.getDurationSeconds() + "s");
            } else {
                helper.setText(R.id.usertimedetail_adapter_use, "0s");
            }
        }
    }
}
