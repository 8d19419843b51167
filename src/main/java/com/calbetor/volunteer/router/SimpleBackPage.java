/*
 * Lists the pages the app can open by number. Each constant pairs an int id, a display title and
 * the Fragment class that shows the page, so a page can be passed around as a plain int and turned
 * back into its constant with getPage. The ids run from 0 to 39 in declaration order with no
 * repeats, so at most one constant matches a given id. The setters change the shared enum
 * constants themselves, so any change is seen everywhere the constant is used.
 */
package com.calbetor.volunteer.router;

import com.calbetor.volunteer.ui.comment.EditCommentFragment;
import com.calbetor.volunteer.ui.commonnews.fragment.NewsDetailFragment;
import com.calbetor.volunteer.ui.forum.fragment.AnnouncementDetailFragment;
import com.calbetor.volunteer.ui.forum.fragment.ForumAnnouncementFragment;
import com.calbetor.volunteer.ui.forum.fragment.ForumPostListFragment;
import com.calbetor.volunteer.ui.forum.fragment.PostDetailFragment;
import com.calbetor.volunteer.ui.forum.fragment.PostFragment;
import com.calbetor.volunteer.ui.forum.fragment.VoluntaryHeadlinesFragment;
import com.calbetor.volunteer.ui.forum.fragment.VoluntaryHelpFragment;
import com.calbetor.volunteer.ui.forum.fragment.VolunteerShowFragment;
import com.calbetor.volunteer.ui.fragment.ActivityNewFragment;
import com.calbetor.volunteer.ui.fragment.NameListDetailFragment;
import com.calbetor.volunteer.ui.fragment.NameListFragment;
import com.calbetor.volunteer.ui.fragment.OnlineClassDetailFragment;
import com.calbetor.volunteer.ui.fragment.OnlineClassFragment;
import com.calbetor.volunteer.ui.fragment.ReviewActivityDetailFragment;
import com.calbetor.volunteer.ui.fragment.ReviewActivityFragment;
import com.calbetor.volunteer.ui.fragment.StartActivityDetailFragment;
import com.calbetor.volunteer.ui.fragment.StartActivityFragment;
import com.calbetor.volunteer.ui.integrationmarket.ConsigneeInfoFragment;
import com.calbetor.volunteer.ui.integrationmarket.GoodsListFragment;
import com.calbetor.volunteer.ui.integrationmarket.OrderDetailFragment;
import com.calbetor.volunteer.ui.integrationmarket.OrderListFragment;
import com.calbetor.volunteer.ui.integrationmarket.PointRulesFragment;
import com.calbetor.volunteer.ui.lovelist.fragment.LoveListFragment;
import com.calbetor.volunteer.ui.message.MessageFragment;
import com.calbetor.volunteer.ui.my.AddressFragment;
import com.calbetor.volunteer.ui.my.EditFragment;
import com.calbetor.volunteer.ui.my.MyInfoFragment;
import com.calbetor.volunteer.ui.my.MyOderFragment;
import com.calbetor.volunteer.ui.my.MyPointsFragment;
import com.calbetor.volunteer.ui.my.MyRateFragment;
import com.calbetor.volunteer.ui.my.MySharingFragment;
import com.calbetor.volunteer.ui.my.NewAddressFragment;
import com.calbetor.volunteer.ui.my.ServiceSettingFragment;
import com.calbetor.volunteer.ui.setting.AboutUsFragment;
import com.calbetor.volunteer.ui.setting.ServiceAgreementFragment;
import com.calbetor.volunteer.ui.setting.SettingFragment;
import com.calbetor.volunteer.ui.weixinhotnews.fragment.DetailFragment;

/**
 * 页面枚举：编号、标题及对应的Fragment
 */

