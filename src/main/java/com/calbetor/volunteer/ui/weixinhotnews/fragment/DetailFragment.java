package com.calbetor.volunteer.ui.weixinhotnews.fragment;

import com.calbetor.volunteer.ui.commonnews.fragment.NewsDetailFragment;

/**
 * 详情页（DETAIL、HELP）：与新闻详情相同，按参数 "url" 打开网页。
 */
public class DetailFragment extends NewsDetailFragment {
}
