/*
 * Shows a volunteer service-time ranking: the top three entries fill a fixed podium of names,
 * times and avatars, and any further entries go into a RecyclerView list. initView builds the
 * views, attaches a LovelistPresenterImpl and requests the list with the int read from the
 * arguments under "num". It also subscribes to RxBus Strings that request a reload with a new
 * value. The presenter answers through loadSuccess or showError, and both close the wait dialog
 * opened before the request. onDestroy destroys the presenter and ends the bus subscription, so it
 * relies on initView having run.
 */
package com.calbetor.volunteer.ui.lovelist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.LoveListBean;
import com.calbetor.volunteer.presenter.LovelistPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.lovelist.adapter.RankingAdapter;
import com.calbetor.volunteer.ui.view.ILoveListView;
import com.calbetor.volunteer.util.RxBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the ILoveListView for the presenter. The field num is shared by the first load, the bus
 * reload and the retry click, so each reload uses the latest value.
 */
public class PersonalRankingFragment extends Fragment implements ILoveListView {

    private LovelistPresenterImpl lovelistPresenter;
    /**
     * Holds only the entries ranked fourth and lower, rebuilt on each load that returns more than
     * three entries.
     */
    private List<LoveListBean> newloveListBeanList;
    private RecyclerView rcyRcy;
    /**
     * Stays null until a load returns more than three entries; initData then builds a new adapter
     * each time.
     */
    private RankingAdapter adapter;
    private TextView tv_one_name, tv_one_time, tv_two_name, tv_two_time, tv_three_name, tv_three_time, tv_none_data;
    private CircleImageView iv_rank_rersonal_head1, iv_rank_rersonal_head2, iv_rank_rersonal_head3;
    private WaitDialog waitDialog;

