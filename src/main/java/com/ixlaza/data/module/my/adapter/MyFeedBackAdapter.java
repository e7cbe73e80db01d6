/*
 * Fills each row of a feedback list with a title and a check mark image. The list reference and
 * context passed in are kept and read on every getView call, so changes to that list appear after
 * the adapter is told to refresh. Row views are recycled through a holder stored in each view's
 * tag.
 */
package com.ixlaza.data.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaza.data.R;
import com.ixlaza.data.module.info.MyFeedBackInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyFeedBackAdapter extends BaseAdapter {
    private List<MyFeedBackInfo.BodyBean.CheckBoxBean> list;
    private Context context;
    private int tag;
    public MyFeedBackAdapter(List<MyFeedBackInfo.BodyBean.CheckBoxBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks for an item.
        return list==null?0: list.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so a null list is never indexed here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int positions, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and scaled; a recycled row already has its holder and sizing.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myfeedbackadapter_item, parent, false);
            holder.myfeedbackadapter_img= (ImageView) convertView.findViewById(R.id.myfeedbackadapter_img);
            holder.myfeedbackadapter_tv= (TextView) convertView.findViewById(R.id.myfeedbackadapter_tv);
            convertView.setTag(holder);
            // Scales the inflated row's dimensions through the autolayout helper, once per new
            // view.
            AutoUtils.autoSize(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //        0 none,1 true
        if (list!=null&&list.get(positions)!=null){
            if (list.get(positions).getTitle()!=null){
                // A null or missing item skips both setters, so a recycled row keeps the previous
                // row's text and image.
                holder.myfeedbackadapter_tv.setText(list.get(positions).getTitle().toString());
            }else {
                // A null title falls back to a fixed prompt string.
                holder.myfeedbackadapter_tv.setText("请输入您的建议");
            }
            // Any value other than 0, not only 1, shows the checked image.
            if (list.get(positions).getIsCheck() ==0){
                holder.myfeedbackadapter_img.setImageResource(R.drawable.check_none);
            }else{
                holder.myfeedbackadapter_img.setImageResource(R.drawable.check_true);
            }
        }
        return convertView;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Caches the two child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView myfeedbackadapter_img;
        private TextView myfeedbackadapter_tv;
    }
}
