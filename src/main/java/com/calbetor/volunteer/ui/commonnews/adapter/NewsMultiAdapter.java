/*
 * Builds a RecyclerView adapter for a news feed that shows four kinds of rows: a slideshow, a
 * "today topic" card, a coloured channel header and a plain news entry. Each row's docType decides
 * its kind. Each row type is an inner ItemViewDelegate that claims items through isForViewType and
 * fills a recycled ViewHolder in convert. When the adapter is attached to a RecyclerView that uses
 * a GridLayoutManager, it installs a SpanSizeLookup, so topic and channel cards can sit side by
 * side while the other rows fill the whole width.
 */
package com.calbetor.volunteer.ui.commonnews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.ui.view.SlideShowView;

/**
 * 多种类型item
 */

public class NewsMultiAdapter extends MultiItemTypeAdapter<NewsItem> {

    /**
     * Registers the four delegates. Each one claims items by a single docType value: 0 for the
     * slideshow, 1 for the today topic, 3 for the channel and 2 for the news row, so each known
     * docType has exactly one delegate.
     */
    public NewsMultiAdapter(Context context) {
        super(context);

        addItemViewDelegate(new SlideDelegate());
        addItemViewDelegate(new TodayTopicDelegate());
        addItemViewDelegate(new ChannelDelegate());

        addItemViewDelegate(new NewsViewDelegate());

    }

    /**
     * The span sizes are set only when the attached view uses a GridLayoutManager. Any other
     * layout manager just logs a message and keeps its own item sizing.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int spanSize = 0;
                    // The adapter position is shifted down by headCount before the view type is
                    // looked up, so the type of the item headCount places later is the one used.
                    position = position - headCount;
                    // Case 1 takes 3 columns and case 2 takes 4. Cases 0 and 3, and any other
                    // value, take the full span count, so those rows always sit alone on their
                    // line.
                    switch (getItemViewType(position)) {
                        //轮播图
                        case 0:
                            spanSize = gridManager.getSpanCount();
                            break;
                        //首页头部，今日话题
                        case 1:
                            spanSize = 3;
                            break;
                        case 2:
                            spanSize = 4;
                            break;
                        case 3:
                            spanSize = gridManager.getSpanCount();
                            break;

                        default:
                            spanSize = gridManager.getSpanCount();
                            break;
                    }
                    return spanSize;
                }
            });
        } else {
            Log.i("zl", "MultiItemTypeAdapter onAttachedToRecyclerView not gridlayoutmanager");
        }
    }


    /**
     * 轮播图
     * 实现{@link ItemViewDelegate}表示这是一个Item组件，负责转换数据至ViewHolder中
     */
    public class SlideDelegate implements ItemViewDelegate<NewsItem> {


        @Override
        public int getItemViewLayoutId() {

            return R.layout.recycle_item_slider;
        }

        @Override
        public boolean isForViewType(NewsItem item, int position) {
            // Only docType 0 is claimed. The item must not be null here, because getDocType is
            // called on it without a check.
            return item.getDocType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewsItem item, int position) {
            // A slideshow with a null or empty image list is not bound at all, so a recycled
            // holder keeps whatever it showed before.
            if (item != null && item.getImages() != null && item.getImages().size() != 0) {

                // The array is sized to the list, so toArray fills this same array instead of
                // allocating a new one. For three images, urlArray has length 3.
                String[] urlArray = new String[item.getImages().size()];

                item.getImages().toArray(urlArray);
                ((SlideShowView) holder.getView(R.id.slideShowView)).setImageUrls(urlArray);
                ((SlideShowView) holder.getView(R.id.slideShowView)).startPlay();
                ((SlideShowView) holder.getView(R.id.slideShowView)).setUrlList(item.getUrl());
                ((SlideShowView) holder.getView(R.id.slideShowView)).setOnClickItem(new SlideShowView.OnClickItem() {
                    // The click gives back the url of the slide that was tapped. The url is
                    // forwarded only if a listener has been set, otherwise the tap is ignored.
                    @Override
                    public void onclick(View v, int position, String url) {
                        if (mOnViewPagerItemClickListener != null) {
                            mOnViewPagerItemClickListener.onViewpagerItemClick(url);
                        }
                    }
                });
            }

        }
    }

