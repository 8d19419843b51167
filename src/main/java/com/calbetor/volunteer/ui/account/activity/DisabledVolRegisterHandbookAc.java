/*
 * Registration guide with two swipeable pages: the website fragment at index 0 and the social
 * fragment at index 1 inside a ViewPager. A text view and an image view for each page act as tabs;
 * clicking either of them moves the pager to that page. Each page change, whether from a swipe or
 * a tab click, reaches onPageSelected. That callback recolours the two tab labels through
 * changeView, so the selected tab's text always stands out.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.ui.adapter.RecoveryRequirementAdapter;
import com.calbetor.volunteer.ui.fragment.DisabledVolRegisterSocialFragment;
import com.calbetor.volunteer.ui.fragment.DisabledVolRegisterWebsiteFragment;

import java.util.ArrayList;
import java.util.List;

public class DisabledVolRegisterHandbookAc extends BaseActivity implements ViewPager.OnPageChangeListener{

    private DisabledVolRegisterSocialFragment mDisabledVolRegisterSocialFragment;

    private DisabledVolRegisterWebsiteFragment mDisabledVolRegisterWebsiteFragment;

    private ViewPager mViewPager;

    private TextView tv_register_website;
    private TextView tv_register_social;
    private ImageView iv_register_website;
    private ImageView iv_register_social;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_handbook);
        initTitle("注册指南");
        // initViews has to run before setupFragments, because setupFragments calls changeView,
        // which uses the text views bound here.
        initViews();

        mViewPager = (ViewPager) findViewById(R.id.id_content_vp);
        mViewPager.setOnPageChangeListener(this);
        setupFragments();
    }

    private void setupFragments() {
        mDisabledVolRegisterSocialFragment = new DisabledVolRegisterSocialFragment();
        mDisabledVolRegisterWebsiteFragment = new DisabledVolRegisterWebsiteFragment();
        List<Fragment> list = new ArrayList<Fragment>();
        // The order in which pages are added sets their indices: website at 0 and social at 1.
        // changeView and onClick rely on these same indices.
        list.add(mDisabledVolRegisterWebsiteFragment);
        list.add(mDisabledVolRegisterSocialFragment);
        RecoveryRequirementAdapter adapter = new RecoveryRequirementAdapter(getSupportFragmentManager(),list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Colours the tabs directly for the first page, so the starting state does not depend on a
        // page-selected callback firing.
        changeView(0);
    }

    private void initViews() {
        tv_register_website = (TextView)findViewById(R.id.tv_register_website);
        tv_register_social = (TextView)findViewById(R.id.tv_register_social);

        iv_register_website = (ImageView)findViewById(R.id.iv_register_website);
        iv_register_social = (ImageView)findViewById(R.id.iv_register_social);

        tv_register_website.setOnClickListener(this);
        tv_register_social.setOnClickListener(this);
        iv_register_website.setOnClickListener(this);
        iv_register_social.setOnClickListener(this);
    }

    /**
     * The selected tab's label gets the first colour and the other gets the second; any position
     * other than 0 or 1 leaves both colours unchanged.
     */
    private void changeView(int position) {
        if(position == 0) {
            tv_register_website.setTextColor(0xff00cc00);
            tv_register_social.setTextColor(0xff808080);
        } else if(position == 1){
            tv_register_social.setTextColor(0xff00cc00);
            tv_register_website.setTextColor(0xff808080);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fires both for swipes and for setCurrentItem calls made in onClick, which keeps the label
     * colours in step with the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        ZHLogUtil.d("devtag30", "onPageSelected:" + position);
        changeView(position);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()) {
            case R.id.iv_register_website:
            case R.id.tv_register_website:
                // Moves the pager only when it is not already on that page, so tapping the active
                // tab does nothing.
                if(mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.iv_register_social:
            case R.id.tv_register_social:
                if(mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
