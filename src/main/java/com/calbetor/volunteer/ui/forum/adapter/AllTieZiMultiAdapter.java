/*
 * Binds posts into forum_item rows through one delegate that accepts every item. Each row shows
 * the in_clude_down_new section with the post's description, author avatar and name, formatted
 * creation time and reply count. The type passed to the constructor decides which of the two badge
 * icons, top and essence, may appear. Posts with at least one of three image URLs also get a
 * NineGridView adapter built from those URLs, while posts with none have the grid hidden and the
 * imageless branch runs instead.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.AllTieZi;
import com.calbetor.volunteer.ui.forum.ninegrid.ImageInfo;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;
import com.calbetor.volunteer.ui.forum.ninegrid.preview.NineGridViewClickAdapter;
import com.calbetor.volunteer.util.DateUtil;
import com.calbetor.volunteer.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表adapter
 */

public class AllTieZiMultiAdapter extends MultiItemTypeAdapter<AllTieZi> {
    /**
     * Rebuilt on each bind of a row with images; it holds that row's URLs only while convert runs.
     */
    private List<String> stringList;
    /**
     * 1 allows both badges, 3 allows only the essence badge, any other value hides both.
     */
    private  int type;

    public AllTieZiMultiAdapter(Context context, List<AllTieZi> datas,int type) {
        super(context, datas);
        addItemViewDelegate(new PostDelegate());
        this.type = type;
    }



    public class PostDelegate implements
            ItemViewDelegate<AllTieZi> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item;
        }

        @Override
        public boolean isForViewType(AllTieZi item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, AllTieZi item, int position) {
            if (item != null) {
                // Taken only when all three image slots are empty.
                if(TextUtils.isEmpty(item.getDescriptionImgOne()) && TextUtils.isEmpty(item.getDescriptionImgTwo())&& TextUtils.isEmpty(item.getDescriptionImgThree())){
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                    holder.getView(R.id.nineGrid).setVisibility(View.GONE);
                    // With type 1, a post with isTop 1 and isEssence 0 shows the first badge and
                    // hides the second.
                    if (type == 1){//显示置顶和精华
                        if(item.getIsTop() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);
                        }

                        if(item.getIsEssence() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                        }

                    }else if(type ==3){//只显示精华
                        // With type 3 the top badge is always hidden, whatever isTop holds.
                        holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);

                        if(item.getIsEssence() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                        }
                    }else {
                        // Types other than 1 and 3 never show a badge.
                        holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);
                        holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                    }

                    try {
                        // If emojiRecovery throws, the description keeps the recycled row's
                        // earlier text.
                        holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(item.getDescription()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(item.getCustomerImg())) {
                        // Without an avatar URL, "男" gives the male drawable and any other value
                        // the female one.
                        if (item.getCustomerSex().equals("男")) {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                        } else {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                        }
                    } else {
                        holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, item.getCustomerImg(), true);
                    }
                    holder.setText(R.id.tv_forum_item_down_pic_name_new, item.getCustomerName());
                    try {
                        // The creation date must match "yyyy-MM-dd HH:mm:ss"; it is parsed to a
                        // long and then formatted, and a value that fails parsing leaves the old
                        // time text.
                        holder.setText(R.id.tv_forum_item_down_pic_time_new, DateUtil.getFormatTime(DateUtil.stringToLong(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                    // Shows the reply count after the label "评论: ".
                    holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + item.getReplyNum());
                }else {
                    holder.getView(R.id.ll_no_photo).setVisibility(View.GONE);
                    holder.getView(R.id.in_clude_down_new).setVisibility(View.VISIBLE);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    stringList = new ArrayList<>();
                    // Only non-empty URLs are kept, in slot order: with slots one and three set
                    // and two empty, the list is one, three.
                    if(!TextUtils.isEmpty(item.getDescriptionImgOne())){
                        stringList.add(item.getDescriptionImgOne());
                    }
                    if(!TextUtils.isEmpty(item.getDescriptionImgTwo())){
                        stringList.add(item.getDescriptionImgTwo());
                    }
                    if(!TextUtils.isEmpty(item.getDescriptionImgThree())){
                        stringList.add(item.getDescriptionImgThree());
                    }

                    for (String url : stringList) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        // The same URL serves as both thumbnail and large image.
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                    NineGridView nineGridView = holder.getView(R.id.nineGrid);
                    // A new grid adapter is built on each bind, so the grid always shows this
                    // post's images.
                    NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
                    nineGridView.setAdapter(nineGridViewClickAdapter);
                    // Same badge rules as in the imageless branch.
                    if (type == 1){//显示置顶和精华
                        if(item.getIsTop() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);
                        }

                        if(item.getIsEssence() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                        }

                    }else if(type ==3){//只显示精华
                        holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);

                        if(item.getIsEssence() == 1){
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                        }
                    }else {
                        holder.getView(R.id.iv_forum_item_down_pic_title_new).setVisibility(View.GONE);
                        holder.getView(R.id.iv_forum_item_down_pic_title_new2).setVisibility(View.GONE);
                    }

                    try {
                        holder.setText(R.id.tv_forum_item_down_pic_title_new, StringUtils.emojiRecovery(item.getDescription()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Avatar choice matches the imageless branch: URL if present, else a default
                    // drawable by sex.
                    if (TextUtils.isEmpty(item.getCustomerImg())) {
                        if (item.getCustomerSex().equals("男")) {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.male);
                        } else {
                            holder.setImageResource(R.id.iv_forum_item_down_pic_head_new, R.drawable.female);
                        }
                    } else {
                        holder.setImageUrl(R.id.iv_forum_item_down_pic_head_new, item.getCustomerImg(), true);
                    }
                    holder.setText(R.id.tv_forum_item_down_pic_name_new, item.getCustomerName());
                    try {
                        // As in the imageless branch, a parse failure leaves the previous time
                        // text in place.
                        holder.setText(R.id.tv_forum_item_down_pic_time_new, DateUtil.getFormatTime(DateUtil.stringToLong(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.setVisible(R.id.tv_down_pic_comment_count_new, true);
                    // The reply count line is filled the same way for rows with and without
                    // images.
                    holder.setText(R.id.tv_down_pic_comment_count_new, "评论: " + item.getReplyNum());
                }



            }
        }
    }

}
