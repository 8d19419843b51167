// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// The state it keeps: loaded from /stubserver/data.json and changed by the requests.
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server holds. Field names of the records follow the JSON names of the app's
 * beans where a record is sent as it is. Tests read these fields directly.
 */
public class State {

    public static class Volunteer {
        public int id;
        public String password;
        public String id_number;
        public int loginState;          // 0 = must change the password at first login
        public int auth;                // 1 = agreed to the service agreement
        public int listenState;         // 1 = listening for orders
        public String authMark;         // the login token in force, null before a login
        public String volunteer_name;
        public String mobile_phone;
        public String sex;
        public String age;
        public String icon;
        public String authentication;
        public String grade;
        public String serial_number_sys;
        public String serial_number;
        public String volunteer_card;
        public String ody_name;
        public String ody_phone;
        public String tencent;
        public String wechat;
        public String introduce;
        public String srv_region;       // JSON array text [{"address":"..."}]
        public String srv_time;         // JSON array text [{"day":1,"time":0}]
    }

    /** Same names as the app's VolunteerOrderResBean; the volunteer_* fields are filled when sent. */
    public static class Order {
        public String id;
        public String customer_id;
        public String mobile_phone;
        public String volunteer_id;
        public String srv_content;
        public String start_time;
        public String end_time;
        public String start_address;
        public String end_address;
        public double start_lng;
        public double start_lat;
        public double end_lng;
        public double end_lat;
        public String trip_type;
        public String gender;
        public String language;
        public String method;
        public String remark;
        public String accept_time;
        public String score;
        public String evaluate;
        public String insurance_start_time;
        public String insurance_end_time;
        public String insurance_status;
        public String order_satus;
        public String create_date;
        public String cust_name;
        public String cust_age;
        public String cust_sex;
        public String cust_icon;
        public String cust_phone;
        public String cust_address;
        public String volunteer_idnumber;   // the app computes the customer's age from it
        public String order_type;
        public String srv_start_time;
        public String srv_end_time;
        public String urgent_phone;
    }

    /** A location sent by a volunteer: L2 (orderId null, locType 1) or L3 (route point of an order). */
    public static class Location {
        public int volunteerId;
        public String orderId;
        public int locType;
        public int tripType;
        public double lat;
        public double lng;
        public String createDate;
    }

    public static class SignIn {
        public int volunteerId;
        public String date;             // yyyy-MM-dd
    }

    public static class PointRecord {
        public int volunteerId;
        public String customerName;
        public int recType;             // 3 = exchange, counted as minus
        public String orderId;
        public String createDate;
        public int point;
    }

    public static class Goods {
        public int id;
        public int type;
        public String name;
        public String detail;
        public String use_range;
        public int credits;
        public String img_url;
    }

    public static class Exchange {
        public int id;
        public int volunteerId;
        public int goodId;
        public String mobilePhone;
        public String address;
        public int channel;
        public String createTime;
        public String chargeStatus;     // "0" waiting, "1" shipped, "2" failed
        public String chargeTime;
    }

    public static class Message {
        public int newsId;
        public int volunteerId;         // 0 = sent to every volunteer
        public String title;
        public String createDate;
    }

    /** A home feed item as the app's NewsItem (slideshow, tiles, channel titles, forum tiles). */
    public static class FeedItem {
        public int docType;
        public String title;
        public List<String> url = new ArrayList<>();
        public String date;
        public List<String> images = new ArrayList<>();
    }

    public static class Article {
        public int id;
        public int channel;             // 1 notices, 2 headlines, 3 ordinary news
        public String title;
        public String date;
        public String url;
        public List<String> images = new ArrayList<>();
    }

    /** Announcements (body text in link) and headlines (page address in link). */
    public static class Notice {
        public String title;
        public String link;
        public String pubTime;
    }

    public static class Post {
        public int id;
        public int type;                // 2 mutual help, 3 volunteer show
        public int customerId;
        public String customerName;
        public String customerSex;
        public String customerImg;
        public String createDate;       // yyyy-MM-dd HH:mm:ss
        public String description;
        public List<String> images = new ArrayList<>();
        public int isTop;
        public int isEssence;
    }

    public static class Comment {
        public int id;
        public int postId;
        public int custId;
        public String custName;
        public String custSex;
        public String custImg;
        public String content;
        public String time;             // yyyy-MM-dd HH:mm
    }

    public static class Reply {
        public int id;
        public int commentId;
        public int custId;
        public String custName;
        public String custSex;
        public String custImg;
        public String content;
        public String time;
    }

    public static class Activity {
        public int id;
        public int type;                // 1 recruiting, 2 name list published, 3 review
        public String title;
        public String startDate;
        public String endDate;
        public String street;
        public String noticeType;
        public String place;
        public String url;              // the detail page; holds a query string
        public String fm;
        public int nCount;
        public int signUpCount;
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public String changelog;
        public String downloadUrl;
    }

    public List<Volunteer> volunteers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<PointRecord> pointRecords = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Exchange> exchanges = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<FeedItem> homeHeader = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<FeedItem> forumTiles = new ArrayList<>();
    public List<Notice> announcements = new ArrayList<>();
    public List<Notice> headlines = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<String> streets = new ArrayList<>();
    public List<String> activityTypes = new ArrayList<>();
    public Version version;

    // Filled by the requests only.
    public Map<String, String> smsCodes = new HashMap<>();         // phone -> last code sent
    public List<Location> locations = new ArrayList<>();
    public List<SignIn> signIns = new ArrayList<>();
    public Map<String, byte[]> objects = new HashMap<>();          // OSS "bucket/key" -> bytes

    /**
     * Reads the starting data. In its text, {origin} becomes the server's origin, {ym} this month
     * (yyyy-MM) and {today}, {today+N}, {today-N} a date (yyyy-MM-dd), so that dated records keep
     * their place in "this month" and "tomorrow".
     */
    public static State load(String origin) {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            text = text.replace("{origin}", origin)
                    .replace("{ym}", new SimpleDateFormat("yyyy-MM").format(new Date()));
            Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Calendar c = Calendar.getInstance();
                if (m.group(1) != null) {
                    c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
                }
                m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            }
            m.appendTail(sb);
            return new Gson().fromJson(sb.toString(), State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stubserver/data.json", e);
        }
    }

    public Volunteer volunteer(int id) {
        for (Volunteer v : volunteers) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    public Volunteer volunteer(String id) {
        try {
            return volunteer(Integer.parseInt(id));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public Volunteer volunteerByPhone(String phone) {
        for (Volunteer v : volunteers) {
            if (v.mobile_phone != null && v.mobile_phone.equals(phone)) {
                return v;
            }
        }
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The points a volunteer holds: the sum of his records, exchanges (recType 3) counted as minus. */
    public int points(int volunteerId) {
        int total = 0;
        for (PointRecord r : pointRecords) {
            if (r.volunteerId == volunteerId) {
                total += r.recType == 3 ? -r.point : r.point;
            }
        }
        return total;
    }

    public Post post(int id) {
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
