// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// Home news, the forum (reads, posts, comments, replies, deletions) and the activities.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.list;
import static stubserver.StubServer.news;
import static stubserver.StubServer.nextId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.toInt;
import static stubserver.StubServer.z;

class FeedActions {

    /** How many newest posts of each section the forum home shows. */
    private static final int FORUM_HOME_POSTS = 3;

    /** VolunteerAdAction: the family N reads. */
    static JsonElement handleRead(State s, String action, Map<String, String> q) {
        switch (action) {
            case "queryVolunteerAds":
                return homeNews(s, q, true);
            case "queryVolunteerAd":
                return homeNews(s, q, false);
            case "queryForum":
                return forumHome(s, q);
            case "queryForumAnnouncement":
                return notices(s.announcements);
            case "queryAllVolunteerHeadlines":
                return notices(s.headlines);
            case "queryAllPost":
                return posts(s, q);
            case "queryBBSInfo":
                return comments(s, q);
            default:
                return null;
        }
    }

    /** VolunteerMgrAction: the forum writes (ListResponseBean) and the activities (family Z). */
    static JsonElement handleWrite(State s, String action, Map<String, String> q) {
        switch (action) {
            case "post":
                return addPost(s, q);
            case "comment":
                return addComment(s, q);
            case "reply":
                return addReply(s, q);
            case "deletePostOrComment":
                return delete(s, q);
            case "queryNoticeList":
                return activities(s, q);
            case "queryStreetOfPD":
                return z("0", "查询成功", GSON.toJsonTree(s.streets));
            case "queryNoticePar":
                return z("0", "查询成功", GSON.toJsonTree(s.activityTypes));
            default:
                return null;
        }
    }

    private static List<State.Article> channel(State s, int channel) {
        List<State.Article> list = new ArrayList<>();
        for (State.Article a : s.articles) {
            if (channel == 0 || a.channel == channel) {
                list.add(a);
            }
        }
        list.sort((a, b) -> b.date.compareTo(a.date));
        return list;
    }

    /**
     * F1: the articles of channel key (1 notices, 2 headlines, 3 news), newest first, a page of
     * page_size; page 1 starts with the home header (slideshow, tiles, channel titles).
     */
    private static JsonObject homeNews(State s, Map<String, String> q, boolean header) {
        int page = Math.max(1, toInt(q.get("page_num"), 1));
        int size = Math.max(1, toInt(q.get("page_size"), 10));
        List<State.Article> articles = channel(s, toInt(q.get("key"), 1));
        int pageCount = Math.max(1, (articles.size() + size - 1) / size);
        JsonArray datas = new JsonArray();
        if (header && page == 1) {
            for (State.FeedItem item : s.homeHeader) {
                datas.add(GSON.toJsonTree(item));
            }
        }
        for (int i = (page - 1) * size; i < articles.size() && i < page * size; i++) {
            State.Article a = articles.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("docType", 2);
            o.addProperty("title", a.title);
            JsonArray url = new JsonArray();
            url.add(a.url);
            o.add("url", url);
            o.addProperty("date", a.date);
            o.add("images", GSON.toJsonTree(a.images));
            datas.add(o);
        }
        return news(datas, page, pageCount);
    }

    private static JsonObject section(int docType, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("docType", docType);
        o.addProperty("title", title);
        o.add("url", new JsonArray());
        return o;
    }

