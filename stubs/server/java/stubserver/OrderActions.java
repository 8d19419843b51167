// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// Escort orders, their status moves, locations and route points, and the love list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.list;
import static stubserver.StubServer.now;
import static stubserver.StubServer.toInt;
import static stubserver.StubServer.z;
import static stubserver.StubServer.zAuth;

class OrderActions {

    /** Points given for a finished escort service (recType 1). */
    static final int SERVICE_POINTS = 10;

    static JsonElement handle(State s, String action, Map<String, String> q) {
        switch (action) {
            case "queryMatchingOrderList":
                return orderList(s, q, true);
            case "queryAllOrderList":
                return orderList(s, q, false);
            case "queryOrderDetailInfo":
                return detail(s, q);
            case "submitOrderInfoState":
                return changeStatus(s, q);
            case "queryOrderList":
                return myOrders(s, q);
            case "queryMonitorOrder":
                return monitor(s, q);
            case "submitVolunteerLoc":
                return routePoint(s, q);
            case "queryVolunteerLocRec":
                return route(s, q);
            case "queryListOfLove":
                return loveList(s, q);
            case "queryVolunteerRankingList":
                return myRank(s, q);
            default:
                return null;
        }
    }

    /**
     * The matching rule: an open (status 1) order is matched to a volunteer when its start address
     * names one of the streets of his service area (srv_region).
     */
    static boolean matches(State.Volunteer v, State.Order o) {
        if (!"1".equals(o.order_satus) || o.start_address == null) {
            return false;
        }
        for (String street : streets(v)) {
            if (!street.isEmpty() && o.start_address.contains(street)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> streets(State.Volunteer v) {
        List<String> streets = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(v.srv_region).getAsJsonArray()) {
                streets.add(e.getAsJsonObject().get("address").getAsString());
            }
        } catch (RuntimeException e) {
            // 服务区域格式不对时没有匹配的街道
        }
        return streets;
    }

    /** An order as VolunteerOrderResBean, with the accepting volunteer's fields. */
    static JsonObject render(State s, State.Order o) {
        JsonObject j = GSON.toJsonTree(o).getAsJsonObject();
        State.Volunteer v = s.volunteer(o.volunteer_id);
        if (v != null) {
            j.addProperty("volunteer_name", v.volunteer_name);
            j.addProperty("volunteer_phone", v.mobile_phone);
            j.addProperty("volunteer_icon", v.icon);
            j.addProperty("volunteer_srvRegion", v.srv_region);
            j.addProperty("volunteer_srvTime", v.srv_time);
            j.addProperty("volunteer_introduce", v.introduce);
            j.addProperty("volunteer_sex", v.sex);
        }
        return j;
    }

    /** O1 (matched to this volunteer) and O2 (every open order). */
    private static JsonObject orderList(State s, Map<String, String> q, boolean matchedOnly) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        JsonArray rows = new JsonArray();
        for (State.Order o : s.orders) {
            if (matchedOnly ? matches(v, o) : "1".equals(o.order_satus)) {
                rows.add(render(s, o));
            }
        }
        return z("0", "查询成功", rows);
    }

    /** O3: an open order or one of the volunteer's own. */
    private static JsonObject detail(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Order o = s.order(q.get("order_id"));
        if (o == null) {
            return z("1", "订单不存在", null);
        }
        if (!"1".equals(o.order_satus) && !q.get("volunteer_id").equals(o.volunteer_id)) {
            return z("1", "无权查看该订单", null);
        }
        return z("0", "查询成功", render(s, o));
    }

