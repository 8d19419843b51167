/*
 * Wraps a news page: paging info plus two lists of T, one for ordinary items and one for topic
 * items.
 */
package com.calbetor.volunteer.model.Entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsInfoWrapper<T> extends BaseBean {

    @SerializedName("page_info")
    public PageInfo page_info;
    @SerializedName("datas")
    public List<T> datas;
    @SerializedName("topic_datas")
    public List<T> topic_datas;

    public class PageInfo {
        public String page_index;
        public String page_count;
    }
}
