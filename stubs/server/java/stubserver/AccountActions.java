// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// Accounts, login token, agreement, profile, listening state, rating, messages and sign-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.list;
import static stubserver.StubServer.now;
import static stubserver.StubServer.v;
import static stubserver.StubServer.vAuth;
import static stubserver.StubServer.z;
import static stubserver.StubServer.zAuth;

class AccountActions {

    /** Points given for the daily sign-in (recType 6). */
    static final int SIGN_IN_POINTS = 1;

    /** The profile fields editVolunteerInfo may set, by their query names. */
    private static final String[] PROFILE_FIELDS = {
            "mobile_phone", "ody_name", "ody_phone", "tencent", "wechat", "introduce", "srv_region", "srv_time"};

    private static final SecureRandom RANDOM = new SecureRandom();

    static JsonElement handle(State s, String action, Map<String, String> q) {
        switch (action) {
            case "volunteerLogin":
                return login(s, q);
            case "sendSmsCode":
                return sendSmsCode(s, q);
            case "resetVolunteerPwd":
                return resetPassword(s, q);
            case "editVolunteerPwd":
                return editPassword(s, q);
            case "queryVolunteerAuth":
                return queryAuth(s, q, false);
            case "submitVolunteerAppState":
                return queryAuth(s, q, true);
            case "custRegister":
                return z("1", "请到志愿者服务中心注册", null);
            case "editVolunteerInfo":
                return q.containsKey("listenState") ? listen(s, q) : editInfo(s, q);
            case "queryVolunteerInfo":
                return info(s, q);
            case "updateAvatar":
                return updateAvatar(s, q);
            case "querySrvScore":
                return rating(s, q);
            case "queryVolunteerNewsList":
                return messages(s, q);
            case "submitSignIn":
                return signIn(s, q);
            case "querySignInLog":
                return signInLog(s, q);
            default:
                return null;
        }
    }

    /** A1: phone and password; a new authMark replaces the one of the last login. */
    private static JsonObject login(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteerByPhone(q.get("username"));
        if (v == null) {
            return z("1", "该手机号尚未注册", null);
        }
        if (!v.password.equals(q.get("password"))) {
            return z("1", "用户名或密码错误", null);
        }
        v.authMark = UUID.randomUUID().toString().replace("-", "");
        JsonObject info = new JsonObject();
        info.addProperty("volunteerId", String.valueOf(v.id));
        info.addProperty("volunteerName", v.volunteer_name);
        info.addProperty("volunteerSex", v.sex);
        info.addProperty("mobilePhone", v.mobile_phone);
        info.addProperty("idNumber", v.id_number);
        info.addProperty("loginState", v.loginState);
        info.addProperty("serialNumber", v.serial_number);
        info.addProperty("authMark", v.authMark);
        return z("0", "登录成功", info);
    }

    /** A2: a random six-digit code; the log line stands in for the SMS gateway. */
    private static JsonObject sendSmsCode(State s, Map<String, String> q) {
        String phone = q.get("phone");
        if (s.volunteerByPhone(phone) == null) {
            return z("1", "该手机号尚未注册", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return z("0", "发送成功", null);
    }

    /** A3: the code sent to the phone sets the new password; a code is good for one reset. */
    private static JsonObject resetPassword(State s, Map<String, String> q) {
        String phone = q.get("phone");
        State.Volunteer v = s.volunteerByPhone(phone);
        if (v == null) {
            return z("1", "该手机号尚未注册", null);
        }
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(q.get("randCode"))) {
            return z("1", "验证码错误", null);
        }
        String pwd = q.get("newPassword");
        if (pwd == null || pwd.isEmpty()) {
            return z("1", "新密码不能为空", null);
        }
        s.smsCodes.remove(phone);
        v.password = pwd;
        return z("0", "密码重置成功", null);
    }

    /** A4: checks the token and the old password; also ends the first-login state. */
    private static JsonObject editPassword(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (!v.password.equals(q.get("password"))) {
            return z("1", "原密码错误", null);
        }
        String pwd = q.get("newPassword");
        if (pwd == null || pwd.isEmpty()) {
            return z("1", "新密码不能为空", null);
        }
        v.password = pwd;
        v.loginState = 1;
        return z("0", "密码修改成功", null);
    }

    /** A5 (read) and A6 (agree): the agreement flag of the volunteer. */
    private static JsonObject queryAuth(State s, Map<String, String> q, boolean agree) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (agree) {
            v.auth = 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("auth", v.auth);
        return z("0", agree ? "签约成功" : "查询成功", data);
    }

    /** L1: the listening state (family Z; editVolunteerInfo with listenState). */
    private static JsonObject listen(State s, Map<String, String> q) {
        JsonObject fail = zAuth(s, q);
        if (fail != null) {
            return fail;
        }
        String state = q.get("listenState");
        if (!"0".equals(state) && !"1".equals(state)) {
            return z("1", "听单状态错误", null);
        }
        s.volunteer(q.get("volunteer_id")).listenState = Integer.parseInt(state);
        return z("0", "1".equals(state) ? "已开始听单" : "已停止听单", null);
    }

    /** M4: sets the profile fields sent (family V). */
    private static JsonObject editInfo(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        int changed = 0;
        for (String field : PROFILE_FIELDS) {
            String value = q.get(field);
            if (value == null) {
                continue;
            }
            if (field.equals("mobile_phone")) {
                State.Volunteer other = s.volunteerByPhone(value);
                if (other != null && other != v) {
                    return v(1, "该手机号已被使用", null);
                }
            }
            setField(v, field, value);
            changed++;
        }
        if (changed == 0) {
            return v(1, "没有要修改的信息", null);
        }
        return v(0, "修改成功", null);
    }

    private static void setField(State.Volunteer v, String field, String value) {
        switch (field) {
            case "mobile_phone": v.mobile_phone = value; break;
            case "ody_name": v.ody_name = value; break;
            case "ody_phone": v.ody_phone = value; break;
            case "tencent": v.tencent = value; break;
            case "wechat": v.wechat = value; break;
            case "introduce": v.introduce = value; break;
            case "srv_region": v.srv_region = value; break;
            case "srv_time": v.srv_time = value; break;
            default: break;
        }
    }

    /** M1: the profile as VolunteerBean. */
    private static JsonObject info(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        JsonObject o = new JsonObject();
        o.addProperty("volunteer_name", v.volunteer_name);
        o.addProperty("mobile_phone", v.mobile_phone);
        o.addProperty("sex", v.sex);
        o.addProperty("age", v.age);
        o.addProperty("icon", v.icon);
        o.addProperty("authentication", v.authentication);
        o.addProperty("grade", v.grade);
        o.addProperty("serial_number_sys", v.serial_number_sys);
        o.addProperty("serial_number", v.serial_number);
        o.addProperty("volunteer_card", v.volunteer_card);
        o.addProperty("ody_name", v.ody_name);
        o.addProperty("ody_phone", v.ody_phone);
        o.addProperty("tencent", v.tencent);
        o.addProperty("wechat", v.wechat);
        o.addProperty("introduce", v.introduce);
        o.addProperty("srv_region", v.srv_region == null || v.srv_region.isEmpty() ? "[]" : v.srv_region);
        o.addProperty("srv_time", v.srv_time == null || v.srv_time.isEmpty() ? "[]" : v.srv_time);
        return v(0, "查询成功", o);
    }

    /** M5: the avatar address (the public URL of the uploaded OSS object); no token. */
    private static JsonObject updateAvatar(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("id"));
        if (v == null) {
            return list("-1", "用户不存在", null);
        }
        String image = q.get("image");
        if (image == null || image.isEmpty()) {
            return list("1", "头像地址不能为空", null);
        }
        v.icon = image;
        return list("0", "头像修改成功", null);
    }

