/*
 * Shows a ranking screen with a header for the current volunteer's own rank. Below the header, a
 * ViewPager holds two child fragments under duration and count tabs, and a spinner picks month or
 * year. initView finds the views, reads the stored volunteer id and the current month and year,
 * and wires the spinner. initData loads the header and builds the pager and tab listener. The tab
 * and spinner listeners share rankType and rankPeriod. On each change they post the month or year
 * as a string on RxBus and call loadPersonalRank. loadPersonalRank keeps at most one pending
 * request and hands the reply to showMyInfo.
 */
package com.calbetor.volunteer.ui.lovelist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.PersonalRank;
import com.calbetor.volunteer.ui.adapter.FragmentAdapter;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.RxBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LoveListFragment extends BaseFragment{

    private TabLayout typeTab;
    private ViewPager viewPager;
    private NiceSpinner nice_spinner_top;
    private CircleImageView iv_my_head;//头像;
    private TextView tv_my_name;//姓名
    private TextView tv_my_rank;//排名
    private TextView tv_my_count;//次数
    private TextView tv_my_counts;//次
    private TextView tv_my_time;//时长
    private TextView tv_my_times;//时；

    private String[] mTitles = {"时长排行", "次数排名"};
    private FragmentAdapter adapter;
    private List<Fragment> list;
    //数据源（月份、年份）
    private List<String> mlist;
    /**
     * month is 1-based. volunteer_Id stays 0 when no id is stored.
     */
    private int month, year, volunteer_Id;
    /**
     * Holds the latest personal-rank request; it is replaced by each load and released in
     * onDestroy.
     */
    private Subscription subscription;
    //排行类型（时长1、次数2）、排行周期（月0、年1）
    private int rankType = 1,rankPeriod = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        typeTab = (TabLayout) view.findViewById(R.id.type_tab);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        //排行方式
        nice_spinner_top = (NiceSpinner) view.findViewById(R.id.nice_spinner_top);
        //头像、姓名、排名、次数、次、时长、时
        iv_my_head = (CircleImageView) view.findViewById(R.id.iv_my_head);
        tv_my_name = (TextView) view.findViewById(R.id.tv_my_name);
        tv_my_rank = (TextView) view.findViewById(R.id.tv_my_rank);
        tv_my_count = (TextView) view.findViewById(R.id.tv_my_count);
        tv_my_time = (TextView) view.findViewById(R.id.tv_my_time);
        tv_my_times = (TextView) view.findViewById(R.id.tv_my_times);
        tv_my_counts = (TextView) view.findViewById(R.id.tv_my_counts);
        //获取志愿者id
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(getActivity()))) {
            // If the stored id is not numeric, parseInt throws NumberFormatException.
            volunteer_Id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        month = calendar.get(Calendar.MONTH)+1;
        year = calendar.get(Calendar.YEAR);
        //排行方式
        initPeriodSpinner();
    }

    @Override
    public void initData() {
        super.initData();
        //默认显示当前月
        loadPersonalRank(month,volunteer_Id,rankType);

        PersonalRankingFragment personalRankingFragment = new PersonalRankingFragment();
        Bundle bundle1=new Bundle();
        // Both child fragments start with the current month under "num". Later period changes go
        // out as RxBus strings and are not passed as new arguments.
        bundle1.putInt("num", month);
        personalRankingFragment.setArguments(bundle1);
        MonthlyRankingFragment monthlyRankingFragment = new MonthlyRankingFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt("num", month);
        monthlyRankingFragment.setArguments(bundle2);
        list = new ArrayList<>();
        list.add(personalRankingFragment);
        list.add(monthlyRankingFragment);
        // list and mTitles use the same order: index 0 is the duration ranking and index 1 the
        // count ranking.
        adapter = new FragmentAdapter(getChildFragmentManager(), list, Arrays.asList(mTitles));
        viewPager.setAdapter(adapter);
        typeTab.setupWithViewPager(viewPager);

        // Each tab switch updates rankType first and then sends the request, so the new type is
        // used.
        typeTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("tab", tab.getPosition() + "");
                // The listener moves the pager to the tapped tab itself.
                viewPager.setCurrentItem(tab.getPosition());
                // Tab position 0 maps to rankType 1 (duration), and any other position maps to 2
                // (count).
                if (tab.getPosition() == 0) {
                    //时常
                    rankType = 1;
                } else {
                    //次数
                    rankType = 2;
                }
                // The value posted matches the current period. For example, with rankPeriod 0 and
                // month 6, the string "6" is posted and then sent as the period.
                if (rankPeriod == 0) {
                    RxBus.getDefault().post(month + "");
                    loadPersonalRank(month, volunteer_Id, rankType);
                } else {
                    RxBus.getDefault().post(year + "");
                    loadPersonalRank(year, volunteer_Id, rankType);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initPeriodSpinner() {
        mlist = new ArrayList<>();
        mlist.add("月");
        mlist.add("年");
        //添加spinner的数据源
        nice_spinner_top.attachDataSource(mlist);
        nice_spinner_top.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // rankPeriod is set here so that later tab switches ask for the same period.
                if (position == 0) {
                    RxBus.getDefault().post(month + "");
                    rankPeriod = 0;
                    loadPersonalRank(month, volunteer_Id, rankType);
                } else {
                    RxBus.getDefault().post(year + "");
                    rankPeriod = 1;
                    // The same argument carries either a month from 1 to 12 or a four-digit year,
                    // depending on rankPeriod.
                    loadPersonalRank(year, volunteer_Id, rankType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 个人排名
     */
    private void loadPersonalRank(int period, int volunteer_id, int type) {
        // Each call cancels the request still pending, so a late reply for an earlier tab or period
        // never overwrites the header, and onDestroy unsubscribes the one left.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The service takes the period value, volunteer id and rank type. Results are observed on
        // the main thread because showMyInfo writes to views.
        subscription = VolunteerRetrofitHelper.getInstance().PersonalLoveList(period,volunteer_id, type)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<PersonalRank>>() {

                    @Override
                    protected void onError(ApiException ex) {
                        // Errors are only logged, so the header keeps its previous content.
                        LogUtils.i("zwb", "onErrorsss " + ex.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(List<PersonalRank> personalRanks) {
                        // The whole list is passed on; showMyInfo reads only its first entry.
                        showMyInfo(personalRanks);
                    }
                });

    }

    /**
     * 个人排行信息
     * @param personalRanks
     */
    private void showMyInfo(List<PersonalRank> personalRanks) {
        //头像
        if (TextUtils.isEmpty(personalRanks.get(0).getIcon())) {
            if (personalRanks.get(0).getVolunteerSex().equals("女")) {
                iv_my_head.setImageResource(R.drawable.female);
            } else {
                iv_my_head.setImageResource(R.drawable.male);
            }
        } else {
            // Glide loads the icon URL and shows the female image if loading fails.
            Glide.with(getActivity()).load(personalRanks.get(0).getIcon()).error(R.drawable.female).into(iv_my_head);
        }
        //姓名
        tv_my_name.setText(personalRanks.get(0).getVolunteerName());
        //排名、次数、时长
        if (personalRanks.get(0).getVolunteerCount()==0){
            setAttribute(View.GONE, View.GONE, View.GONE, View.GONE, 15, "暂无排名");
        }else {
            setAttribute(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, 12, "时");
            tv_my_rank.setText("第" + String.valueOf(personalRanks.get(0).getVolunteerCount()) + "名");
            tv_my_count.setText(String.valueOf(personalRanks.get(0).getVolunteerServiceCount()));
            tv_my_time.setText(personalRanks.get(0).getVolunteerServiceTime());
        }

    }

    //是否显示信息或提示文字
    private void setAttribute(int timeVisibility, int countVisibility, int rankVisibility, int countUnitVisibility, float textsize, String text) {
        tv_my_time.setVisibility(timeVisibility);
        tv_my_count.setVisibility(countVisibility);
        tv_my_rank.setVisibility(rankVisibility);
        tv_my_counts.setVisibility(countUnitVisibility);
        tv_my_times.setTextSize(textsize);
        tv_my_times.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取志愿者id
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(getActivity()))) {
            // The id is read again on every resume, so the next load uses the current stored id.
            // Resuming does not reload the header.
            volunteer_Id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from writing to views after the
        // fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