    /**
     * O4: 1 -> 2 accept (first volunteer wins), 2 -> 3 depart, 3 -> 4 start service, 4 -> 5 finish
     * (service points), 2 -> 0 cancel; every move after accepting only by the accepting volunteer.
     */
    private static JsonObject changeStatus(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        String volunteerId = q.get("volunteer_id");
        State.Order o = s.order(q.get("order_id"));
        if (o == null) {
            return z("1", "订单不存在", null);
        }
        String to = q.get("order_satus");
        if ("2".equals(to)) {
            if (!"1".equals(o.order_satus)) {
                return z("1", o.volunteer_id != null ? "订单已被接" : "订单已失效", null);
            }
            o.volunteer_id = volunteerId;
            o.accept_time = now("yyyy-MM-dd HH:mm");
            o.order_satus = "2";
            return z("0", "接单成功", null);
        }
        if (!volunteerId.equals(o.volunteer_id)) {
            return z("1", "这不是您的订单", null);
        }
        String from = o.order_satus;
        if ("3".equals(to) && "2".equals(from)) {
            o.order_satus = "3";
            return z("0", "已出发", null);
        }
        if ("4".equals(to) && "3".equals(from)) {
            o.order_satus = "4";
            o.srv_start_time = now("yyyy-MM-dd HH:mm");
            return z("0", "服务已开始", null);
        }
        if ("5".equals(to) && "4".equals(from)) {
            o.order_satus = "5";
            o.srv_end_time = now("yyyy-MM-dd HH:mm");
            State.PointRecord r = new State.PointRecord();
            r.volunteerId = Integer.parseInt(volunteerId);
            r.customerName = o.cust_name;
            r.recType = 1;
            r.orderId = o.id;
            r.createDate = now("yyyy-MM-dd HH:mm:ss");
            r.point = SERVICE_POINTS;
            s.pointRecords.add(r);
            return z("0", "服务已结束", null);
        }
        if ("0".equals(to) && "2".equals(from)) {
            o.order_satus = "0";
            return z("0", "订单已取消", null);
        }
        return z("1", "订单当前状态不允许此操作", null);
    }

    /** O5: the volunteer's own orders, optionally only the statuses listed in order_satus. */
    private static JsonObject myOrders(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        String volunteerId = q.get("volunteer_id");
        String filter = q.get("order_satus");
        Set<String> statuses = filter == null || filter.isEmpty() ? null : new HashSet<>(Arrays.asList(filter.split(",")));
        JsonArray rows = new JsonArray();
        for (State.Order o : s.orders) {
            if (volunteerId.equals(o.volunteer_id) && (statuses == null || statuses.contains(o.order_satus))) {
                rows.add(render(s, o));
            }
        }
        return z("0", "查询成功", rows);
    }

    /**
     * L2: keeps the listening volunteer's position; the reply's data is the first open order
     * matched to him (VolunteerOrderResBean), absent when there is none or he does not listen.
     */
    private static JsonObject monitor(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (!isNumber(q.get("locLat")) || !isNumber(q.get("locLng"))) {
            return z("1", "位置信息错误", null);
        }
        State.Location l = new State.Location();
        l.volunteerId = v.id;
        l.locType = 1;
        l.lat = Double.parseDouble(q.get("locLat"));
        l.lng = Double.parseDouble(q.get("locLng"));
        l.createDate = now("yyyy-MM-dd HH:mm:ss");
        s.locations.add(l);
        if (v.listenState != 1) {
            return z("0", "未在听单", null);
        }
        for (State.Order o : s.orders) {
            if (matches(v, o)) {
                return z("0", "有新的匹配订单", render(s, o));
            }
        }
        return z("0", "暂无匹配订单", null);
    }

    /** L3: a route point of the volunteer's order on its way (status 3 or 4). */
    private static JsonObject routePoint(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Order o = s.order(q.get("order_id"));
        if (o == null || !q.get("volunteer_id").equals(o.volunteer_id)) {
            return z("1", "订单不存在", null);
        }
        if (!"3".equals(o.order_satus) && !"4".equals(o.order_satus)) {
            return z("1", "订单不在服务途中", null);
        }
        if (!isNumber(q.get("loc_lat")) || !isNumber(q.get("loc_lng"))) {
            return z("1", "位置信息错误", null);
        }
        State.Location l = new State.Location();
        l.volunteerId = Integer.parseInt(q.get("volunteer_id"));
        l.orderId = o.id;
        l.locType = toInt(q.get("loc_type"), 2);
        l.tripType = toInt(q.get("tripType"), 1);
        l.lat = Double.parseDouble(q.get("loc_lat"));
        l.lng = Double.parseDouble(q.get("loc_lng"));
        l.createDate = now("yyyy-MM-dd HH:mm:ss");
        s.locations.add(l);
        return z("0", "上传成功", null);
    }

