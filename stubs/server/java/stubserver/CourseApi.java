// Stand-in server (not the real backend): the course list with its filters, sorts and paging; search words,
// subject index, course details, catalogue, play urls, comments, favourites, a package's bargain (the user's first cut,
// then read back), coupons and orders (made unpaid; paid from the balance when it covers them, or when the app reports an Alipay payment).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.function.Predicate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class CourseApi {

    static void register(StubServer srv) {
        more(srv);
        Store db = srv.store;
        srv.on("/webapp/cou/list", r -> {
            int subject = r.num("subjectId", 0), teacher = r.num("teacherId", 0);
            String sell = r.str("sellType"), name = r.str("courseName");
            boolean free = r.str("isFree").equals("true"), bargain = r.str("isBargainIng").equals("true"), audition = r.str("queryAudition").equals("true"),
                    live = r.str("isLiveing").equals("true"), notStarted = r.str("queryNotStarted").equals("true");
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            JsonArray found = db.where("courses", c -> {
                JsonObject sub = db.find("subjects", "subjectId", i(c, "subjectId"));
                boolean isLive = "LIVE".equals(s(c, "sellType"));
                return (subject <= 0 || i(c, "subjectId") == subject || i(sub, "parentId") == subject)
                        && (sell.isEmpty() || sell.equals(s(c, "sellType"))) && (!free || c.get("currentPrice").getAsDouble() == 0)
                        && s(c, "courseName").contains(name) && (teacher == 0 || c.getAsJsonArray("teacherIds").contains(new com.google.gson.JsonPrimitive(teacher)))
                        && (!bargain || db.find("bargainActivities", "courseId", i(c, "courseId")) != null)
                        && (!audition || hasLesson(c, k -> i(k, "free") == 1)) && (!live || isLive)
                        && (!notStarted || isLive && hasLesson(c, k -> s(k, "appLiveBeginTimeFormat").compareTo(now) > 0));
            });
            switch (r.str("order")) {
                case "FOLLOW": found = HomeApi.sorted(found, "pageViewcount", true); break;
                case "NEW": found = HomeApi.sorted(found, "addTime", true); break;
                case "ASCENDING": found = HomeApi.sorted(found, "currentPrice", false); break;
                case "DESCENDING": found = HomeApi.sorted(found, "currentPrice", true); break;
                default:
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : found) rows.add(row(db, e.getAsJsonObject()));
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            JsonArray parents = new JsonArray();
            for (JsonElement e : db.where("subjects", o -> i(o, "parentId") == 0 && db.find("subjects", "parentId", i(o, "subjectId")) != null)) {
                JsonObject top = pick(e.getAsJsonObject(), "subjectId", "subjectName");
                JsonArray children = new JsonArray();
                for (JsonElement c : db.where("subjects", o -> i(o, "parentId") == i(top, "subjectId")))
                    children.add(pick(c.getAsJsonObject(), "subjectId", "subjectName"));
                top.add("subjectList", children);
                parents.add(top);
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement t : db.table("teachers")) teachers.add(pick(t.getAsJsonObject(), "id", "name"));
            return ok(obj("parentSubjectList", parents, "memberTypeList", new JsonArray(), "teacherList", teachers, "page", p.page,
                    "courseList", p.items, "sellTypeList",
                    Arrays.asList(Arrays.asList("COURSE", "课程"), Arrays.asList("LIVE", "直播"), Arrays.asList("PACKAGE", "套餐"))));
        });
    }

    static void more(StubServer srv) {
        Store db = srv.store;
        srv.onOpen("/webapp/front/searchRecommend", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : db.where("courses", c -> c.get("recommend").getAsBoolean())) out.add(pick(c.getAsJsonObject(), "courseId", "courseName"));
            return ok(out);
        });
        srv.on("/webapp/subj/getSubjectById", r -> {
            JsonObject top = db.find("subjects", "subjectId", r.num("subjectId", 0));
            if (top == null) return fail("没有该专业");
            JsonArray subs = new JsonArray(), imgs = new JsonArray();
            for (JsonElement e : db.where("subjects", o -> i(o, "parentId") == i(top, "subjectId"))) {
                subs.add(pick(e.getAsJsonObject(), "subjectId", "subjectName", "subjectImg", "isExteLink", "exteUrl"));
                imgs.add(s(e.getAsJsonObject(), "subjectImg"));
            }
            return ok(obj("subject", obj("subjectId", i(top, "subjectId"), "subjectName", s(top, "subjectName"), "subjectList", subs, "imgUrls", imgs)));
        });
        srv.on("/webapp/front/couinfo", r -> {
            JsonObject c = db.find("courses", "courseId", r.num("courseId", 0));
            if (c == null) return fail("课程不存在");
            int user = r.num("userId", 0);
            JsonArray teachers = new JsonArray(), pack = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("teacherIds")) {
                JsonObject te = pick(db.find("teachers", "id", t.getAsInt()), "name", "picPath", "education");
                te.addProperty("teachCourseSum", db.where("courses", o -> o.getAsJsonArray("teacherIds").contains(t)).size());
                teachers.add(te);
            }
            if (c.has("packageCourseIds")) for (JsonElement id : c.getAsJsonArray("packageCourseIds"))
                pack.add(pick(db.find("courses", "courseId", id.getAsInt()), "courseId", "logo", "courseName", "currentPrice", "pageViewcount"));
            int freeVideo = 0;
            for (JsonElement ch : c.getAsJsonArray("chapters")) for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList"))
                if (freeVideo == 0 && i(k.getAsJsonObject(), "free") == 1) freeVideo = i(k.getAsJsonObject(), "kpointId");
            JsonObject course = pick(c, "courseId", "courseName", "context", "logo", "pageViewcount", "currentPrice", "sourcePrice");
            course.addProperty("title", s(c, "courseName"));
            JsonObject act = db.find("bargainActivities", "courseId", i(c, "courseId")), mine = act == null ? null : bargainOf(db, user, act);
            return ok(obj("isok", bought(db, user, c), "isFavorites", db.where("favorites", f -> i(f, "userId") == user && i(f, "courseId") == i(c, "courseId")).size() > 0,
                    "freeVideoId", freeVideo, "shareUrl", "http://seldania.example/front/couinfo/" + i(c, "courseId"), "course", course,
                    "teacherList", teachers, "courseListOfPackge", pack, "parentKpointList", c.get("chapters"),
                    "bargainActivityDto", act == null ? null : pick(act, "id", "originalPrice", "lowPrice"), "bargainPublishDto", mine == null ? null : pick(mine, "id")));
        });
        srv.on("/webapp/ajax/bargainPublishAdd", r -> {
            JsonObject act = db.find("bargainActivities", "id", r.num("activityId", 0));
            if (act == null) return fail("砍价活动不存在");
            if (db.find("users", "userId", r.num("userId", 0)) == null) return fail("请先登录");
            JsonObject p = bargainOf(db, r.num("userId", 0), act);
            if (p == null) p = db.add("bargainPublishes", "id", obj("activityId", i(act, "id"), "userId", r.num("userId", 0),
                    "bargainSumMoney", act.get("firstCut").getAsDouble(), // the user's own first cut
                    "endTime", LocalDateTime.now().withNano(0).plusHours(i(act, "hours")).toString().replace('T', ' ')));
            return ok(bargain(db, p));
        });
        srv.on("/webapp/ajax/getBargainPublish", r -> {
            JsonObject p = db.find("bargainPublishes", "id", r.num("bargainPublishId", 0));
            return p == null ? fail("砍价不存在") : ok(bargain(db, p));
        });
        srv.on("/webapp/front/kpoint", r -> {
            JsonObject c = db.find("courses", "courseId", r.num("courseId", 0));
            if (c == null) return fail("课程不存在");
            return ok(obj("isok", bought(db, r.num("userId", 0), c), "parentKpointList", c.get("chapters")));
        });
        srv.on("/webapp/video/url", r -> {
            int id = r.num("kpointId", 0);
            for (JsonElement ce : db.table("courses")) for (JsonElement ch : ce.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonArray points = new JsonArray();   // the chapter (a live chapter plays) and its lessons
                points.add(ch);
                points.addAll(ch.getAsJsonObject().getAsJsonArray("kpointList"));
                for (JsonElement ke : points) {
                    JsonObject k = ke.getAsJsonObject();
                    if (i(k, "kpointId") != id) continue;
                    JsonObject user = db.find("users", "userId", r.num("userId", 0));
                    if (i(k, "free") != 1 && !bought(db, r.num("userId", 0), ce.getAsJsonObject())) return fail("请先购买该课程");
                    String type = s(k, "fileType");
                    if (type.equals("LIVE")) return ok(obj("type", "LIVE", "videotype", "baijiayun", "isRecord", false, "url", "",
                            "roomId", "room" + id, "userName", s(user, "realName"), "student_code", "stu" + id));
                    return ok(obj("type", type, "videotype", "INXEDUCLOUD", "url", "http://seldania.example/" + s(k, "videoUrl"), "kpointName", s(k, "name")));
                }
            }
            return fail("课时不存在");
        });
        srv.on("/webapp/ajax/queryCommon", r -> {
            JsonArray rows = new JsonArray(), all = db.where("comments", o -> i(o, "courseId") == r.num("otherId", 0));
            for (int n = all.size() - 1; n >= 0; n--) { // newest first
                JsonObject row = pick(all.get(n).getAsJsonObject(), "content", "addTime");
                JsonObject u = db.find("users", "userId", i(all.get(n).getAsJsonObject(), "userId"));
                row.addProperty("userName", s(u, "realName"));
                row.addProperty("picImg", s(u, "picImg"));
                rows.add(row);
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("commentList", p.items, "page", p.page));
        });
        srv.on("/webapp/ajax/addcomment", r -> {
            if (r.str("content").trim().isEmpty()) return fail("评论内容不能为空");
            if (db.find("users", "userId", r.num("userId", 0)) == null) return fail("请先登录");
            db.add("comments", "commentId", obj("courseId", r.num("otherId", 0), "userId", r.num("userId", 0), "content", r.str("content"),
                    "addTime", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
            return answer("评论成功");
        });
        srv.on("/webapp/user/createfavorites", r -> {
            int user = r.num("userId", 0), course = r.num("courseId", 0);
            if (db.find("users", "userId", user) == null) return fail("请先登录");
            if (db.where("favorites", f -> i(f, "userId") == user && i(f, "courseId") == course).size() > 0) return fail("已收藏");
            db.table("favorites").add(obj("userId", user, "courseId", course));
            return answer("收藏成功");
        });
        srv.on("/webapp/user/deleteFaveorite", r -> {
            int user = r.num("userId", 0), course = r.num("courseId", 0);
            JsonArray found = db.where("favorites", f -> i(f, "userId") == user && i(f, "courseId") == course);
            for (JsonElement e : found) db.table("favorites").remove(e);
            return found.size() > 0 ? answer("取消收藏成功") : fail("没有该收藏");
        });
        srv.on("/webapp/coupon/queryByCourse", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.str("courseId").split(","))
                for (JsonElement e : usable(db, r.num("userId", 0), Integer.parseInt(id.trim())))
                    if (!out.contains(e)) out.add(e);
            JsonArray shown = new JsonArray();
            for (JsonElement e : out) shown.add(coupon(e.getAsJsonObject()));
            return ok(shown);
        });
        srv.on("/webapp/coupon/check", r -> {
            JsonObject order = db.find("orders", "orderNo", r.str("requestId"));
            int course = order != null ? order.getAsJsonArray("courseIds").get(0).getAsInt() : r.num("courseIds", 0);
            JsonObject c = db.find("courses", "courseId", course), cp = null;
            for (JsonElement e : usable(db, r.num("userId", 0), course)) if (code(e.getAsJsonObject()).equals(r.str("couponCode"))) cp = e.getAsJsonObject();
            if (c == null || cp == null) return fail("优惠券不可用");
            double price = c.get("currentPrice").getAsDouble(), off = cp.get("amount").getAsDouble();
            if (price < cp.get("limitAmount").getAsDouble()) return fail("未满足优惠券使用金额");
            return ok(obj("payprice", String.valueOf(Math.max(0, price - off)), "yhmoney", String.valueOf(off), "tempPrice", String.valueOf(price)));
        });
        srv.on("/webapp/user/payassociator", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0)), sale = db.find("memberSales", "id", r.num("memberSaleId", 0));
            if (u == null || sale == null) return fail("会员信息不存在");
            return ok(obj("memberSale", sale, "authTime", MeApi.memberEnd(db, i(u, "userId")), "userAccount", obj("balance", s(u, "balance"))));
        });
        srv.on("/webapp/addOrder", r -> {
            JsonObject u = db.find("users", "userId", r.num("userId", 0));
            if (u == null) return fail("请先登录");
            String type = r.str("orderType");
            JsonArray ids = new JsonArray();
            double amount;
            JsonObject cp = null;
            if (type.equals("COURSE")) {
                JsonObject c = db.find("courses", "courseId", r.num("otherId", 0));
                if (c == null) return fail("课程不存在");
                ids.add(i(c, "courseId"));
                amount = c.get("currentPrice").getAsDouble();
                JsonObject act = db.find("bargainActivities", "courseId", i(c, "courseId")), mine = act == null ? null : bargainOf(db, i(u, "userId"), act);
                if (mine != null && i(mine, "id") == r.num("bargainPublishId", 0)) amount -= mine.get("bargainSumMoney").getAsDouble(); // the user's bargain
                for (JsonElement e : usable(db, i(u, "userId"), i(c, "courseId")))
                    if (code(e.getAsJsonObject()).equals(r.str("couponcode")) && amount >= e.getAsJsonObject().get("limitAmount").getAsDouble()) cp = e.getAsJsonObject();
                if (cp != null) amount = Math.max(0, amount - cp.get("amount").getAsDouble());
            } else if (type.equals("MEMBER")) {
                JsonObject sale = db.find("memberSales", "id", r.num("otherId", 0));
                if (sale == null) return fail("会员信息不存在");
                amount = sale.get("price").getAsDouble();
            } else if (type.equals("ACCOUNT")) {
                amount = r.num("otherId", 0);
                if (amount < 5) return fail("充值最少金额在5元以上");
            } else return fail("订单类型错误");
            JsonObject order = db.add("orders", "orderId", obj("orderNo", "SO" + System.nanoTime(), "userId", i(u, "userId"), "orderType", type,
                    "states", "INIT", "payType", r.str("payType"), "createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '),
                    "otherId", r.str("otherId"), "sumMoney", String.valueOf(amount), "orderAmount", amount,
                    "couponCodeId", cp == null ? 0 : i(cp, "couponId"), "courseIds", ids, "memberSaleId", type.equals("MEMBER") ? r.num("otherId", 0) : 0));
            return payOrPending(db, u, order, r.str("payType"));
        });
        srv.on("/webapp/order/repay", r -> {
            JsonObject order = db.find("orders", "orderId", r.num("orderId", 0));
            if (order == null || !s(order, "states").equals("INIT")) return fail("订单不存在或已支付");
            order.addProperty("payType", r.str("payType"));
            return payOrPending(db, db.find("users", "userId", i(order, "userId")), order, r.str("payType"));
        });
        srv.on("/webapp/order/payStatus", r -> {
            JsonObject order = db.find("orders", "orderNo", r.str("out_trade_no"));
            if (order == null || i(order, "userId") != r.num("userId", 0)) return fail("订单不存在");
            if (s(order, "states").equals("INIT")) paid(db, db.find("users", "userId", i(order, "userId")), order);
            return answer("支付成功");
        });
    }

    /** The user's bargain in the activity, or null. */
    static JsonObject bargainOf(Store db, int user, JsonObject act) {
        JsonArray found = db.where("bargainPublishes", p -> i(p, "userId") == user && i(p, "activityId") == i(act, "id"));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** A bargain as the app reads it: the bargain and what sharing it says. */
    static JsonObject bargain(Store db, JsonObject p) {
        JsonObject c = db.find("courses", "courseId", i(db.find("bargainActivities", "id", i(p, "activityId")), "courseId"));
        return obj("bargainPublish", pick(p, "id", "endTime", "bargainSumMoney"), "bargainShareUrl", "http://seldania.example/front/bargain/" + i(p, "id"),
                "shareInfo", "我在砍价「" + s(c, "courseName") + "」，已砍" + s(p, "bargainSumMoney") + "元，帮我砍一刀");
    }

    static JsonObject answer(String message) {
        return StubServer.answer(true, message, null);
    }

    /** Free, or in a paid order of the user (itself or a package holding it). */
    static boolean bought(Store db, int user, JsonObject c) {
        if (c.get("currentPrice").getAsDouble() == 0) return true;
        for (JsonElement o : db.where("orders", o -> i(o, "userId") == user && s(o, "states").equals("SUCCESS") && s(o, "orderType").equals("COURSE")))
            for (JsonElement d : o.getAsJsonObject().getAsJsonArray("courseIds")) {
                JsonObject paid = db.find("courses", "courseId", d.getAsInt());
                if (i(paid, "courseId") == i(c, "courseId") || paid != null && paid.has("packageCourseIds")
                        && paid.getAsJsonArray("packageCourseIds").contains(c.get("courseId"))) return true;
            }
        return false;
    }

    /** The user's unused coupons for the course. */
    static JsonArray usable(Store db, int user, int course) {
        return db.where("coupons", c -> i(c, "userId") == user && i(c, "status") == 1
                && c.getAsJsonArray("courseIds").contains(new com.google.gson.JsonPrimitive(course)));
    }

    static String code(JsonObject coupon) {
        return String.format("YHQ%06d", i(coupon, "couponId"));
    }

    static JsonObject coupon(JsonObject c) {
        return obj("couponCode", code(c), "amount", s(c, "amount"), "limitAmount", s(c, "limitAmount"), "endTime", s(c, "endTime"));
    }

    /** Paid from the balance when it covers the amount (top-ups never); else unpaid, with what the pay client needs. */
    static JsonObject payOrPending(Store db, JsonObject u, JsonObject order, String payType) {
        double amount = order.get("orderAmount").getAsDouble(), balance = Double.parseDouble(s(u, "balance"));
        if (!s(order, "orderType").equals("ACCOUNT") && (amount == 0 || balance >= amount)) {
            u.addProperty("balance", String.valueOf(balance - amount));
            db.add("accountRecords", "id", obj("userId", i(u, "userId"), "description", "余额支付订单" + s(order, "orderNo"),
                    "formateCreateTime", s(order, "createTime"), "trxAmount", -amount));
            paid(db, u, order);
            return StubServer.answer(true, "支付成功", obj("payState", true));
        }
        String no = s(order, "orderNo");
        // The appid, partnerid, prepayid and sign are made-up fixed strings rather than values
        // issued by WeChat Pay, so the WeChat app cannot complete a real payment with them.
        if (payType.equals("WEIXIN")) return StubServer.answer(true, "订单已提交", obj("payState", false, "appid", "wx-stub", "partnerid", "stub",
                "prepayid", "prepay" + no, "noncestr", no, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub"));
        // The order string carries no sign or sign_type, which Alipay's app payment requires, so
        // the Alipay SDK cannot take a real payment with it; the order is marked paid only when
        // the app later calls payStatus.
        return StubServer.answer(true, "订单已提交", obj("payState", false,
                "param", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount));
    }

    static void paid(Store db, JsonObject u, JsonObject order) {
        order.addProperty("states", "SUCCESS");
        if (s(order, "orderType").equals("ACCOUNT")) {
            u.addProperty("balance", String.valueOf(Double.parseDouble(s(u, "balance")) + order.get("orderAmount").getAsDouble()));
            db.add("accountRecords", "id", obj("userId", i(u, "userId"), "description", "账户充值",
                    "formateCreateTime", s(order, "createTime"), "trxAmount", order.get("orderAmount").getAsDouble()));
        }
        if (s(order, "orderType").equals("MEMBER")) { // days counts months, as the pay screen shows "{days}个月VIP"
            java.time.LocalDate today = java.time.LocalDate.now();
            order.addProperty("beginDate", today.toString());
            order.addProperty("endDate", today.plusMonths(i(db.find("memberSales", "id", i(order, "memberSaleId")), "days")).toString());
        }
        JsonObject cp = db.find("coupons", "couponId", i(order, "couponCodeId"));
        if (cp != null) cp.addProperty("status", 2);
    }

    /** A course as list rows show it, with its teachers' names. */
    /** A lesson of the course's chapters passes the test. */
    static boolean hasLesson(JsonObject c, Predicate<JsonObject> test) {
        for (JsonElement ch : c.getAsJsonArray("chapters"))
            for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList")) if (test.test(k.getAsJsonObject())) return true;
        return false;
    }

    static JsonObject row(Store db, JsonObject c) {
        JsonObject o = pick(c, "courseId", "courseName", "logo", "pageViewcount", "pageBuycount", "currentPrice", "sourcePrice",
                "sellType", "bargainCount", "lessionNum", "addTime");
        StringBuilder names = new StringBuilder();
        for (JsonElement t : c.getAsJsonArray("teacherIds"))
            names.append(names.length() > 0 ? " " : "").append(s(db.find("teachers", "id", t.getAsInt()), "name"));
        o.addProperty("teacherName", names.toString());
        return o;
    }
}
