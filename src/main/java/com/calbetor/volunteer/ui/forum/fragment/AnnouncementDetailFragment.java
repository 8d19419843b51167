/*
 * Shows one announcement: onCreateView inflates the detail layout and binds its three text views,
 * then fills them from the argument Bundle under the keys "time", "content" and "title".
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.zzhoujay.richtext.RichText;

public class AnnouncementDetailFragment extends Fragment {
    private TextView tv_infos;
    private TextView tv_times;
    private TextView tv_titles;
    public AnnouncementDetailFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_announcement_detail,container,false);
        initView(view);
        initData();
        return view;
    }
    private void initView(View view) {
        tv_infos = (TextView) view.findViewById(R.id.tv_infos);
        tv_times = (TextView) view.findViewById(R.id.tv_times);
        tv_titles = (TextView) view.findViewById(R.id.tv_titles);
    }
    private void initData(){
        // Arguments must be set before the view is created, because the Bundle is used directly.
        Bundle bundle=getArguments();
        String time=bundle.getString("time");
        String content=bundle.getString("content");
        String title=bundle.getString("title");
        // Content goes through RichText for rendering, while the title and time are set as plain
        // text.
        RichText.from(content).into(tv_infos);
        tv_titles.setText(title);
        tv_times.setText(time);
    }

}
