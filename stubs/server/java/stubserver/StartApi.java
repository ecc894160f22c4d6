// Stand-in server (not the real backend): start-up, user, login and registration endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.s;

class StartApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/queryUserById", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            return u == null ? fail("用户不存在") : ok(obj("user", userView(db, u), "userAccount", obj("balance", s(u, "balance"))));
        });
        srv.on("/webapp/websiteProfile/info", r -> {
            JsonObject set = db.settings(r.str("type"));
            return set == null ? fail("没有该配置: " + r.str("type")) : ok(set);
        });
        srv.on("/webapp/historyToday/getHistoryToday", r -> {
            String today = LocalDate.now().toString().substring(5);
            return ok(obj("historyToday", db.find("historyToday", "date", today)));
        });
        srv.on("/webapp/joinDate", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            if (u == null) return fail("用户不存在");
            String join = s(u, "joinDate");
            return ok(obj("flag", birthdayToday(join), "realName", s(u, "realName"), "politicsBirthday", join.length() < 10 ? null   // no join date: never the day
                    : obj("day", join.substring(8, 10), "month", join.substring(5, 7), "yearNum", String.valueOf(years(join)))));
        });
        srv.on("/webapp/politicalBirthdayList", r -> {
            // the other members who have joined, by the day of their party anniversary; the asking user is shown by the app itself
            int me = r.num("userId", 0);
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement e : db.where("users", u -> i(u, "userId") != me && s(u, "joinDate").length() >= 10)) others.add(e.getAsJsonObject());
            others.sort(Comparator.comparing(u -> s(u, "joinDate").substring(5, 10)));
            JsonArray rows = new JsonArray();
            for (JsonObject u : others) {
                String join = s(u, "joinDate");
                rows.add(obj("userId", i(u, "userId"), "realName", s(u, "realName"), "joinDate", join,
                        "year", String.valueOf(years(join)), "picImg", s(u, "picImg"), "flag", birthdayToday(join)));
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("userList", p.items, "page", p.page));
        });
        srv.on("/webapp/login", r -> {
            String account = r.str("account");
            JsonObject u = null;
            for (String field : new String[]{"userName", "mobile", "email"}) if (u == null) u = db.find("users", field, account);
            if (u == null || account.isEmpty() || !s(u, "password").equals(r.str("password"))) return fail("账号或密码错误");
            u.addProperty("lastSystemTime", String.valueOf(System.currentTimeMillis()));
            return ok(StubServer.GSON.toJsonTree(Store.pick(u, "userId", "displayName", "picImg", "lastSystemTime",
                    "oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId", "isAdmin")));
        });
        srv.on("/webapp/sendPhoneRegister", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            db.codes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
            return StubServer.answer(true, "验证码已发送", "");
        });
        srv.on("/webapp/createuser", r -> createUser(db, r));
    }

    /** A new user from the register form (userName, mobile, email, password, mobileCode). */
    static JsonObject createUser(Store db, Req r) {
        JsonObject rules = db.settings("registerController");
        String name = r.str("userName"), mobile = r.str("mobile"), email = r.str("email"), pwd = r.str("password");
        if (name.isEmpty() && mobile.isEmpty() && email.isEmpty()) return fail("请填写用户名、手机号或邮箱");
        if (pwd.length() < 6) return fail("密码不能少于六位");
        if (!mobile.isEmpty() && "ON".equals(s(rules, "phoneProving")) && !r.str("mobileCode").equals(db.codes.get(mobile)))
            return fail("验证码错误");
        for (String[] f : new String[][]{{"userName", name}, {"mobile", mobile}, {"email", email}})
            if (!f[1].isEmpty() && db.find("users", f[0], f[1]) != null) return fail("该账号已注册");
        String shown = !name.isEmpty() ? name : !mobile.isEmpty() ? mobile : email;
        JsonObject u = db.add("users", "userId", obj("userName", name, "password", pwd, "realName", shown, "displayName", shown,
                "mobile", mobile, "email", email, "picImg", "images/avatar/default.png", "isAdmin", 0,
                "joinDate", "", "oneDepartmentId", 0, "twoDepartmentId", 0, "threeDepartmentId", 0, "fourDepartmentId", 0,
                "jobNum", "", "idCardNo", "", "duty", "2", "dues", "0.0", "balance", "0.0",
                "lastSystemTime", String.valueOf(System.currentTimeMillis())));
        db.codes.remove(mobile);
        return ok(obj("user", Store.pick(u, "userId", "displayName", "picImg", "lastSystemTime")));
    }

    /** The user as queryUserById gives it (LoginPageEntity.EntityBean.UserBean). */
    static JsonObject userView(Store db, JsonObject u) {
        String join = s(u, "joinDate");
        JsonObject v = Store.pick(u, "userId", "isAdmin", "joinDate", "realName", "picImg", "userName", "displayName", "jobNum",
                "idCardNo", "mobile", "email", "duty", "dues", "oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId");
        v.addProperty("year", years(join));
        v.addProperty("flag", birthdayToday(join));
        v.add("departNames", obj("twoName", deptName(db, i(u, "twoDepartmentId")), "threeName", deptName(db, i(u, "threeDepartmentId")),
                "fourName", deptName(db, i(u, "fourDepartmentId"))));
        return v;
    }

    static String deptName(Store db, int id) {
        return s(db.find("departments", "departmentId", id), "departmentName");
    }

    /** Whole years since the date ("yyyy-MM-dd..."), 0 when there is none. */
    static int years(String date) {
        if (date.length() < 10) return 0;
        LocalDate d = LocalDate.parse(date.substring(0, 10));
        return Math.max(0, d.until(LocalDate.now()).getYears());
    }

    static boolean birthdayToday(String date) {
        return date.length() >= 10 && date.substring(5, 10).equals(LocalDate.now().toString().substring(5));
    }
}