    /** M3: the customers' ratings of the volunteer's completed (status 6) orders. */
    private static JsonObject rating(State s, Map<String, String> q) {
        JsonObject fail = vAuth(s, q);
        if (fail != null) {
            return fail;
        }
        String id = q.get("volunteer_id");
        JsonArray rows = new JsonArray();
        double sum = 0;
        for (State.Order o : s.orders) {
            if ("6".equals(o.order_satus) && id.equals(o.volunteer_id) && o.score != null) {
                JsonObject r = new JsonObject();
                r.addProperty("orderId", o.id);
                r.addProperty("customerName", o.cust_name);
                r.addProperty("createDate", o.srv_end_time);
                r.addProperty("score", o.score);
                r.addProperty("evaluate", o.evaluate);
                rows.add(r);
                sum += Double.parseDouble(o.score);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("avg", rows.size() == 0 ? 0 : Math.round(sum / rows.size() * 10) / 10.0);
        data.addProperty("num", rows.size());
        data.add("list", rows);
        return v(0, "查询成功", data);
    }

    /** G1: the messages sent to the volunteer or to everyone, newest first; no token. */
    private static JsonObject messages(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (v == null) {
            return v(-1, "用户不存在", null);
        }
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : s.messages) {
            if (m.volunteerId == 0 || m.volunteerId == v.id) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.createDate.compareTo(a.createDate));
        JsonArray rows = new JsonArray();
        for (State.Message m : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("newsId", m.newsId);
            o.addProperty("title", m.title);
            o.addProperty("createDate", m.createDate);
            rows.add(o);
        }
        return v(0, "查询成功", rows);
    }

    /** L5: one sign-in per volunteer and day, worth SIGN_IN_POINTS; no token. */
    private static JsonObject signIn(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (v == null) {
            return z("-1", "请先登录", null);
        }
        String today = now("yyyy-MM-dd");
        if (signedIn(s, v.id, today)) {
            return z("1", "今天已经签到过了", null);
        }
        State.SignIn in = new State.SignIn();
        in.volunteerId = v.id;
        in.date = today;
        s.signIns.add(in);
        State.PointRecord r = new State.PointRecord();
        r.volunteerId = v.id;
        r.customerName = "";
        r.recType = 6;
        r.orderId = "";
        r.createDate = now("yyyy-MM-dd HH:mm:ss");
        r.point = SIGN_IN_POINTS;
        s.pointRecords.add(r);
        return z("0", "签到成功，积分+" + SIGN_IN_POINTS, null);
    }

    /** L6: whether the volunteer signed in today. */
    private static JsonObject signInLog(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        if (v == null) {
            return z("-1", "请先登录", null);
        }
        boolean signed = signedIn(s, v.id, now("yyyy-MM-dd"));
        JsonObject data = new JsonObject();
        data.addProperty("state", signed ? 1 : 0);
        data.addProperty("desc", signed ? "用户已签到" : "用户未签到");
        return z("0", "查询成功", data);
    }

    private static boolean signedIn(State s, int volunteerId, String date) {
        for (State.SignIn in : s.signIns) {
            if (in.volunteerId == volunteerId && in.date.equals(date)) {
                return true;
            }
        }
        return false;
    }
}
