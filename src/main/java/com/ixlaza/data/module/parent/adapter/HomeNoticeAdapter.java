/*
 * Binds notice entries to rows of a home-screen list and controls a divider line between
 * neighbouring notices. convert fills each row's title, class and teacher label, time, content and
 * read label from the NoticeInfo. It then passes the createTime of this row and of the previous
 * row to DateTransUtils.getDateweek, reading both from the list the adapter was built with, and
 * sets the divider from the two results. The static getWeekDay maps epoch milliseconds to a
 * Chinese weekday name and takes no part in binding.
 */
package com.ixlaza.data.module.parent.adapter;

import android.util.Log;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlaza.data.R;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.module.info.NoticeInfo;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeNoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    /**
     * Same list reference that is handed to the superclass, kept so convert can reach the
     * neighbouring item by position.
     */
    private List<NoticeInfo> data;

    public HomeNoticeAdapter(@Nullable List<NoticeInfo> data) {
        super(R.layout.homenoticeadapter_item, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {
        if (item != null) {
            // Each text field below is set only when its source is non-null; otherwise the view
            // keeps whatever text it already held.
            if (item.getNotice() != null) {
                if (item.getNotice().getTitle() != null) {
                    helper.setText(R.id.homenoticeadapter_item_title, item.getNotice().getTitle());
                }
                // Class 'A' with teacher 'B' gives 'A: B'. With only one of them present, that one
                // is shown alone, and with neither, nothing is set.
                if (item.getClassesName() != null) {
                    if (item.getTeacher() != null && item.getTeacher().getName() != null) {
                        helper.setText(R.id.homenoticeadapter_item_classname, item.getClassesName() + ": " + item.getTeacher().getName());
                    } else {
                        helper.setText(R.id.homenoticeadapter_item_classname, item.getClassesName());
                    }
                } else {
                    if (item.getTeacher() != null && item.getTeacher().getName() != null) {
                        helper.setText(R.id.homenoticeadapter_item_classname, item.getTeacher().getName());
                    }
                }
                if (item.getCreateTime() != null) {
                    helper.setText(R.id.homenoticeadapter_item_time, item.getCreateTime());
                }
                if (item.getNotice().getContent() != null) {
                    helper.setText(R.id.homenoticeadapter_item_content, item.getNotice().getContent());
                }
                // The two labels mean read and unread.
                if (item.isRead()) {
                    helper.setText(R.id.homenoticeadapter_item_readtv, "已读");
                } else {
                    helper.setText(R.id.homenoticeadapter_item_readtv, "未读");
                }
            }

            try {
                // Runs only for positions 1 to size-1, because it needs a previous item, so at
                // position 0 the divider's visibility is never set here. At position 3, for
                // example, items 2 and 3 are compared.
                if(data!=null&&data.size()>helper.getLayoutPosition()&&helper.getLayoutPosition()>0) {
                    if (data.get(helper.getLayoutPosition())!=null&&data.get(helper.getLayoutPosition()).getCreateTime()!=null) {
                        if (data.get(helper.getLayoutPosition()-1)!=null&&data.get(helper.getLayoutPosition()-1).getCreateTime()!=null) {
                            Log.e("ZKKKKKKK", item.getCreateTime());
                            // getDateweek can throw ParseException; the catch below only prints
                            // it, leaving the divider's visibility unchanged for this bind.
                            String dateweek1=DateTransUtils.getDateweek(data.get(helper.getLayoutPosition() - 1).getCreateTime());
                            String dateweek2=DateTransUtils.getDateweek(data.get(helper.getLayoutPosition()).getCreateTime());
                            if (dateweek1!=dateweek2){
                                helper.setGone(R.id.homenoticeadapter_item_line, true);

                                Log.e("ZKKKKKKK",DateTransUtils.getDateweek(data.get(helper.getLayoutPosition()).getCreateTime())+"*********"+
                                        DateTransUtils.getDateweek(data.get(helper.getLayoutPosition() - 1).getCreateTime()));
                            }else{
                                helper.setGone(R.id.homenoticeadapter_item_line, false);

                                Log.e("ZKKKKKKKBBB",DateTransUtils.getDateweek(data.get(helper.getLayoutPosition()).getCreateTime())+"*********"+
                                        DateTransUtils.getDateweek(data.get(helper.getLayoutPosition() - 1).getCreateTime()));
                            }
                        }
                    }


                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * Reads Calendar's DAY_OF_WEEK in the default time zone, where 1 is Sunday and 7 is Saturday.
     * For example, 0 ms in a UTC zone falls on a Thursday, so i is 5 and 星期四 is returned.
     */
    public static String getWeekDay(long millis) {
        Date date = new Date(millis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int i = cal.get(Calendar.DAY_OF_WEEK);
        String w = "";
        if (i == 1) {
            w = w + "星期日";
        }
        if (i == 2) {
            w = w + "星期一";
        }
        if (i == 3) {
            w = w + "星期二";
        }
        if (i == 4) {
            w = w + "星期三";
        }
        if (i == 5) {
            w = w + "星期四";
        }
        if (i == 6) {
            w = w + "星期五";
        }
        if (i == 7) {
            w = w + "星期六";
        }
        return w;
    }
}
