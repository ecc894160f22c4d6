// Stand-in server (not the real backend): the user's own pages - account, profile, messages, coupons, orders,
// courses, favourites, membership, invitations, course cards, feedback (login/register are in StartApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class MeApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        Map<String, JsonObject> forgetTokens = new ConcurrentHashMap<>();
        srv.on("/webapp/queryUnReadLetter", r -> {
            int user = r.num("userId", 0);
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : db.where("letters", l -> i(l, "userId") == user && i(l, "status") == 0))
                out.add(pick(e.getAsJsonObject(), "id", "content", "addTime", "status"));
            return ok(out);
        });

        // ---- third-party identities: a profile per loginValue + profileType, bound to a user (userId) or not (0) ----
        srv.on("/webapp/thirdLogin/return", r -> {
            String value = r.str("loginValue"), type = r.str("profileType");
            if (value.isEmpty() || type.isEmpty()) return fail("第三方登录失败");
            JsonArray had = db.where("userProfiles", o -> s(o, "loginValue").equals(value) && s(o, "profileType").equals(type));
            JsonObject p = had.size() > 0 ? had.get(0).getAsJsonObject() : db.add("userProfiles", "userProfileId",
                    obj("profileType", type, "loginValue", value, "avatar", r.str("avator"), "name", r.str("name"), "userId", 0));
            JsonObject u = db.find("users", "userId", i(p, "userId"));
            if (u == null) return ok(obj("isBinding", "false", "userProfileId", i(p, "userProfileId"), "userProfileAvatar", s(p, "avatar")));
            return ok(obj("isBinding", "true", "user", pick(u, "userId", "displayName", "picImg", "lastSystemTime")));
        });
        srv.on("/webapp/user/bundingOld", r -> {
            JsonObject p = db.find("userProfiles", "userProfileId", r.num("userProfileId", 0));
            JsonObject u = account(db, r.str("account"));
            if (p == null) return fail("第三方账号不存在");
            if (u == null || !s(u, "password").equals(r.str("password"))) return fail("账号或密码错误");
            p.addProperty("userId", i(u, "userId"));
            return ok(pick(u, "userId", "displayName"));
        });
        srv.on("/webapp/user/bundingNew", r -> {
            JsonObject p = db.find("userProfiles", "userProfileId", r.num("userProfileId", 0));
            if (p == null) return fail("第三方账号不存在");
            JsonObject made = StartApi.createUser(db, r);
            if (!made.get("success").getAsBoolean()) return made;
            p.addProperty("userId", made.getAsJsonObject("entity").getAsJsonObject("user").get("userId").getAsInt());
            return made;
        });

        // ---- password and phone ----
        srv.on("/webapp/user/findPassCheck", r -> {
            String mobile = r.str("mobile");
            JsonObject u = db.find("users", "mobile", mobile);
            if (u == null) return fail("该手机号未注册");
            if (mobile.isEmpty() || !r.str("mobileCode").equals(db.codes.get(mobile))) return fail("验证码错误");
            db.codes.remove(mobile);
            String token = UUID.randomUUID().toString();
            forgetTokens.put(token, u);
            return ok(obj("token", token));
        });
        srv.on("/webapp/user/changePwd", r -> {
            JsonObject u = forgetTokens.get(r.str("forgetToken"));
            if (u == null) return fail("验证已失效，请重新验证");
            if (r.str("password").length() < 6) return fail("密码不能少于六位");
            u.addProperty("password", r.str("password"));
            forgetTokens.remove(r.str("forgetToken"));
            return StubServer.answer(true, "密码修改成功", null);
        });
        srv.on("/webapp/user/changeMobile", r -> {
            JsonObject u = forgetTokens.get(r.str("forgetToken"));
            String mobile = r.str("mobile");
            if (u == null) return fail("验证已失效，请重新验证");
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (db.find("users", "mobile", mobile) != null) return fail("该手机号已注册");
            u.addProperty("mobile", mobile);
            forgetTokens.remove(r.str("forgetToken"));
            return StubServer.answer(true, "手机号修改成功", null);
        });
        srv.on("/webapp/updatePwd", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            if (u == null) return fail("用户不存在");
            if (!s(u, "password").equals(r.str("nowPassword"))) return fail("原密码错误");
            if (r.str("newPassword").length() < 6) return fail("密码不能少于六位");
            if (!r.str("newPassword").equals(r.str("confirmPwd"))) return fail("两次密码不一致");
            u.addProperty("password", r.str("newPassword"));
            return StubServer.answer(true, "密码修改成功", null);
        });

        // ---- profile ----
        srv.on("/webapp/updateUser", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            if (u == null) return fail("用户不存在");
            String mobile = r.str("mobile");
            JsonObject other = db.find("users", "mobile", mobile);
            if (!mobile.isEmpty() && other != null && other != u) return fail("该手机号已注册");
            u.addProperty("email", r.str("email"));
            u.addProperty("realName", r.str("realName"));
            u.addProperty("idCardNo", r.str("isCardNo"));
            u.addProperty("mobile", mobile);
            return StubServer.answer(true, "修改成功", null);
        });
        srv.on("/webapp/user/updateImg", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            String img = r.str("picImg");   // an upload's url (LifeApi's appupload) is kept as a path, as picImg is read
            if (u == null || img.isEmpty()) return fail("修改头像失败");
            u.addProperty("picImg", img.contains("/upload/") ? img.substring(img.indexOf("/upload/") + 1) : img);
            return ok(pick(u, "picImg"));
        });

        // ---- account, coupons, messages ----
        srv.on("/webapp/myAccount", r -> {
            int user = r.num("userId", 0);
            JsonObject u = db.find("users", "userId", user);
            if (u == null) return fail("用户不存在");
            StubServer.Paged p = new StubServer.Paged(newestFirst(db.where("accountRecords", o -> i(o, "userId") == user)), r, 10);
            return ok(obj("accList", p.items, "page", p.page, "userAccount", obj("balance", s(u, "balance"))));
        });
        srv.on("/webapp/myCouPon", r -> {
            int user = r.num("userId", 0), status = r.num("status", 1);
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            int[] sums = new int[4];
            for (JsonElement e : db.where("coupons", c -> i(c, "userId") == user)) sums[Math.min(3, i(e.getAsJsonObject(), "status"))]++;
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.where("coupons", c -> i(c, "userId") == user && i(c, "status") == status)) {
                JsonObject c = pick(e.getAsJsonObject(), "couponId", "title", "amount", "limitAmount", "endTime", "status");
                c.addProperty("couponCode", String.format("YHQ%06d", i(c, "couponId")));
                rows.add(c);
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("noUserdSum", sums[1], "hasUserdSum", sums[2], "overdue", sums[3], "couponList", p.items, "page", p.page));
        });
        srv.on("/webapp/letter", r -> {
            int user = r.num("userId", 0);
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            StubServer.Paged p = new StubServer.Paged(newestFirst(db.where("letters", l -> i(l, "userId") == user)), r, 10);
            JsonArray rows = new JsonArray();
            for (JsonElement e : p.items) {
                rows.add(pick(e.getAsJsonObject(), "id", "content", "addTime", "status"));
                e.getAsJsonObject().addProperty("status", 1);   // read now
            }
            return ok(obj("queryLetterList", rows, "page", p.page));
        });
        srv.on("/webapp/delLetterInbox", r -> {
            JsonObject l = db.find("letters", "id", r.num("id", 0));
            if (l == null || i(l, "userId") != r.num("userId", 0)) return fail("消息不存在");
            db.table("letters").remove(l);
            return StubServer.answer(true, "删除成功", null);
        });

        // ---- courses and orders ----
        srv.on("/webapp/myCourse", r -> {
            int user = r.num("userId", 0);
            String sell = r.str("sellType");
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if ((sell.isEmpty() || sell.equals(s(c, "sellType")) || sell.equals("COURSE") && s(c, "sellType").equals("PACKAGE"))
                        && owns(db, user, i(c, "courseId"))) rows.add(mine(db, c));
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("courseList", p.items, "page", p.page));
        });
        srv.on("/webapp/myOrderList", r -> {
            int user = r.num("userId", 0);
            String state = r.str("state");
            JsonArray rows = new JsonArray();
            for (JsonElement e : newestFirst(db.where("orders", o -> i(o, "userId") == user
                    && (state.isEmpty() || state.equals("ALL") || state.equals(s(o, "states")))))) {
                JsonObject o = pick(e.getAsJsonObject(), "orderId", "orderNo", "states", "orderType", "createTime");
                JsonArray details = new JsonArray();
                for (JsonObject c : courses(db, e.getAsJsonObject()))
                    details.add(pick(c, "courseId", "courseName", "logo", "currentPrice"));
                o.add("trxorderDetailList", details);
                rows.add(o);
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("orderList", p.items, "page", p.page));
        });
        srv.on("/webapp/cancleoder", r -> {
            JsonObject o = db.find("orders", "orderId", r.num("orderId", 0));
            if (o == null) return fail("订单不存在");
            if (!s(o, "states").equals("INIT")) return fail("该订单不能取消");
            o.addProperty("states", "CANCEL");
            return StubServer.answer(true, "订单已取消", null);
        });
        srv.on("/webapp/order/repayInfo", r -> {
            JsonObject o = db.find("orders", "orderId", r.num("orderId", 0));
            if (o == null || !s(o, "states").equals("INIT")) return fail("该订单不能支付");
            JsonArray list = new JsonArray();
            for (JsonObject c : courses(db, o)) {
                JsonObject row = obj("courseId", i(c, "courseId"), "courseName", s(c, "courseName"), "courseLogo", s(c, "logo"),
                        "currentPrice", s(c, "currentPrice"));
                row.add("teacherList", teachers(db, c));
                list.add(row);
            }
            return ok(obj("trxorder", pick(o, "orderAmount", "sumMoney", "orderNo", "couponCodeId", "orderId"), "orderList", list,
                    "memberSale", obj("id", i(o, "memberSaleId")), "couponCodeList", new JsonArray(),
                    "userAccount", obj("balance", s(db.find("users", "userId", i(o, "userId")), "balance"))));
        });

        // ---- favourites (deleteFaveorite is in CourseApi), membership, invitations, cards, feedback ----
        srv.on("/webapp/user/myFavorites", r -> {
            int user = r.num("userId", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.where("favorites", f -> i(f, "userId") == user)) {
                JsonObject c = db.find("courses", "courseId", i(e.getAsJsonObject(), "courseId"));
                if (c != null) rows.add(mine(db, c));
            }
            return ok(obj("favoriteList", rows));
        });
        srv.on("/webapp/user/associator", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            if (u == null) return fail("用户不存在");
            JsonArray sales = new JsonArray();
            for (JsonElement e : db.table("memberSales")) sales.add(pick(e.getAsJsonObject(), "id", "title", "days", "price"));
            return ok(obj("authTime", memberEnd(db, i(u, "userId")), "memberSaleList", sales));
        });
        srv.on("/webapp/user/associatorRecord", r -> {
            int user = r.num("userId", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : newestFirst(db.where("orders", o -> i(o, "userId") == user && s(o, "orderType").equals("MEMBER")
                    && s(o, "states").equals("SUCCESS")))) {
                JsonObject o = e.getAsJsonObject(), sale = db.find("memberSales", "id", i(o, "memberSaleId"));
                rows.add(obj("imageUrlExpand", s(sale, "imageUrl"), "memberTitle", s(sale, "title"), "orderNo", s(o, "orderNo"),
                        "orderCreateTime", s(o, "createTime"), "price", s(o, "sumMoney"), "beginDate", s(o, "beginDate"), "endDate", s(o, "endDate")));
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("memberRecordDTOs", p.items, "page", p.page));
        });
        srv.on("/webapp/uc/myInvite", r -> {
            int user = r.num("userId", 0);
            JsonObject set = db.settings("invite");
            if (db.find("users", "userId", user) == null || set == null) return fail("用户不存在");
            return ok(obj("inviteTitle", s(set, "inviteTitle"), "inviteContent", s(set, "inviteContent"),
                    "inviteLogo", s(set, "inviteLogo"), "inviteUrl", s(set, "inviteUrl") + "?inviteUserId=" + user));
        });
        srv.on("/webapp/course/activationcard", r -> {
            int user = r.num("userId", 0);
            JsonObject card = db.find("courseCards", "cardCode", r.str("cardCode"));
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            if (card == null || !s(card, "cardPassword").equals(r.str("cardPassword"))) return fail("卡号或密码错误");
            if (i(card, "userId") != 0) return fail("该卡已被使用");
            card.addProperty("userId", user);
            JsonArray ids = new JsonArray();
            ids.add(i(card, "courseId"));
            JsonObject o = db.add("orders", "orderId", obj("userId", user, "orderType", "COURSE", "states", "SUCCESS", "payType", "CARD",
                    "createTime", now(), "orderAmount", 0.0, "sumMoney", "0.0", "couponCodeId", 0, "courseIds", ids));
            o.addProperty("orderNo", "CARD" + i(o, "orderId"));
            return StubServer.answer(true, "激活成功", null);
        });
        srv.on("/webapp/feedback/add", r -> {
            if (r.str("content").trim().isEmpty()) return fail("反馈内容不能为空");
            db.add("feedback", "id", obj("userId", r.num("userId", 0), "content", r.str("content"), "contact", r.str("contact"), "addTime", now()));
            return StubServer.answer(true, "感谢您的反馈", null);
        });
    }

    static JsonObject account(Store db, String account) {
        JsonObject u = null;
        for (String field : new String[]{"userName", "mobile", "email"}) if (u == null && !account.isEmpty()) u = db.find("users", field, account);
        return u;
    }

    /** The user's membership end: the last end date of the paid member orders, "" when none runs today or later. */
    static String memberEnd(Store db, int user) {
        String end = "";
        for (JsonElement e : db.where("orders", o -> i(o, "userId") == user && s(o, "orderType").equals("MEMBER")
                && s(o, "states").equals("SUCCESS"))) end = s(e.getAsJsonObject(), "endDate").compareTo(end) > 0 ? s(e.getAsJsonObject(), "endDate") : end;
        return end.compareTo(now().substring(0, 10)) >= 0 ? end : "";
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** Rows by their time field (createTime/formateCreateTime/addTime), newest first. */
    static JsonArray newestFirst(JsonArray rows) {
        List<JsonElement> l = new ArrayList<>();
        rows.forEach(l::add);
        l.sort((a, b) -> time(b).compareTo(time(a)));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    private static String time(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        return s(o, "createTime") + s(o, "formateCreateTime") + s(o, "addTime");
    }

    /** The courses an order holds (courseIds). */
    static List<JsonObject> courses(Store db, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        if (order.has("courseIds")) for (JsonElement id : order.getAsJsonArray("courseIds")) {
            JsonObject c = db.find("courses", "courseId", id.getAsInt());
            if (c != null) out.add(c);
        }
        return out;
    }

    /** Whether a paid order of the user holds the course. */
    static boolean owns(Store db, int user, int course) {
        for (JsonElement e : db.where("orders", o -> i(o, "userId") == user && s(o, "states").equals("SUCCESS")))
            for (JsonObject c : courses(db, e.getAsJsonObject()))
                if (i(c, "courseId") == course) return true;
        return false;
    }

    static JsonArray teachers(Store db, JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement t : c.getAsJsonArray("teacherIds")) out.add(obj("name", s(db.find("teachers", "id", t.getAsInt()), "name")));
        return out;
    }

    /** A course as the me pages show it: teachers by name, a package with its courses. */
    static JsonObject mine(Store db, JsonObject c) {
        JsonObject o = pick(c, "courseId", "courseName", "logo", "sellType", "pageViewcount", "lessionNum", "currentPrice");
        o.add("teacherList", teachers(db, c));
        JsonArray inner = new JsonArray();
        if (c.has("packageCourseIds")) for (JsonElement id : c.getAsJsonArray("packageCourseIds")) {
            JsonObject p = db.find("courses", "courseId", id.getAsInt());
            JsonObject row = obj("courseId", i(p, "courseId"), "title", s(p, "courseName"), "logo", s(p, "logo"),
                    "currentPrice", s(p, "currentPrice"), "pageViewcount", i(p, "pageViewcount"));
            row.add("teacherList", teachers(db, p));
            inner.add(row);
        }
        o.add("courseList", inner);
        return o;
    }
}