    private static boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** L4: the route points of the volunteer's order, in the order they came. */
    private static JsonObject route(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Order o = s.order(q.get("order_id"));
        if (o == null || !q.get("volunteer_id").equals(o.volunteer_id)) {
            return z("1", "订单不存在", null);
        }
        int locType = toInt(q.get("loc_type"), 2);
        JsonArray rows = new JsonArray();
        for (State.Location l : s.locations) {
            if (o.id.equals(l.orderId) && l.locType == locType) {
                JsonObject p = new JsonObject();
                p.addProperty("create_date", l.createDate);
                p.addProperty("loc_lat", l.lat);
                p.addProperty("loc_lng", l.lng);
                p.addProperty("location", "");
                p.addProperty("order_id", l.orderId);
                p.addProperty("volunteer_id", String.valueOf(l.volunteerId));
                p.addProperty("tripType", l.tripType);
                rows.add(p);
            }
        }
        return z("0", "查询成功", rows);
    }

    /** One volunteer's service in a period: finished (5, 6) orders ended in it. */
    private static class Service {
        State.Volunteer volunteer;
        int count;
        int minutes;
        Set<String> customers = new HashSet<>();
        int rank;
    }

    /**
     * Every volunteer's service in the period month_num (1-12: that month of this year; a year
     * otherwise), best first by hours (type 1) or by count (type 2); rank 0 = no service.
     */
    private static List<Service> ranking(State s, int monthNum, int type) {
        String period = monthNum > 12
                ? String.valueOf(monthNum)
                : String.format("%d-%02d", Calendar.getInstance().get(Calendar.YEAR), monthNum);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Service> all = new ArrayList<>();
        for (State.Volunteer v : s.volunteers) {
            Service sv = new Service();
            sv.volunteer = v;
            for (State.Order o : s.orders) {
                if (String.valueOf(v.id).equals(o.volunteer_id)
                        && ("5".equals(o.order_satus) || "6".equals(o.order_satus))
                        && o.srv_end_time != null && o.srv_end_time.startsWith(period)) {
                    sv.count++;
                    sv.customers.add(o.customer_id);
                    try {
                        sv.minutes += (int) ((f.parse(o.srv_end_time).getTime() - f.parse(o.srv_start_time).getTime()) / 60000);
                    } catch (ParseException | NullPointerException e) {
                        // 没有开始时间的服务不计时长
                    }
                }
            }
            all.add(sv);
        }
        all.sort((a, b) -> {
            int first = type == 2 ? b.count - a.count : b.minutes - a.minutes;
            int second = type == 2 ? b.minutes - a.minutes : b.count - a.count;
            return first != 0 ? first : second != 0 ? second : a.volunteer.id - b.volunteer.id;
        });
        for (int i = 0; i < all.size(); i++) {
            all.get(i).rank = all.get(i).count > 0 ? i + 1 : 0;
        }
        return all;
    }

    private static JsonObject rankRow(Service sv) {
        JsonObject o = new JsonObject();
        o.addProperty("volunteerId", sv.volunteer.id);
        o.addProperty("volunteerName", sv.volunteer.volunteer_name);
        o.addProperty("volunteerSex", sv.volunteer.sex);
        o.addProperty("icon", sv.volunteer.icon);
        o.addProperty("volunteerCount", sv.rank);
        o.addProperty("volunteerServiceCount", sv.count);
        o.addProperty("volunteerServiceCustomerCount", sv.customers.size());
        String hours = String.format("%.1f", sv.minutes / 60.0);
        o.addProperty("volunteerServiceTime", hours.endsWith(".0") ? hours.substring(0, hours.length() - 2) : hours);
        return o;
    }

    /** R1: the love list; no token. */
    private static JsonObject loveList(State s, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (Service sv : ranking(s, toInt(q.get("month_num"), 0), toInt(q.get("type"), 1))) {
            rows.add(rankRow(sv));
        }
        return list("0", "查询成功", rows);
    }

    /** R2: the asking volunteer's own row; volunteerCount is his place, 0 without service. */
    private static JsonObject myRank(State s, Map<String, String> q) {
        int id = toInt(q.get("volunteer_Id"), 0);
        for (Service sv : ranking(s, toInt(q.get("month_num"), 0), toInt(q.get("type"), 1))) {
            if (sv.volunteer.id == id) {
                JsonArray rows = new JsonArray();
                rows.add(rankRow(sv));
                return list("0", "查询成功", rows);
            }
        }
        return list("-1", "用户不存在", null);
    }
}