    private Subscription rxSubscription;
    /**
     * Holds the podium views, shown whenever at least one entry exists.
     */
    private RelativeLayout rl_san;
    /**
     * The last value passed to loadLoveList; it stays 0 if there are no arguments and nothing has
     * been posted on the bus yet.
     */
    private int num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_ranking, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from onCreateView, so every field used by the callbacks and by onDestroy is set here
     * before any result can arrive.
     */
    private void initView(View views) {

        rl_san = (RelativeLayout) views.findViewById(R.id.rl_san);
        tv_one_name = (TextView) views.findViewById(R.id.tv_one_name);
        tv_one_time = (TextView) views.findViewById(R.id.tv_one_time);
        tv_two_name = (TextView) views.findViewById(R.id.tv_two_name);
        tv_two_time = (TextView) views.findViewById(R.id.tv_two_time);
        tv_three_name = (TextView) views.findViewById(R.id.tv_three_name);
        tv_three_time = (TextView) views.findViewById(R.id.tv_three_time);
        iv_rank_rersonal_head1 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head1);
        iv_rank_rersonal_head2 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head2);
        iv_rank_rersonal_head3 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head3);
        rcyRcy = (RecyclerView) views.findViewById(R.id.rcy_rcy);
        tv_none_data = (TextView) views.findViewById(R.id.tv_none_data);


        rcyRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyRcy.setAdapter(adapter);

        waitDialog = new WaitDialog(getActivity());
        // The dialog is shown before the first request, and loadSuccess or showError hides it
        // again.
        startLoading();
        lovelistPresenter = new LovelistPresenterImpl();
        lovelistPresenter.attachView(this);

        Bundle bundle = getArguments();
        // Without arguments, no request starts here and the screen waits for a value from the bus.
        if (bundle != null) {
            num = bundle.getInt("num");
            lovelistPresenter.loadLoveList(num, 1);
        }

        // Reload the ranking whenever a new range value is posted on the bus. A view made again
        // drops the listener of the one before, so one value never reloads twice.
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
        rxSubscription = RxBus.getDefault().toObservable(String.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Every String posted on the bus is read as an int. Text that is not a whole
                // number makes parseInt throw NumberFormatException. The callback runs on the main
                // thread because of observeOn, so it may touch views through the presenter's
                // answer.
                num = Integer.parseInt(s);
                Log.e("num", num + "");
                lovelistPresenter.loadLoveList(num, 1);

            }
        });
    }

    /**
     * Fills the three podium slots from the first entries in list order. A slot with no entry gets
     * the female drawable, a placeholder name and a time of "0". loadSuccess calls this only with
     * at least one entry, so the last branch only ever sees lists of four or more.
     */
    private void initData(List<LoveListBean> loveListBeanList) {

        if (loveListBeanList.size() == 1) {
            // With no icon URL, the avatar is picked from the sex field: the male drawable when it
            // equals the male marker, otherwise the female drawable.
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                // Glide loads the icon URL asynchronously and shows the female drawable if the
                // load fails.
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            iv_rank_rersonal_head2.setImageResource(R.drawable.female);
            iv_rank_rersonal_head3.setImageResource(R.drawable.female);
            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_time.setText(loveListBeanList.get(0).getVolunteerServiceTime());
            tv_two_name.setText("暂无");
            tv_two_time.setText("0");
            tv_three_name.setText("暂无");
            tv_three_time.setText("0");
        } else if (loveListBeanList.size() == 2) {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head2);
            }
            iv_rank_rersonal_head3.setImageResource(R.drawable.female);
            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_time.setText(loveListBeanList.get(0).getVolunteerServiceTime());
            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_time.setText(loveListBeanList.get(1).getVolunteerServiceTime());
            tv_three_name.setText("暂无");
            tv_three_time.setText("0");
        } else if (loveListBeanList.size() == 3) {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head2);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(2).getIcon())) {
                if (loveListBeanList.get(2).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(2).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head3);
            }
            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_time.setText(loveListBeanList.get(0).getVolunteerServiceTime());
            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_time.setText(loveListBeanList.get(1).getVolunteerServiceTime());
            tv_three_name.setText(loveListBeanList.get(2).getVolunteerName());
            tv_three_time.setText(loveListBeanList.get(2).getVolunteerServiceTime());
        } else {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head2);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(2).getIcon())) {
                if (loveListBeanList.get(2).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(2).getIcon()).error(R.drawable.female).into(iv_rank_rersonal_head3);
            }
            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_time.setText(loveListBeanList.get(0).getVolunteerServiceTime());
            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_time.setText(loveListBeanList.get(1).getVolunteerServiceTime());
            tv_three_name.setText(loveListBeanList.get(2).getVolunteerName());
            tv_three_time.setText(loveListBeanList.get(2).getVolunteerServiceTime());
            // Entries after the top three go into the list
            newloveListBeanList = new ArrayList<>();
            // Only indices 3 and up are copied. Example: a list of 5 entries puts entries 0, 1 and
            // 2 on the podium and entries 3 and 4 into newloveListBeanList.
            for (int i = 0; i < loveListBeanList.size(); i++) {
                if (i > 2) {
                    newloveListBeanList.add(loveListBeanList.get(i));
                }
            }
            // A new adapter replaces the old one, so the RecyclerView shows only the latest result
            // and never keeps rows from an earlier load.
            adapter = new RankingAdapter(getActivity(), newloveListBeanList);
            rcyRcy.setAdapter(adapter);

        }

    }

    @Override
    public void loadSuccess(List<LoveListBean> loveListBeanList) {
        hideLoading();
        if (loveListBeanList.size() == 0) {
            tv_none_data.setText("暂无排行数据");
            tv_none_data.setVisibility(View.VISIBLE);
            rl_san.setVisibility(View.GONE);
            rcyRcy.setVisibility(View.GONE);
        } else if (loveListBeanList.size() > 0 && loveListBeanList.size() > 3) {
            tv_none_data.setVisibility(View.GONE);
            rl_san.setVisibility(View.VISIBLE);
            rcyRcy.setVisibility(View.VISIBLE);
            initData(loveListBeanList);
        } else if (loveListBeanList.size() > 0 && loveListBeanList.size() <= 3) {
            tv_none_data.setVisibility(View.VISIBLE);
            tv_none_data.setText("暂无更多排行数据");
            rl_san.setVisibility(View.VISIBLE);
            rcyRcy.setVisibility(View.GONE);
            initData(loveListBeanList);
        }

    }

    @Override
    public void startLoading() {
        waitDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        waitDialog.hide(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling loadLoveList on a destroyed fragment. Both
        // fields are set in initView, so this relies on onCreateView having run.
        lovelistPresenter.destroy();
        if (!rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    @Override
    public void showError(String msg, int id) {
        hideLoading();
        onErrorDataReceived();
    }

    /**
     * The podium visibility is left as it was, so podium data from an earlier success stays on
     * screen above the retry text.
     */
    private void onErrorDataReceived() {
        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        tv_none_data.setVisibility(View.VISIBLE);
        rcyRcy.setVisibility(View.GONE);
        tv_none_data.setText(getResources().getString(R.string.prj_reload_hint));
        // Tapping the hint text shows the dialog again and repeats the request with the current
        // num. The listener is not removed after a later success, so tapping the text then still
        // reloads.
        tv_none_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                lovelistPresenter.loadLoveList(num, 1);
            }
        });
    }
}