public enum SimpleBackPage {
    /**
     * DETAIL and HELP both use DetailFragment; they differ only in id and title.
     */
    DETAIL(0, "详情", DetailFragment.class),
    SETTING(1, "设置", SettingFragment.class),
    MYINFO(2, "个人信息", MyInfoFragment.class),
    MYORDER(3, "我的订单", MyOderFragment.class),
    MYPOINTS(4, "我的积分", MyPointsFragment.class),
    MYRATE(5, "我的评价", MyRateFragment.class),
    ADDRESS(6, "服务区域", AddressFragment.class),
    NEWADDRESS(7, "服务区域管理", NewAddressFragment.class),
    /**
     * EDITINFO and ONLINECLASSDETAIL carry an empty title.
     */
    EDITINFO(8, "", EditFragment.class),
    MESSAGE(9, "历史消息", MessageFragment.class),
    SERVICESETTING(10, "志愿服务设置", ServiceSettingFragment.class),
    INTEGRATIONMARKET(11, "积分商城", GoodsListFragment.class),
    CONSIGNEEINFOFRAMENT(12, "兑换手机号", ConsigneeInfoFragment.class),
    ORDERLISTFRAGMENT(13, "兑换记录", OrderListFragment.class),
    ORDERDETAILFRAGMENT(14, "订单详情", OrderDetailFragment.class),
    SHARING(15, "我为助残代言", MySharingFragment.class),
    HELP(16, "使用帮助", DetailFragment.class),
    POINTRULES(17, "积分规则", PointRulesFragment.class),
    ABOUTUS(18, "关于我们", AboutUsFragment.class),
    SERVICE_AGREEMENT(19, "志愿服务协议", ServiceAgreementFragment.class),
    ONLINECLASS(20, "在线课堂", OnlineClassFragment.class),
    ACTIVITY(21, "残健共融", ActivityNewFragment.class),
    ONLINECLASSDETAIL(22, "", OnlineClassDetailFragment.class),
    START_ACTIVITY_LIST(23, "活动召集", StartActivityFragment.class),
    REVIEW_ACTIVITY_LIST(24, "活动回顾", ReviewActivityFragment.class),
    NAME_LIST(25, "名单公布", NameListFragment.class),
    /**
     * START_ACTIVITY_DETAIL and REVIEW_ACTIVITY_DETAIL have the same title but different
     * fragments, so the title cannot be used to tell them apart; use the id or the constant.
     */
    START_ACTIVITY_DETAIL(26, "活动详情", StartActivityDetailFragment.class),
    REVIEW_ACTIVITY_DETAIL(27, "活动详情", ReviewActivityDetailFragment.class),
    NAME_LIST_DETAIL(28, "公布名单详情", NameListDetailFragment.class),
    EDITCOMMENTLISTFRAGMENT(29, "评论", EditCommentFragment.class),
    ANNOUNCEMENET(30, "论坛公告", ForumAnnouncementFragment.class),
    POSTLISTFRAGMENT(31, "精华帖", ForumPostListFragment.class),
    LOVE_LIST(32, "爱心榜", LoveListFragment.class),
    NEWS_DETAIL(33, "新闻详情", NewsDetailFragment.class),
    VOLUNTARY_HEADLINES(34, "志愿头条", VoluntaryHeadlinesFragment.class),
    POST(35, "发帖", PostFragment.class),
    POST_DETAIL(36, "帖子详情", PostDetailFragment.class),
    VOLUNTEER_SHOW(37, "志愿秀", VolunteerShowFragment.class),
    VOLUNTARY_HELP(38, "志愿互助", VoluntaryHelpFragment.class),
    ANNOUNCEMENET_DETAIL(39, "公告详情", AnnouncementDetailFragment.class);
    
    
    /**
     * The id is the key that getPage searches by. If two constants ever share an id, getPage
     * returns the one declared first.
     */
    private int id;
    private String title;
    private Class<?> clazz;

    /**
     * Enum constructors run once per constant when the class is initialised, so these values are
     * the starting state of each single shared instance.
     */
    SimpleBackPage(int id, String title, Class<?> clazz) {
        this.id = id;
        this.title = title;
        this.clazz = clazz;
    }

    public int getId() {
        return id;
    }

    /**
     * Changes the id of the single enum instance. For example, after MYINFO.setId(40), getPage(2)
     * returns null and getPage(40) returns MYINFO.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes the title for every user of this constant, not for one page only.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Changes which Fragment class this constant opens, for every later lookup.
     */
    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose current id matches.
     * For example, getPage(16) gives HELP and getPage(40) gives null, so callers must handle null.
     * values() builds a fresh array on each call, and the scan is linear in the number of
     * constants.
     */
    public static SimpleBackPage getPage(int id) {
        for (SimpleBackPage page : values()) {
            if (page.getId() == id) {
                return page;
            }
        }
        return null;
    }
}