    /** Posts of a section (0 = all), newest first; with topFirst the top posts come first. */
    private static List<State.Post> sorted(State s, int type, boolean essenceOnly, boolean topFirst) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts) {
            if ((type == 0 || p.type == type) && (!essenceOnly || p.isEssence == 1)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((State.Post p) -> topFirst ? -p.isTop : 0)
                .thenComparing((a, b) -> b.createDate.compareTo(a.createDate)));
        return list;
    }

    private static int commentCount(State s, int postId) {
        int n = 0;
        for (State.Comment c : s.comments) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject postItem(State s, State.Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("docType", p.type == 2 ? 5 : 10);
        o.add("url", new JsonArray());
        o.addProperty("date", p.createDate.substring(0, 16));
        o.addProperty("imagest", String.join(",", p.images));
        o.addProperty("touxiang", p.customerImg);
        o.addProperty("sex", p.customerSex);
        o.addProperty("customerName", p.customerName);
        o.addProperty("content", p.description);
        o.addProperty("count", commentCount(s, p.id));
        o.addProperty("customer", p.customerId);
        o.addProperty("docId", p.id);
        return o;
    }

    /**
     * F2: the forum home in one page: four tiles, then the announcements (2/8), the newest
     * mutual-help posts (4/5) and the newest volunteer-show posts (9/10).
     */
    private static JsonObject forumHome(State s, Map<String, String> q) {
        int page = Math.max(1, toInt(q.get("page_num"), 1));
        JsonArray datas = new JsonArray();
        if (page == 1) {
            for (State.FeedItem tile : s.forumTiles) {
                datas.add(GSON.toJsonTree(tile));
            }
            datas.add(section(2, "论坛公告"));
            for (int i = s.announcements.size() - 1; i >= 0 && i >= s.announcements.size() - 2; i--) {
                State.Notice n = s.announcements.get(i);
                JsonObject o = section(8, n.title);
                o.getAsJsonArray("url").add(n.link);
                o.addProperty("date", n.pubTime);
                datas.add(o);
            }
            datas.add(section(4, "民生互助"));
            List<State.Post> help = sorted(s, 2, false, false);
            for (int i = 0; i < help.size() && i < FORUM_HOME_POSTS; i++) {
                datas.add(postItem(s, help.get(i)));
            }
            datas.add(section(9, "志愿风采"));
            List<State.Post> show = sorted(s, 3, false, false);
            for (int i = 0; i < show.size() && i < FORUM_HOME_POSTS; i++) {
                datas.add(postItem(s, show.get(i)));
            }
        }
        return news(datas, page, 1);
    }

    /** F3 announcements (ad_link = body) and F4 headlines (ad_link = page address), newest first. */
    private static JsonObject notices(List<State.Notice> notices) {
        JsonArray datas = new JsonArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            State.Notice n = notices.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("ad_name", n.title);
            o.addProperty("ad_link", n.link);
            o.addProperty("pubTime", n.pubTime);
            datas.add(o);
        }
        return news(datas, 1, 1);
    }

    /** F5: posts of type (0 all) as AllTieZi; number 3 = essence only. */
    private static JsonObject posts(State s, Map<String, String> q) {
        JsonArray datas = new JsonArray();
        for (State.Post p : sorted(s, toInt(q.get("type"), 0), toInt(q.get("number"), 1) == 3, true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("customerId", p.customerId);
            o.addProperty("customerName", p.customerName);
            o.addProperty("customerSex", p.customerSex);
            o.addProperty("customerImg", p.customerImg);
            o.addProperty("createDate", p.createDate);
            o.addProperty("description", p.description);
            o.addProperty("descriptionImgOne", p.images.size() > 0 ? p.images.get(0) : null);
            o.addProperty("descriptionImgTwo", p.images.size() > 1 ? p.images.get(1) : null);
            o.addProperty("descriptionImgThree", p.images.size() > 2 ? p.images.get(2) : null);
            o.addProperty("isTop", p.isTop);
            o.addProperty("isEssence", p.isEssence);
            o.addProperty("replyNum", commentCount(s, p.id));
            datas.add(o);
        }
        return news(datas, 1, 1);
    }

    /** F6: the comments of post bbsId with their replies, oldest first. */
    private static JsonObject comments(State s, Map<String, String> q) {
        int postId = toInt(q.get("bbsId"), 0);
        if (s.post(postId) == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("message", "帖子不存在");
            return o;
        }
        JsonArray datas = new JsonArray();
        for (State.Comment c : s.comments) {
            if (c.postId != postId) {
                continue;
            }
            JsonArray replies = new JsonArray();
            for (State.Reply r : s.replies) {
                if (r.commentId == c.id) {
                    JsonObject o = new JsonObject();
                    o.addProperty("commentId", r.id);
                    o.addProperty("commentCustId", r.custId);
                    o.addProperty("commentCustName", r.custName);
                    o.addProperty("commentCustSex", r.custSex);
                    o.addProperty("commentCustImage", r.custImg);
                    o.addProperty("commentContent", r.content);
                    o.addProperty("commentTime", r.time);
                    replies.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("replyId", c.id);
            o.addProperty("replyCustId", c.custId);
            o.addProperty("replyCustName", c.custName);
            o.addProperty("replyCustSex", c.custSex);
            o.addProperty("replyCustomImage", c.custImg);
            o.addProperty("replyContent", c.content);
            o.addProperty("replyTime", c.time);
            o.add("replyList", replies);
            datas.add(o);
        }
        return news(datas, 1, 1);
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** F8: a new post of the volunteer customer_id; image slots holding "null" are unused. */
    private static JsonObject addPost(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("customer_id"));
        if (v == null) {
            return list("-1", "用户不存在", null);
        }
        int type = toInt(q.get("type"), 0);
        if (type != 2 && type != 3) {
            return list("1", "版块不存在", null);
        }
        if (empty(q.get("description"))) {
            return list("1", "内容不能为空", null);
        }
        State.Post p = new State.Post();
        p.id = nextId(s.posts, old -> old.id);
        p.type = type;
        p.customerId = v.id;
        p.customerName = v.volunteer_name;
        p.customerSex = v.sex;
        p.customerImg = v.icon;
        p.createDate = now("yyyy-MM-dd HH:mm:ss");
        p.description = q.get("description");
        for (String key : new String[]{"description_img_one", "description_img_Two", "descriptionImgThree"}) {
            String img = q.get(key);
            if (!empty(img) && !img.equals("null")) {
                p.images.add(img);
            }
        }
        s.posts.add(p);
        return list("0", "发布成功", null);
    }

    /** F9: a comment of the volunteer reply_person_id on post reply_id. */
    private static JsonObject addComment(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("reply_person_id"));
        if (v == null) {
            return list("-1", "用户不存在", null);
        }
        State.Post p = s.post(toInt(q.get("reply_id"), 0));
        if (p == null) {
            return list("1", "帖子不存在", null);
        }
        if (empty(q.get("reply_content"))) {
            return list("1", "评论内容不能为空", null);
        }
        State.Comment c = new State.Comment();
        c.id = nextId(s.comments, old -> old.id);
        c.postId = p.id;
        c.custId = v.id;
        c.custName = v.volunteer_name;
        c.custSex = v.sex;
        c.custImg = v.icon;
        c.content = q.get("reply_content");
        c.time = now("yyyy-MM-dd HH:mm");
        s.comments.add(c);
        return list("0", "评论成功", null);
    }

    /** F10: a reply of the volunteer comment_cust_id to comment comment_id. */
    private static JsonObject addReply(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("comment_cust_id"));
        if (v == null) {
            return list("-1", "用户不存在", null);
        }
        State.Comment c = s.comment(toInt(q.get("comment_id"), 0));
        if (c == null) {
            return list("1", "评论不存在", null);
        }
        if (empty(q.get("comment_content"))) {
            return list("1", "回复内容不能为空", null);
        }
        State.Reply r = new State.Reply();
        r.id = nextId(s.replies, old -> old.id);
        r.commentId = c.id;
        r.custId = v.id;
        r.custName = v.volunteer_name;
        r.custSex = v.sex;
        r.custImg = v.icon;
        r.content = q.get("comment_content");
        r.time = now("yyyy-MM-dd HH:mm");
        s.replies.add(r);
        return list("0", "回复成功", null);
    }

    /**
     * F11: type 1 removes a post with its comments and their replies, type 2 a comment with its
     * replies. The call carries no author; the app offers it only on the user's own items.
     */
    private static JsonObject delete(State s, Map<String, String> q) {
        int id = toInt(q.get("id"), 0);
        int type = toInt(q.get("type"), 0);
        if (type == 1) {
            State.Post p = s.post(id);
            if (p == null) {
                return list("1", "帖子不存在", null);
            }
            s.posts.remove(p);
            for (State.Comment c : new ArrayList<>(s.comments)) {
                if (c.postId == id) {
                    removeComment(s, c);
                }
            }
            return list("0", "删除成功", null);
        }
        if (type == 2) {
            State.Comment c = s.comment(id);
            if (c == null) {
                return list("1", "评论不存在", null);
            }
            removeComment(s, c);
            return list("0", "删除成功", null);
        }
        return list("1", "删除类型错误", null);
    }

    private static void removeComment(State s, State.Comment c) {
        s.comments.remove(c);
        s.replies.removeIf(r -> r.commentId == c.id);
    }

    /**
     * C1: with type, the activities of that kind (1 recruiting, 2 name list, 3 review), newest
     * first; otherwise every activity of street station and kind notice_type ("浦东新区" and "不限"
     * mean any), by start date, oldest first for time 0 and newest first for time 1. No login needed.
     */
    private static JsonObject activities(State s, Map<String, String> q) {
        int type = toInt(q.get("type"), 0);
        String station = q.get("station");
        String noticeType = q.get("notice_type");
        boolean newestFirst = type != 0 || "1".equals(q.get("time"));
        List<State.Activity> found = new ArrayList<>();
        for (State.Activity a : s.activities) {
            if (type != 0 ? a.type == type
                    : (empty(station) || station.equals("浦东新区") || station.equals(a.street))
                    && (empty(noticeType) || noticeType.equals("不限") || noticeType.equals(a.noticeType))) {
                found.add(a);
            }
        }
        found.sort((a, b) -> newestFirst ? b.startDate.compareTo(a.startDate) : a.startDate.compareTo(b.startDate));
        JsonArray rows = new JsonArray();
        for (State.Activity a : found) {
            JsonObject o = new JsonObject();
            o.addProperty("title", a.title);
            o.addProperty("date", a.startDate + "~" + a.endDate);
            o.addProperty("url", a.url);
            o.addProperty("fm", a.fm);
            o.addProperty("notice_place", a.place);
            o.addProperty("nCount", a.nCount);
            o.addProperty("signUpCount", a.signUpCount);
            o.addProperty("type", a.type);
            rows.add(o);
        }
        return z("0", "查询成功", rows);
    }

    /** The third-party "wxnew" list, answered from the home articles, num a page. */
    static JsonObject wxnew(State s, Map<String, String> q) {
        int num = Math.max(1, toInt(q.get("num"), 10));
        int page = Math.max(1, toInt(q.get("page"), 1));
        List<State.Article> articles = channel(s, 0);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * num; i < articles.size() && i < page * num; i++) {
            State.Article a = articles.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("ctime", a.date);
            o.addProperty("title", a.title);
            o.addProperty("description", a.title);
            o.addProperty("picUrl", a.images.isEmpty() ? "" : a.images.get(0));
            o.addProperty("url", a.url);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("newslist", items);
        return o;
    }
}
