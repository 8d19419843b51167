/*
 * Binds VolActivityBean items to the activity card layout through a multi-type adapter whose
 * single delegate claims every item. Each card shows the title, notice place, signUpCount over
 * nCount as "a/b", and a cover image. It also shows a remaining-days label, whose number comes
 * from dateDiff applied to the part of the date string after '~'.
 */
package com.calbetor.volunteer.ui.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.VolActivityBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 最新活动列表adapter
 */
public class ActivityNewAdapter extends MultiItemTypeAdapter<VolActivityBean> {

    public ActivityNewAdapter(Context context, List<VolActivityBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ActivityNewDelegate());
    }

    public class ActivityNewDelegate implements ItemViewDelegate<VolActivityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_new_activity;
        }

        @Override
        public boolean isForViewType(VolActivityBean item, int position) {
            // Accepts every item, so this delegate draws all rows.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, VolActivityBean volActivityBean, int position) {

            // Takes the text after the first '~' as the end date. With no '~', indexOf gives -1,
            // so the whole string is used.
            String enddate = volActivityBean.getDate().substring(volActivityBean.getDate().indexOf("~") + 1);

            holder.setText(R.id.tv_activity_surplus_time, dateDiff(enddate, "yyyy-MM-dd") + "天后活动结束")
                    .setText(R.id.tv_activity_title, volActivityBean.getTitle())
                    .setText(R.id.tv_address, volActivityBean.getNotice_place())
                    .setText(R.id.tv_ren_number, String.valueOf(volActivityBean.getSignUpCount()) + "/" + String.valueOf(volActivityBean.getnCount()));

            holder.setImageUrl(R.id.iv_activity_icon, volActivityBean.getFm(), false);
        }

    }


    /**
     * 计算从今天到结束日期的剩余天数，当天结束按1天计，已结束或解析失败返回0
     *
     * @param endTime 结束日期
     * @param format  日期格式
     * @return 剩余天数
     */
    public long dateDiff(String endTime, String format) {
        // Formatting now and parsing it back truncates today to midnight in the default time zone,
        // so both ends are whole days. An end date three days ahead gives a diff of 259200000 ms
        // and a day value of 3.
        SimpleDateFormat myFmt = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());

        long day = 0;

        long diff = 0;
        try {
            diff = myFmt.parse(endTime).getTime() - myFmt.parse(myFmt.format(curDate)).getTime();
            day = diff / (24 * 60 * 60 * 1000);
            // Hours, minutes and seconds only feed the log line below.
            long hour = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long min = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
            long s = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + s + "秒。");


            // A future date returns its day count and today returns 1. A past date, which gives a
            // negative day, or a parse failure falls through to 0.
            if (day >= 1)
                return day;
            else if ((day == 0))
                return 1;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
