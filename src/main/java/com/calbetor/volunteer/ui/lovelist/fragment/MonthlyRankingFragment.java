/*
 * Loads a ranking of volunteers through LovelistPresenterImpl and shows the first three entries as
 * a podium, with a scrolling list for the rest. initView shows the wait dialog, attaches the
 * fragment to the presenter and requests the list with num from the arguments. Strings posted to
 * RxBus set a new num and request again. The view callbacks take over from there: loadSuccess
 * chooses which of the hint text, the podium and the list are visible and passes the data to
 * initData, and showError turns the hint text into a tap-to-reload control. onDestroy releases the
 * presenter and the bus subscription.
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
import com.calbetor.volunteer.ui.lovelist.adapter.CountRankingAdapter;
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
 * 月排行
 */

public class MonthlyRankingFragment extends Fragment implements ILoveListView {
    /**
     * Name labels for ranks one to three. Only initData writes them, and it puts "暂无" into any
     * slot that has no entry.
     */
    private TextView tv_one_name;
    private TextView tv_two_name;
    private TextView tv_three_name;

    /**
     * Service-count labels for ranks one to three. Slots with no entry show "0".
     */
    private TextView tv_one_num;
    private TextView tv_two_num;
    private TextView tv_three_num;

    /**
     * Avatars for ranks one to three. Each shows the entry's icon through Glide, or a drawable
     * picked by getVolunteerSex when the icon is empty. Slots with no entry get the female
     * drawable.
     */
    private CircleImageView iv_rank_rersonal_head1, iv_rank_rersonal_head2, iv_rank_rersonal_head3;
    private RecyclerView rcyRcys;

    private TextView tv_none_month_data;

    /**
     * Holds the entries from index 3 onward. It is rebuilt on every result with more than three
     * entries and backs the current CountRankingAdapter.
     */
    private List<LoveListBean> newloveListBeanList;

    private CountRankingAdapter adapter;

    private LovelistPresenterImpl lovelistPresenter;

    /**
     * Container of the top-three block. Only an empty result hides it, and errors leave its
     * visibility as it was.
     */
    private RelativeLayout rl_san;

    /**
     * The first argument of every loadLoveList call here. It starts from the "num" argument, is
     * replaced by each RxBus value and is reused by the error-hint retry.
     */
    private int num;

    /**
     * Kept so that initView can drop an earlier subscription and onDestroy can end the current
     * one.
     */
    private Subscription rxSubscription;

