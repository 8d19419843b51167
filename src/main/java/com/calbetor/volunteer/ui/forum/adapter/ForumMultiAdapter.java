/*
 * Renders a mixed forum feed of NewsItem entries, choosing one of seven delegates by each item's
 * docType. Type 3 shows a topic image and title; 2, 4 and 9 show a plain subject heading; 8 shows
 * a text-only post with a raw date. Types 5 and 10 show a user post with avatar, name, formatted
 * time, content, an optional nine-image grid and a comment count. The constructor takes no data.
 * When attached to a RecyclerView with a GridLayoutManager, the adapter installs a span lookup so
 * that view type 0 fills one column and every other type fills a whole row.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.ui.forum.ninegrid.ImageInfo;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;
import com.calbetor.volunteer.ui.forum.ninegrid.preview.NineGridViewClickAdapter;
import com.calbetor.volunteer.util.DateUtil;
import com.calbetor.volunteer.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * describe：论坛 多样式信息列表
 */
public class ForumMultiAdapter extends MultiItemTypeAdapter<NewsItem> {

    /**
     * Scratch holder for the parsed image URLs of a type 5 or 10 post. Each convert call
     * overwrites it before reading it, so it carries nothing from one row to the next.
     */
    private List<String> list;

    /**
     * Each delegate matches exactly one docType, so an item whose docType is not 2, 3, 4, 5, 8, 9
     * or 10 matches none of them.
     */
    public ForumMultiAdapter(Context context) {
        super(context);
        addItemViewDelegate(new TodayTopicDelegate());//今日话题 3
        addItemViewDelegate(new AnnouncementDelegate());//公告 2
        addItemViewDelegate(new AnnouncementViewDelegate());//公告对应的blog 8
        addItemViewDelegate(new VolunteerHelpDelegate());//民生互助 4
        addItemViewDelegate(new VolunteerHelpViewDelegate());//民生互助对应blog 5
        addItemViewDelegate(new VolunteerShowDelegate());//志愿风采 9
        addItemViewDelegate(new VolunteerShowViewDelegate());//志愿风采对应blog 10
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {//网格布局下按ViewType设置item占用的列数
        super.onAttachedToRecyclerView(recyclerView);
        Log.i("zl", "MultiItemTypeAdapter onAttachedToRecyclerView");
        // Only a GridLayoutManager gets a span lookup; any other layout manager is left as it is
        // and the case is just logged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //有头就减去
                    int viewType = getItemViewType(position - headCount);
                    switch (viewType) {
                        // With spanCount 3, for example, three type-0 items share a row, while an
                        // item of any other type takes all 3 columns.
                        case 0://设置普通ViewType = 占1个位置
                            return 1;
                        default://特殊ViewType = 占spanCount的位置
                            return gridManager.getSpanCount();
                    }
                }
            });
        } else {
            Log.i("zl", "MultiItemTypeAdapter onAttachedToRecyclerView not gridlayoutmanager");
        }
    }

    //今日话题 3
    public class TodayTopicDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item_topic;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            // Items with no image list, or an empty one, get nothing bound at all. Otherwise only
            // the first image is shown, next to the title.
            if (newsItem == null || newsItem.getImages() == null || newsItem.getImages().size() == 0)
                return;
            String img = newsItem.getImages().get(0);
            holder.setImageUrl(R.id.img_news_image, img, false);
            holder.setText(R.id.tv_title_center, newsItem.getTitle());
        }
    }

    //公告 2
    public class AnnouncementDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item_subject;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            // Types 2, 4 and 9 all use forum_item_subject and bind just the title.
            holder.setText(R.id.tv_forum_item_subject, newsItem.getTitle());
        }
    }

    //公告对应blog 8
    public class AnnouncementViewDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 8;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            // forum_item holds two alternative sections. This type shows the no-photo section and
            // hides the poster section.
            holder.getView(R.id.ll_no_photo).setVisibility(View.VISIBLE);
            holder.getView(R.id.in_clude_down_new).setVisibility(View.GONE);
            holder.setText(R.id.tv_forum_item_no_pic_title, newsItem.getTitle());
            holder.setVisible(R.id.tv_forum_item_no_pic_date, true);
            // The date is shown as received, unlike types 5 and 10, which parse and reformat it.
            holder.setText(R.id.tv_forum_item_no_pic_date, newsItem.getDate());
        }
    }

    //民生互助 4
    public class VolunteerHelpDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item_subject;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 4;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            holder.setText(R.id.tv_forum_item_subject, newsItem.getTitle());
        }
    }

    //民生互助 对应blog 5
    public class VolunteerHelpViewDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 5;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            // equals is called on getImagest(), so it must be non-null. An empty string takes the
            // text-only branch below.
            String imageStr = newsItem.getImagest();
            if (!imageStr.equals("")) {
                // Spaces are removed before splitting, so "a.jpg, b.jpg" becomes the list
                // ["a.jpg", "b.jpg"].
                imageStr = imageStr.replace(" ", "");
                list = Arrays.asList(imageStr.split(","));
                // String.split drops trailing empty strings, so a value such as "," yields an
                // empty list. In that case this branch binds nothing.
                if (list.size() > 0) {
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(newsItem.getTouxiang())) {
                        // Only "男" selects the male drawable; any other value, including an empty
                        // one, selects the female drawable.
                        if (newsItem.getSex().equals("男")) {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                        } else {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                        }
                    } else {
                        holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, newsItem.getTouxiang(), true);
                    }
                    holder.setText(R.id.tv_forum_item_down_pic_name_new, newsItem.getCustomerName());

                    try {
                        // The date is parsed with the pattern yyyy-MM-dd HH:mm before formatting.
                        // A value that does not match throws ParseException, which is logged, and
                        // the time text is left unset.
                        holder.setText(R.id.tv_forum_item_down_pic_time_new,
                                DateUtil.getFormatTime(DateUtil.stringToLong(newsItem.getDate(), "yyyy-MM-dd HH:mm")));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    // This sits in its own try, so a failed date parse does not stop the content
                    // from being set. A failed content decode likewise does not stop the grid and
                    // the comment count.
                    try {
                        holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(newsItem.getContent()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each URL serves as both the thumbnail and the full-size image. For example,
                    // two URLs give two ImageInfo entries, each with identical thumbnail and big
                    // URLs.
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String uri : list) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(uri);
                        info.setBigImageUrl(uri);
                        imageInfo.add(info);
                    }
                    ((NineGridView) holder.getView(R.id.nineGrid)).setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                    // A count of 7, for example, shows as "评论: 7".
                    holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + newsItem.getCount());
                }
            } else {
                //显示视图
                holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                // With no images the grid is hidden, but the rest of the poster section is still
                // filled in.
                holder.getView(R.id.nineGrid).setVisibility(View.GONE);

                // In this branch the content is set before the time. Each sits in its own try, so
                // one failure does not skip the other or the avatar and count that follow.
                try {
                    holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(newsItem.getContent()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    holder.setText(R.id.tv_forum_item_down_pic_time_new,
                            DateUtil.getFormatTime(DateUtil.stringToLong(newsItem.getDate(), "yyyy-MM-dd HH:mm")));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // Same avatar rule as above: a custom URL if present, otherwise "男" gives male and
                // anything else gives female.
                if (TextUtils.isEmpty(newsItem.getTouxiang())) {
                    if (newsItem.getSex().equals("男")) {
                        holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                    } else {
                        holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                    }
                } else {
                    holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, newsItem.getTouxiang(), true);
                }
                holder.setText(R.id.tv_forum_item_down_pic_name_new, newsItem.getCustomerName());
                holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                // The comment count is shown whether or not the post has images.
                holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + newsItem.getCount());
            }
        }
    }

    //志愿风采 9
    public class VolunteerShowDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item_subject;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 9;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            // Binds only the title, the same as the type 2 and type 4 headings.
            holder.setText(R.id.tv_forum_item_subject, newsItem.getTitle());
        }
    }

    //志愿风采对应blog 10
    public class VolunteerShowViewDelegate implements ItemViewDelegate<NewsItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item;
        }

        @Override
        public boolean isForViewType(NewsItem newsItem, int position) {
            return newsItem.getDocType() == 10;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem newsItem, int position) {
            if (newsItem == null)
                return;
            // From here, binding for docType 10 follows exactly the same steps as docType 5.
            // getImagest() must be non-null, and an empty string takes the text-only branch.
            String imageStr = newsItem.getImagest();
            if (!imageStr.equals("")) {
                imageStr = imageStr.replace(" ", "");
                // After spaces are removed, a value of "x.png,y.png" gives two URLs, while ","
                // gives an empty list, and the row is then left unbound.
                list = Arrays.asList(imageStr.split(","));
                if (list.size() > 0) {
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(newsItem.getTouxiang())) {
                        if (newsItem.getSex().equals("男")) {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                        } else {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                        }
                    } else {
                        holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, newsItem.getTouxiang(), true);
                    }
                    holder.setText(R.id.tv_forum_item_down_pic_name_new, newsItem.getCustomerName());

                    try {
                        holder.setText(R.id.tv_forum_item_down_pic_time_new,
                                DateUtil.getFormatTime(DateUtil.stringToLong(newsItem.getDate(), "yyyy-MM-dd HH:mm")));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(newsItem.getContent()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String uri : list) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(uri);
                        info.setBigImageUrl(uri);
                        imageInfo.add(info);
                    }
                    ((NineGridView) holder.getView(R.id.nineGrid)).setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                    holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + newsItem.getCount());
                }
            } else {
                //显示视图
                holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                // The grid is hidden because the post has no images.
                holder.getView(R.id.nineGrid).setVisibility(View.GONE);

                try {
                    holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(newsItem.getContent()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    holder.setText(R.id.tv_forum_item_down_pic_time_new,
                            DateUtil.getFormatTime(DateUtil.stringToLong(newsItem.getDate(), "yyyy-MM-dd HH:mm")));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if (TextUtils.isEmpty(newsItem.getTouxiang())) {
                    if (newsItem.getSex().equals("男")) {
                        holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                    } else {
                        holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                    }
                } else {
                    holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, newsItem.getTouxiang(), true);
                }
                holder.setText(R.id.tv_forum_item_down_pic_name_new, newsItem.getCustomerName());
                holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                // The count label is made visible and filled in the same way in both branches.
                holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + newsItem.getCount());
            }
        }
    }
}
