// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// Points, their records, the goods of the points mall and the exchanges that spend points.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.nextId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.toInt;
import static stubserver.StubServer.v;
import static stubserver.StubServer.vAuth;

class MarketActions {

    static JsonElement handle(State s, String action, Map<String, String> q) {
        switch (action) {
            case "queryVolunteerPoints":
                return points(s, q);
            case "queryGoodInfo":
                return goods(s, q);
            case "submitExchangeOrder":
                return exchange(s, q);
            case "queryExchangeOrderList":
                return exchanges(s, q);
            case "queryExchangeOrder":
                return exchangeDetail(s, q);
            default:
                return null;
        }
    }

    /** M2: the total and the records, newest first. */
    private static JsonObject points(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        int id = toInt(q.get("volunteer_id"), 0);
        List<State.PointRecord> mine = new ArrayList<>();
        for (State.PointRecord r : s.pointRecords) {
            if (r.volunteerId == id) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> b.createDate.compareTo(a.createDate));
        JsonArray rows = new JsonArray();
        for (State.PointRecord r : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("customerName", r.customerName);
            o.addProperty("recType", r.recType);
            o.addProperty("orderId", r.orderId);
            o.addProperty("createDate", r.createDate);
            o.addProperty("point", r.point);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("points", s.points(id));
        data.add("list", rows);
        return v(0, "查询成功", data);
    }

    /** P1: the goods of the type, a page of pageSize (pageNum 0 and 1 are both the first page). */
    private static JsonObject goods(State s, Map<String, String> q) {
        int type = toInt(q.get("type"), 1);
        int size = toInt(q.get("pageSize"), 100);
        int first = Math.max(0, toInt(q.get("pageNum"), 0) - 1) * size;
        List<State.Goods> ofType = new ArrayList<>();
        for (State.Goods g : s.goods) {
            if (g.type == type) {
                ofType.add(g);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = first; i < ofType.size() && i < first + size; i++) {
            rows.add(StubServer.GSON.toJsonTree(ofType.get(i)));
        }
        return v(0, "查询成功", rows);
    }

    /** P2: spends the goods' credits (recType 3) and opens an exchange waiting to ship. */
    private static JsonObject exchange(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        State.Goods g = goods(s, toInt(q.get("good_id"), 0));
        if (g == null) {
            return v(1, "商品不存在", null);
        }
        String phone = q.get("mobile_phone");
        if (phone == null || phone.isEmpty()) {
            return v(1, "请填写手机号码", null);
        }
        if (s.points(v.id) < g.credits) {
            return v(1, "您的积分不足", null);
        }
        State.Exchange e = new State.Exchange();
        e.id = nextId(s.exchanges, old -> old.id);
        e.volunteerId = v.id;
        e.goodId = g.id;
        e.mobilePhone = phone;
        e.address = q.get("address") == null ? "" : q.get("address");
        e.channel = toInt(q.get("channel"), 2);
        e.createTime = now("yyyy-MM-dd HH:mm:ss");
        e.chargeStatus = "0";
        s.exchanges.add(e);
        State.PointRecord r = new State.PointRecord();
        r.volunteerId = v.id;
        r.customerName = g.name;
        r.recType = 3;
        r.orderId = String.valueOf(e.id);
        r.createDate = e.createTime;
        r.point = g.credits;
        s.pointRecords.add(r);
        return v(0, "兑换成功", null);
    }

    /** P3: the volunteer's exchanges, newest first. */
    private static JsonObject exchanges(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        int id = toInt(q.get("volunteer_id"), 0);
        JsonArray rows = new JsonArray();
        for (int i = s.exchanges.size() - 1; i >= 0; i--) {
            State.Exchange e = s.exchanges.get(i);
            if (e.volunteerId != id) {
                continue;
            }
            State.Goods g = goods(s, e.goodId);
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("img_url", g.img_url);
            o.addProperty("goodName", g.name);
            o.addProperty("create_time", e.createTime);
            o.addProperty("order_status", statusText(e.chargeStatus));
            rows.add(o);
        }
        return v(0, "查询成功", rows);
    }

    /** P4: one exchange of the volunteer as GoodsOrderDetailBean. */
    private static JsonObject exchangeDetail(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        int orderId = toInt(q.get("order_id"), 0);
        for (State.Exchange e : s.exchanges) {
            if (e.id == orderId && e.volunteerId == v.id) {
                State.Goods g = goods(s, e.goodId);
                JsonObject o = new JsonObject();
                o.addProperty("id", e.id);
                o.addProperty("good_id", g.id);
                o.addProperty("goodName", g.name);
                o.addProperty("credits", g.credits);
                o.addProperty("img_url", g.img_url);
                o.addProperty("channel", e.channel);
                o.addProperty("volunteer_id", v.id);
                o.addProperty("volunteerName", v.volunteer_name);
                o.addProperty("mobile_phone", e.mobilePhone);
                o.addProperty("user_address", e.address);
                o.addProperty("create_time_str", e.createTime);
                o.addProperty("charge_status", e.chargeStatus);
                o.addProperty("charge_time_str", e.chargeTime == null ? "" : e.chargeTime);
                o.addProperty("order_status", statusText(e.chargeStatus));
                return v(0, "查询成功", o);
            }
        }
        return v(1, "兑换订单不存在", null);
    }

    private static State.Goods goods(State s, int id) {
        for (State.Goods g : s.goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private static String statusText(String chargeStatus) {
        switch (chargeStatus) {
            case "1":
                return "已发货";
            case "2":
                return "兑换失败";
            default:
                return "待发货";
        }
    }
}