    /**
     * 首页"今日话题"
     * 实现{@link ItemViewDelegate}表示这是一个Item组件，负责转换数据至ViewHolder中
     */
    public class TodayTopicDelegate implements ItemViewDelegate<NewsItem> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.prj_news_item_today_topic;
        }

        @Override
        public boolean isForViewType(NewsItem item, int position) {
            return item.getDocType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final NewsItem item, int position) {
            // The title is set before the image check. Only the first image of the list is loaded
            // into the card, and a card with no images keeps the image of the holder's previous
            // item.
            holder.setText(R.id.tv_news_title, item.getTitle());

            if (item != null && item.getImages() != null && item.getImages().size() != 0) {
                String imgUrl = item.getImages().get(0);
                holder.setImageUrl(R.id.img_news_image, imgUrl, false);
            }
        }
    }

    /**
     * 首页栏目，按位置设置标题背景色
     * 实现{@link ItemViewDelegate}表示这是一个Item组件，负责转换数据至ViewHolder中
     */
    public class ChannelDelegate implements ItemViewDelegate<NewsItem> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.prj_news_item_channel;
        }

        @Override
        public boolean isForViewType(NewsItem item, int position) {
            return item.getDocType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, final NewsItem item, int position) {
            // Only adapter positions 5, 6 and 7 get a title background colour and text. A channel
            // item at any other position leaves its title view unchanged.
            if (position == 5) {
                TextView textView = (TextView) holder.getView(R.id.tv_newss_title);
                textView.setBackgroundColor(Color.parseColor("#B0D34D"));
                holder.setText(R.id.tv_newss_title, item.getTitle());
            } else if (position == 6) {
                TextView textView = (TextView) holder.getView(R.id.tv_newss_title);
                textView.setBackgroundColor(Color.parseColor("#F09650"));
                holder.setText(R.id.tv_newss_title, item.getTitle());
            } else if (position == 7) {
                TextView textView = (TextView) holder.getView(R.id.tv_newss_title);
                textView.setBackgroundColor(Color.parseColor("#A19EEF"));
                holder.setText(R.id.tv_newss_title, item.getTitle());
            }
        }
    }

    /**
     * 新闻列表项：无图、右侧单图或下方2-3张图的样式（多于3张只显示前3张）
     */
    public class NewsViewDelegate implements ItemViewDelegate<NewsItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item_no_pic;
        }

        @Override
        public boolean isForViewType(NewsItem item, int position) {
            return item.getDocType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, final NewsItem t, final int position) {
            // The image count picks one of three sub-layouts: one image is shown on the right,
            // none gives a text-only row, and two or more show up to three below. The other two
            // sub-layouts are always hidden, because recycled holders may still show them.
            if (t != null) {
                // Exactly one image gives the right-hand picture row, with the date shown in the
                // count field.
                if (t.getImages() != null && t.getImages().size() == 1) {
                    holder.getView(R.id.in_clude_right).setVisibility(View.VISIBLE);
                    holder.getView(R.id.in_clude_down).setVisibility(View.GONE);
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);

                    String imgUrl = t.getImages().get(0);
                    holder.setImageUrl(R.id.iv_forum_item_right_pic, imgUrl, false);
                    holder.setText(R.id.tv_forum_item_right_pic_title, t.getTitle());
                    holder.setVisible(R.id.tv_right_pic_comment_count, true);
                    holder.setText(R.id.tv_right_pic_comment_count, t.getDate());

                } else if ((t.getImages() == null || t.getImages().size() == 0)) {
                    holder.getView(R.id.in_clude_right).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down).setVisibility(View.GONE);
                    holder.getView(R.id.ll_no_photo).setVisibility(View.VISIBLE);

                    holder.setText(R.id.tv_forum_item_no_pic_title, t.getTitle());
                    // An empty or null date hides the date view instead of showing blank text.
                    if (TextUtils.isEmpty(t.getDate())) {
                        holder.setVisible(R.id.tv_forum_item_no_pic_date, false);
                    } else {
                        holder.setVisible(R.id.tv_forum_item_no_pic_date, true);
                        holder.setText(R.id.tv_forum_item_no_pic_date, t.getDate());
                    }
                } else if (t.getImages() != null && t.getImages().size() > 1) {
                    holder.getView(R.id.in_clude_right).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);

                    if (t.getImages().size() == 2) {
                        String imgUrl1 = t.getImages().get(0);
                        String imgUrl2 = t.getImages().get(1);
                        holder.setImageUrl(R.id.iv_forum_item_down_pic1, imgUrl1, false);
                        holder.setImageUrl(R.id.iv_forum_item_down_pic2, imgUrl2, false);
                        // A recycled holder may still show another item's third image.
                        holder.setImageUrl(R.id.iv_forum_item_down_pic3, null, false);
                    } else {
                        // Reached for three or more images, and only indices 0 to 2 are used. For
                        // example, a list of five URLs shows the first three and drops the last
                        // two.
                        String imgUrl1 = t.getImages().get(0);
                        String imgUrl2 = t.getImages().get(1);
                        String imgUrl3 = t.getImages().get(2);
                        holder.setImageUrl(R.id.iv_forum_item_down_pic1, imgUrl1, false);
                        holder.setImageUrl(R.id.iv_forum_item_down_pic2, imgUrl2, false);
                        holder.setImageUrl(R.id.iv_forum_item_down_pic3, imgUrl3, false);
                    }
                    holder.setText(R.id.tv_forum_item_down_pic_title, t.getTitle());
                    holder.setVisible(R.id.tv_down_pic_comment_count, true);
                    holder.setText(R.id.tv_down_pic_comment_count, t.getDate());
                }
            }
        }
    }

}