    private WaitDialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_monthly_ranking, container, false);

        initView(view);
        return view;
    }

    private void initView(View views) {
        rl_san = (RelativeLayout) views.findViewById(R.id.rl_san);
        tv_one_name = (TextView) views.findViewById(R.id.tv_one_name);
        tv_one_num = (TextView) views.findViewById(R.id.tv_one_num);
        tv_two_name = (TextView) views.findViewById(R.id.tv_two_name);
        tv_two_num = (TextView) views.findViewById(R.id.tv_two_num);
        tv_three_name = (TextView) views.findViewById(R.id.tv_three_name);
        tv_three_num = (TextView) views.findViewById(R.id.tv_three_num);

        iv_rank_rersonal_head1 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head1);
        iv_rank_rersonal_head2 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head2);
        iv_rank_rersonal_head3 = (CircleImageView) views.findViewById(R.id.iv_rank_rersonal_head3);

        //滚动内容
        rcyRcys = (RecyclerView) views.findViewById(R.id.rcy_rcys);

        tv_none_month_data = (TextView) views.findViewById(R.id.tv_none_month_data);
        //RecyclerView
        rcyRcys.setLayoutManager(new LinearLayoutManager(getActivity()));

        // adapter is still null on first layout. A real adapter is only attached in initData when
        // more than three entries arrive.
        rcyRcys.setAdapter(adapter);

        // The dialog goes up before any request is made, so a result callback can never run
        // hideLoading before the dialog is shown.
        waitDialog = new WaitDialog(getActivity());

        startLoading();
        //presenter
        lovelistPresenter = new LovelistPresenterImpl();
        // The view must be attached before loadLoveList, so the presenter has a view to report
        // results and errors to.
        lovelistPresenter.attachView(this);

        // Without arguments no request is made here. num stays 0 and the wait dialog stays up
        // until an RxBus value starts a load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            num = bundle.getInt("num");
            lovelistPresenter.loadLoveList(num, 2);
        }


        // subscribeOn/observeOn deliver the value on the main thread, because the reload path ends
        // in view updates. A view made again drops the listener of the one before, so one value
        // never reloads twice.
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
        rxSubscription = RxBus.getDefault().toObservable(String.class).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Every String posted to RxBus lands here, so any poster must send a decimal
                // integer; anything else makes parseInt throw inside the subscriber. The parsed
                // value replaces num, so later retries reuse it.
                num = Integer.parseInt(s);

                // Logs each new value received from the bus under the tag "num".
                Log.e("num", num + "");

                // Unlike the retry from the error hint, this reload does not call startLoading
                // first.
                lovelistPresenter.loadLoveList(num, 2);
            }
        });
    }

    /**
     * Fills the podium from the first three entries and builds the scrolling list only when there
     * are more than three. loadSuccess never passes an empty list, so the final else branch only
     * ever sees four or more entries. Example: with two entries, slots one and two come from
     * indices 0 and 1, and slot three gets "暂无", "0" and the female drawable.
     */
    private void initData(List<LoveListBean> loveListBeanList) {
        if (loveListBeanList.size() == 1) {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                // Only the exact value "男" selects the male drawable; any other value gives the
                // female one.
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                // If the image fails to load, Glide shows the female drawable whatever the entry's
                // sex.
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon())
                        .error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            iv_rank_rersonal_head2.setImageResource(R.drawable.female);
            iv_rank_rersonal_head3.setImageResource(R.drawable.female);

            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            // Appending "" turns the count into text, because setText given a bare int would treat
            // it as a string resource id.
            tv_one_num.setText(loveListBeanList.get(0).getVolunteerServiceCount() + "");

            tv_two_name.setText("暂无");
            tv_two_num.setText("0");

            tv_three_name.setText("暂无");
            tv_three_num.setText("0");
        } else if (loveListBeanList.size() == 2) {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon())
                        .error(R.drawable.female).into(iv_rank_rersonal_head1);
            }

            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon())
                        .error(R.drawable.female).into(iv_rank_rersonal_head2);
            }

            iv_rank_rersonal_head3.setImageResource(R.drawable.female);

            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_num.setText(loveListBeanList.get(0).getVolunteerServiceCount() + "");

            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_num.setText(loveListBeanList.get(1).getVolunteerServiceCount() + "");

            tv_three_name.setText("暂无");
            tv_three_num.setText("0");
        } else if (loveListBeanList.size() == 3) {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon()).error(R.drawable.female)
                        .into(iv_rank_rersonal_head1);
            }

            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon()).error(R.drawable.female)
                        .into(iv_rank_rersonal_head2);
            }

            if (TextUtils.isEmpty(loveListBeanList.get(2).getIcon())) {
                if (loveListBeanList.get(2).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(2).getIcon()).error(R.drawable.female)
                        .into(iv_rank_rersonal_head3);
            }

            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_num.setText(loveListBeanList.get(0).getVolunteerServiceCount() + "");

            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_num.setText(loveListBeanList.get(1).getVolunteerServiceCount() + "");

            tv_three_name.setText(loveListBeanList.get(2).getVolunteerName());
            tv_three_num.setText(loveListBeanList.get(2).getVolunteerServiceCount() + "");
        } else {
            if (TextUtils.isEmpty(loveListBeanList.get(0).getIcon())) {
                if (loveListBeanList.get(0).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head1.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(0).getIcon())
                        .error(R.drawable.female).into(iv_rank_rersonal_head1);
            }
            if (TextUtils.isEmpty(loveListBeanList.get(1).getIcon())) {
                if (loveListBeanList.get(1).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head2.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(1).getIcon()).
                        error(R.drawable.female).into(iv_rank_rersonal_head2);
            }

            if (TextUtils.isEmpty(loveListBeanList.get(2).getIcon())) {
                if (loveListBeanList.get(2).getVolunteerSex().equals("男")) {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.male);
                } else {
                    iv_rank_rersonal_head3.setImageResource(R.drawable.female);
                }
            } else {
                Glide.with(getActivity()).load(loveListBeanList.get(2).getIcon()).
                        error(R.drawable.female).into(iv_rank_rersonal_head3);
            }

            tv_one_name.setText(loveListBeanList.get(0).getVolunteerName());
            tv_one_num.setText(loveListBeanList.get(0).getVolunteerServiceCount() + "");

            tv_two_name.setText(loveListBeanList.get(1).getVolunteerName());
            tv_two_num.setText(loveListBeanList.get(1).getVolunteerServiceCount() + "");

            tv_three_name.setText(loveListBeanList.get(2).getVolunteerName());
            tv_three_num.setText(loveListBeanList.get(2).getVolunteerServiceCount() + "");

            //更多滚动列表
            newloveListBeanList = new ArrayList<>();
            // The loop skips indices 0 to 2, which are already on the podium. Example: with five
            // entries, only indices 3 and 4 go into the list, so the list's first row is rank
            // four.
            for (int i = 0; i < loveListBeanList.size(); i++) {
                if (i > 2)
                    newloveListBeanList.add(loveListBeanList.get(i));
            }
            // Each result of this size gets a new adapter over a fresh list, so no rows from an
            // earlier load remain.
            adapter = new CountRankingAdapter(getActivity(), newloveListBeanList);

            rcyRcys.setAdapter(adapter);
        }
    }

    /**
     * The dialog is hidden first on every path. The result size then picks one of three layouts.
     * With 0 entries, the hint reads "暂无排行数据" and the podium and list are hidden. With 1 to 3
     * entries, the podium is shown, the list is hidden and the hint reads "暂无更多排行数据". With 4 or
     * more entries, both the podium and the list are shown and the hint is hidden. Example: three
     * entries take the middle path.
     */
    @Override
    public void loadSuccess(List<LoveListBean> loveListBeanList) {
        hideLoading();
        //刷新adapter
        if (loveListBeanList.size() == 0) {
            tv_none_month_data.setText("暂无排行数据");
            tv_none_month_data.setVisibility(View.VISIBLE);
            rl_san.setVisibility(View.GONE);
            rcyRcys.setVisibility(View.GONE);
        } else if (loveListBeanList.size() > 0 && loveListBeanList.size() > 3) {
            tv_none_month_data.setVisibility(View.GONE);
            rl_san.setVisibility(View.VISIBLE);
            rcyRcys.setVisibility(View.VISIBLE);
            initData(loveListBeanList);
        } else if (loveListBeanList.size() > 0 && loveListBeanList.size() <= 3) {
            tv_none_month_data.setVisibility(View.VISIBLE);
            tv_none_month_data.setText("暂无更多排行数据");
            rl_san.setVisibility(View.VISIBLE);
            rcyRcys.setVisibility(View.GONE);
            initData(loveListBeanList);
        }

    }

    /**
     * Shows the dialog through the static helper keyed on the host activity; the waitDialog field
     * is not used for this.
     */
    @Override
    public void startLoading() {
        WaitDialog.show(getActivity());
    }

    /**
     * Hides the dialog through the same static helper that startLoading uses, keyed on the host
     * activity.
     */
    @Override
    public void hideLoading() {
        WaitDialog.hide(getActivity());
    }

    /**
     * Releases the presenter and ends the bus subscription if it is still active, so neither can
     * deliver to this fragment after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        lovelistPresenter.destroy();

        if (!rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * msg and code are ignored, so every failure leads to the same toast and reload hint.
     */
    @Override
    public void showError(String msg, int code) {
        hideLoading();
        onErrorDataReceived();
    }


    /**
     * Shows a toast, hides the list and puts the reload hint in the hint text. rl_san is left as
     * it was, so a podium from an earlier load stays visible.
     */
    private void onErrorDataReceived() {
        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        tv_none_month_data.setVisibility(View.VISIBLE);
        rcyRcys.setVisibility(View.GONE);
        tv_none_month_data.setText(getResources().getString(R.string.prj_reload_hint));
        // The listener is set on every error and is never removed in this class. A later tap on
        // the hint text reloads with the current num.
        tv_none_month_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown again before the retry, so that the hideLoading in whichever
                // callback answers has a dialog to close.
                startLoading();
                lovelistPresenter.loadLoveList(num, 2);
            }
        });
    }
}
