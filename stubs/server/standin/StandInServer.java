// Stand-in for the servers this project talks to and that can't be had here: the pay SDK's API
// server (with its forum) and its upload address, and the game platform behind the game SDK's
// API_URL. Small in-memory state, answering in the shapes the SDKs parse; each request's token or
// sign is checked the way the SDK makes it. As a billing stand-in it answers unpaid: orders stay
// unpaid, a wallet holds nothing and a card is refused, unless a test's own call (markPaid,
// issueCoupon, markGamePaid) sets it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** The secret the pay SDK signs its requests with. */
    static final String SECRET_KEY = "ccpay_android_secret";

    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer server;
    private final Random random = new Random();
    private int nextId = 1000;

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String[]> quickRegisters = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, JSONObject> issuedCoupons = new HashMap<>();
    final List<String> uploadTokens = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> playLogs = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> faqs = new ArrayList<>();
    final Map<String, JSONObject> sections = new HashMap<>();
    final Map<String, JSONObject> subjects = new java.util.LinkedHashMap<>();
    final Map<String, JSONObject> comments = new java.util.LinkedHashMap<>();
    final List<JSONObject> replies = new ArrayList<>();
    final java.util.Set<String> praises = new java.util.HashSet<>();
    final java.util.Set<String> follows = new java.util.HashSet<>();

    static class Account {
        String id, username, password, phone, realName, idCard, idPhoto;
        boolean signedIn, deleteApplied, playOverDue;
        BigDecimal money = BigDecimal.ZERO;
        final Map<String, String> profile = new TreeMap<>();
        final List<JSONObject> coupons = new ArrayList<>();
        final List<JSONObject> log = new ArrayList<>();
    }

    static class Order {
        String transactionNo, userId, type, channel, coupon;
        BigDecimal amount;
        boolean paid;
    }

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handleApi);
        server.createContext("/upload", this::handleUpload);
        server.createContext("/api/appsdk/", this::handleGame);
        server.setExecutor(Executors.newCachedThreadPool());
        seedContent();
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    final Map<String, String> gameAppKeys = new HashMap<>();
    final Map<String, Integer> contentVersions = new HashMap<>();
    final Map<String, String> hostUrls = new HashMap<>();
    final Map<String, JSONObject> players = new HashMap<>();
    final Map<String, String> playerTokens = new HashMap<>();
    final Map<String, JSONObject> gameOrders = new HashMap<>();
    final Map<String, JSONObject> roles = new HashMap<>();
    final List<JSONObject> roleRecords = new ArrayList<>();
    final List<JSONObject> gameRequests = new ArrayList<>();

    // ---- calls a test makes on the stand-in itself ----

    /** Lets a game in: its SDK_APP_ID and FG_APP_KEY. */
    public synchronized void addGameApp(String sdkAppId, String appKey) {
        gameAppKeys.put(sdkAppId, appKey);
    }

    /** 0 THIRDPARTY, 1 PLATFORM (the default). */
    public synchronized void setContentVersion(String sdkAppId, int version) {
        contentVersions.put(sdkAppId, version);
    }

    public synchronized void setHostUrl(String sdkAppId, String hostUrl) {
        hostUrls.put(sdkAppId, hostUrl);
    }

    public synchronized void markGamePaid(String orderNo) throws JSONException {
        gameOrders.get(orderNo).put("paid", true);
    }

    /** The game platform requests received, in order, as the params posted. */
    public synchronized List<JSONObject> gameRequests() {
        return new ArrayList<>(gameRequests);
    }

    /** The last verification code sent to a phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks an order paid; a recharge credits the wallet. */
    public synchronized void markPaid(String transactionNo) {
        Order order = orders.get(transactionNo);
        order.paid = true;
        Account account = byId(order.userId);
        if ("recharge".equals(order.type)) {
            account.money = account.money.add(order.amount);
        }
        addLog(account, order.type, order.amount, System.currentTimeMillis());
    }

    /** Adds a change-log row dated daysAgo days back. */
    public synchronized void addLogEntry(String userId, String type, String amount, int daysAgo) {
        addLog(byId(userId), type, new BigDecimal(amount), System.currentTimeMillis() - daysAgo * DAY);
    }

    /** Makes a coupon code that a user can exchange once. */
    public synchronized void issueCoupon(String code, String title, String amount) {
        issuedCoupons.put(code, new JSONObject(Map.of("coupon_code", code, "title", title,
                "amount", amount, "status", 1)));
    }

    /** Opens the forum section of an app; returns its id. */
    public synchronized String addSection(String appId, String name) throws JSONException {
        String id = "S" + (nextId++);
        sections.put(id, new JSONObject().put("section_id", id).put("app_id", appId).put("name", name)
                .put("description", name + "的讨论区"));
        return id;
    }

    /** Posts a subject in a section; returns its id. */
    public synchronized String addSubject(String sectionId, String userId, String title, String content,
            boolean recommended) throws JSONException {
        String id = "P" + (nextId++);
        subjects.put(id, new JSONObject().put("id", id).put("section_id", sectionId).put("user_id", userId)
                .put("title", title).put("content", content).put("praise_count", 0).put("comment_count", 0)
                .put("recommended", recommended));
        return id;
    }

    /** Comments on a subject; returns the comment's id. */
    public synchronized String addComment(String subjectId, String userId, String content) throws JSONException {
        String id = "C" + (nextId++);
        comments.put(id, new JSONObject().put("id", id).put("subject_id", subjectId).put("user_id", userId)
                .put("content", content).put("praise_count", 0));
        JSONObject subject = subjects.get(subjectId);
        subject.put("comment_count", subject.optInt("comment_count") + 1);
        return id;
    }

    public synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    public synchronized List<JSONObject> playLogs() {
        return new ArrayList<>(playLogs);
    }

    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized boolean deleteApplied(String userId) {
        return byId(userId).deleteApplied;
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(new String(readBody(ex), StandardCharsets.UTF_8));
        String answer;
        try {
            answer = answerApi(query.get("api"), query.get("token"), new JSONObject(form.get("data")));
        } catch (JSONException | NullPointerException e) {
            send(ex, 400, "bad request");
            return;
        }
        send(ex, 200, answer);
    }

    private synchronized String answerApi(String api, String token, JSONObject data) throws JSONException {
        String[] names = api.split(",");
        StringBuilder tokens = new StringBuilder();
        boolean signed = true;
        for (int i = 0; i < names.length; i++) {
            JSONObject block = data.optJSONObject(names[i]);
            signed &= block != null && sign(block, names[i]).equals(block.optString("token"));
            tokens.append(i > 0 ? "&" : "").append(block == null ? "" : block.optString("token"));
        }
        String expected = names.length == 1 ? tokens.toString() : md5(tokens.toString());
        signed &= expected.equals(token);
        JSONObject reply = new JSONObject();
        for (String name : names) {
            reply.put(name, signed ? answer(name, data.getJSONObject(name)) : fail(403, "签名错误"));
        }
        return reply.toString();
    }

    private void handleUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null ? "" : type.substring(type.indexOf("boundary=") + 9);
        String body = new String(readBody(ex), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int nameAt = part.indexOf("name=\"");
            int headEnd = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || headEnd < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            parts.put(name, part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)));
        }
        synchronized (this) {
            if (!uploadTokens.contains(parts.get("token")) || parts.get("file") == null) {
                send(ex, 401, "{\"error\":\"bad token\"}");
                return;
            }
            uploads.put(parts.get("key"), parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        }
        send(ex, 200, new JSONObject(Map.of("key", parts.get("key"))).toString());
    }

    // ---- the pay API ----

    private JSONObject answer(String name, JSONObject p) throws JSONException {
        Account user = byId(p.optString("user_id"));
        if (name.startsWith("v3.user.send") && name.endsWith("Sms")) {
            String phone = p.has("new_phone") ? p.optString("new_phone") : p.optString("phone");
            smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return okMsg("验证码已发送");
        }
        switch (name) {
            case "v3.user.login":
                for (Account a : accounts.values()) {
                    if ((a.username.equals(p.optString("username")) || p.optString("username").equals(a.phone))
                            && a.password.equals(p.optString("password"))) {
                        a.signedIn = true;
                        return ok(userJson(a));
                    }
                }
                return fail(1001, "用户名或密码错误");
            case "v3.user.registerByUsername":
                if (byName(p.optString("username")) != null) {
                    return fail(1002, "用户名已存在");
                }
                return ok(userJson(newAccount(p.optString("username"), p.optString("password"), null)));
            case "v3.user.registerByPhone":
                if (!codeMatches(p.optString("phone"), p.optString("validate_code"))) {
                    return fail(1003, "验证码错误");
                }
                if (byPhone(p.optString("phone")) != null) {
                    return fail(1002, "该手机号已注册");
                }
                return ok(userJson(newAccount(p.optString("phone"), p.optString("password"), p.optString("phone"))));
            case "v3.sdk.checkAccount":
                return ok(byName(p.optString("username")) != null);
            case "v3.sdk.quickRegisterInfo": {
                String content = "ZC" + (100000 + random.nextInt(900000));
                String[] account = {"u" + (nextId++), Integer.toHexString(random.nextInt())};
                quickRegisters.put(content, account);
                return ok(new JSONObject().put("loop_time", 3).put("send_num", "10690000").put("status", "1")
                        .put("smsSuffixText", content).put("randomUserName", account[0])
                        .put("randomPassword", account[1]).put("registWay", "sms"));
            }
            case "v3.sdk.quickRegister": {
                String[] account = quickRegisters.remove(p.optString("sendContent"));
                if (account == null) {
                    return fail(10105, "尚未收到注册短信");
                }
                newAccount(account[0], account[1], p.optString("phone"));
                return ok(new JSONObject().put("account", account[0]).put("pwd", account[1]));
            }
            case "v3.user.resetPasswordByPhone": {
                Account a = byPhone(p.optString("phone"));
                if (a == null || !codeMatches(a.phone, p.optString("validate_code"))) {
                    return fail(1003, "验证码错误");
                }
                a.password = p.optString("new_password");
                a.signedIn = false;
                return okMsg("密码已重置");
            }
            default:
                break;
        }
        JSONObject forum = answerForum(name, p);
        if (forum != null) {
            return forum;
        }
        if (user == null) {
            return fail(401, "请先登录");
        }
        if (!user.signedIn) {
            return fail(1010, "登录已失效");
        }
        return answerSignedIn(name, p, user);
    }

    private JSONObject answerSignedIn(String name, JSONObject p, Account user) throws JSONException {
        switch (name) {
            case "v3.user.checkCurrentPhoneForUpdatePhone":
                return codeMatches(user.phone, p.optString("validate_code")) ? okMsg("验证成功") : fail(1003, "验证码错误");
            case "v3.user.updatePhone":
                if (user.phone != null && !(user.phone.equals(p.optString("old_phone"))
                        && codeMatches(user.phone, p.optString("old_validate_code")))) {
                    return fail(1003, "原手机验证失败");
                }
                if (!codeMatches(p.optString("new_phone"), p.optString("new_validate_code"))) {
                    return fail(1003, "验证码错误");
                }
                user.phone = p.optString("new_phone");
                return okMsg("手机号已更换");
            case "v3.user.updatePassword":
                if (!user.password.equals(p.optString("old_password"))) {
                    return fail(1004, "原密码错误");
                }
                user.password = p.optString("new_password");
                return okMsg("密码已修改");
            case "v3.account.applyDelete":
                user.deleteApplied = true;
                return okMsg("注销申请已提交");
            case "v3.sdk.profile": {
                JSONObject profile = userJson(user).put("phone", user.phone == null ? "" : user.phone);
                for (Map.Entry<String, String> e : user.profile.entrySet()) {
                    profile.put(e.getKey(), e.getValue());
                }
                return ok(profile);
            }
            case "v3.user.updateProfile":
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (!COMMON_KEYS.contains(key)) {
                        user.profile.put(key, p.optString(key));
                    }
                }
                return okMsg("资料已更新");
            case "v3.sdk.getUserAuthProfile":
                if (user.realName == null) {
                    return fail(404, "尚未实名认证");
                }
                return ok(new JSONObject().put("realName", user.realName).put("idCardNumber", user.idCard)
                        .put("uploadPhotoFlag", user.idPhoto == null ? 0 : 1));
            case "v3.sdkUser.addAuth":
                if (p.optString("real_name").isEmpty() || !p.optString("id_card_number").matches("\\d{17}[\\dXx]")) {
                    return fail(400, "姓名或身份证号码有误");
                }
                user.realName = p.optString("real_name");
                user.idCard = p.optString("id_card_number");
                user.idPhoto = p.optString("id_photo_url", null);
                return okMsg("认证成功");
            default:
                return answerWallet(name, p, user);
        }
    }

    private JSONObject answerWallet(String name, JSONObject p, Account user) throws JSONException {
        Order order = orders.get(p.optString("transaction_no"));
        if (order != null && !order.userId.equals(user.id)) {
            order = null;
        }
        switch (name) {
            case "v3.userWallet.total":
                return ok(new JSONObject().put("ccplay_money", money(user.money)));
            case "v3.sdk.rechargeForm":
                return ok(new JSONObject().put("balance", money(user.money))
                        .put("amounts", new JSONArray(List.of("6", "30", "68", "128")))
                        .put("channels", new JSONArray(List.of("alipay", "wechat", "card"))));
            case "v3.sdk.createRechargeOrder":
                return newOrder(user, "recharge", p.optString("amount"));
            case "v3.sdk.createCustomBuyOrder":
                return newOrder(user, "expense", p.optString("custom_amount"));
            case "v3.sdk.chooseRechargeChannel":
            case "v3.sdk.choosePayChannel":
                if (order == null || order.paid) {
                    return fail(4004, "订单不存在或已支付");
                }
                if (p.has("couponCode")) {
                    if (findCoupon(user, p.optString("couponCode")) == null) {
                        return fail(4005, "优惠券不可用");
                    }
                    order.coupon = p.optString("couponCode");
                }
                order.channel = p.optString("paymentChannelCode");
                return ok(new JSONObject().put("transaction_no", order.transactionNo)
                        .put("pay_url", url() + "/pay/" + order.transactionNo));
            case "v3.sdk.ccplayMoneyPay":
                if (order == null || order.paid) {
                    return fail(4004, "订单不存在或已支付");
                }
                if (user.money.compareTo(order.amount) < 0) {
                    return fail(6001, "余额不足");
                }
                user.money = user.money.subtract(order.amount);
                order.paid = true;
                addLog(user, "expense", order.amount, System.currentTimeMillis());
                return okMsg("支付成功");
            case "v3.sdk.cardRecharge":
                return fail(6002, "充值卡无效");
            case "v3.payment.checkOrderPaid":
                if (order == null) {
                    return fail(4004, "订单不存在");
                }
                return ok(new JSONObject().put("transaction_no", order.transactionNo).put("paid", order.paid));
            case "v3.payment.recordCancelNFailPayment":
                return okMsg("已记录");
            case "v3.sdk.availableCouponList":
                return order == null ? fail(4004, "订单不存在") : ok(coupons(user, 1, 1, Integer.MAX_VALUE));
            case "v3.userCoupon.validList":
                return ok(coupons(user, 1, p.optInt("page"), p.optInt("page_size")));
            case "v3.userCoupon.expiredList":
                return ok(coupons(user, 2, p.optInt("page"), p.optInt("page_size")));
            case "v3.sdk.exchangeCoupon": {
                JSONObject coupon = issuedCoupons.remove(p.optString("code"));
                if (coupon == null) {
                    return fail(4001, "兑换码无效");
                }
                user.coupons.add(coupon);
                return ok(coupon);
            }
            case "v3.userWallet.changeLogList":
                return ok(changeLog(user, p));
            default:
                return answerContent(name, p, user);
        }
    }

    private JSONObject answerContent(String name, JSONObject p, Account user) throws JSONException {
        switch (name) {
            case "v3.sdk.activityMsg":
                return ok(messages.get(0));
            case "v3.sdk.msgList":
                return ok(page(messages, p.optInt("page"), p.optInt("page_size")));
            case "v3.sdk.faqList":
                return ok(new JSONArray(faqs));
            case "v3.sdk.postFeedback":
                if (p.optString("feedback_content").isEmpty()) {
                    return fail(400, "请填写反馈内容");
                }
                feedbacks.add(p);
                return okMsg("感谢您的反馈");
            case "v3.commonservice.getSdkLogOutAdv":
                return ok(new JSONObject().put("image_url", url() + "/adv/logout.png").put("link_url", url() + "/adv"));
            case "v3.sdk.clientPackageDownload":
                return ok(new JSONObject().put("package_name", p.optString("client_package_name"))
                        .put("download_url", url() + "/download/" + p.optString("client_package_name") + ".apk"));
            case "v3.sdk.getDataeyeAppId":
                return ok(new JSONObject().put("dataeye_app_id", "DE" + p.optString("packageId")));
            case "v3.cdn.getImageUploadToken": {
                String token = Long.toHexString(random.nextLong());
                uploadTokens.add(token);
                return ok(new JSONObject().put("uploadToken", token).put("keyPrefix", "images/" + user.id + "/"));
            }
            case "reportLog.developGame.uploadUserPlayLog":
                playLogs.add(p);
                return okMsg("已上报");
            case "v3.sdkUser.saveUserPlayGameOverDue":
                user.playOverDue = true;
                return okMsg("已记录");
            default:
                return answerForumUser(name, p, user);
        }
    }

    // ---- the forum ----

    /** The forum's reads, open to anyone; null for other names. */
    private JSONObject answerForum(String name, JSONObject p) throws JSONException {
        switch (name) {
            case "v3.forum.sectionDetailForSdk":
                for (JSONObject section : sections.values()) {
                    if (section.optString("app_id").equals(p.optString("app_id"))) {
                        return ok(section);
                    }
                }
                return fail(404, "版块不存在");
            case "v3.forum.subjectListBySection":
            case "v3.forum.recommendSubjectList":
            case "v3.search.forumSubject": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject subject : subjects.values()) {
                    if (subject.optString("section_id").equals(p.optString("section_id"))
                            && (!name.endsWith("recommendSubjectList") || subject.optBoolean("recommended"))
                            && (!name.endsWith("forumSubject") || (subject.optString("title")
                            + subject.optString("content")).contains(p.optString("q")))) {
                        list.add(subject);
                    }
                }
                return ok(name.endsWith("recommendSubjectList") ? new JSONArray(list)
                        : page(list, p.optInt("page"), p.optInt("page_size")));
            }
            case "v3.forum.subjectDetail":
                return subjects.containsKey(p.optString("subject_id"))
                        ? ok(subjects.get(p.optString("subject_id"))) : fail(404, "帖子不存在");
            case "v3.forum.subjectCommentList":
                return ok(page(matching(comments.values(), "subject_id", p.optString("subject_id")),
                        p.optInt("page"), p.optInt("page_size")));
            case "v3.forum.subjectCommentDetail":
                return comments.containsKey(p.optString("comment_id"))
                        ? ok(comments.get(p.optString("comment_id"))) : fail(404, "评论不存在");
            case "v3.forum.subjectCommentReplyList":
                return ok(page(matching(replies, "comment_id", p.optString("comment_id")),
                        p.optInt("page"), p.optInt("page_size")));
            default:
                return null;
        }
    }

    private JSONObject answerForumUser(String name, JSONObject p, Account user) throws JSONException {
        switch (name) {
            case "v3.forum.postSubjectCommentReply": {
                if (!comments.containsKey(p.optString("comment_id")) || p.optString("reply_content").isEmpty()) {
                    return fail(400, "回复失败");
                }
                JSONObject reply = new JSONObject().put("id", "R" + (nextId++))
                        .put("comment_id", p.optString("comment_id")).put("user_id", user.id)
                        .put("reply_to_user_id", p.optString("reply_to_user_id"))
                        .put("content", p.optString("reply_content"));
                replies.add(reply);
                return ok(reply);
            }
            case "v3.forum.subjectPraise":
                return praise(user, subjects.get(p.optString("subject_id")), 8000);
            case "v3.forum.subjectCommentPraise":
                return praise(user, comments.get(p.optString("comment_id")), 10001);
            case "v3.user.addFollowForumSectionApp":
                return follows.add(user.id + ":" + sectionOf(p)) ? okMsg("关注成功") : fail(20, "已经关注过了");
            case "v3.user.cancelFollowForumSectionApp":
                return follows.remove(user.id + ":" + sectionOf(p)) ? okMsg("已取消关注") : fail(8, "已经取消关注了");
            case "v3.user.hasFollowForumSectionApp":
                return ok(follows.contains(user.id + ":" + sectionOf(p)) ? 1 : 0);
            default:
                return fail(404, "未知接口 " + name);
        }
    }

    private JSONObject praise(Account user, JSONObject target, int praisedCode) throws JSONException {
        if (target == null) {
            return fail(404, "内容不存在");
        }
        if (!praises.add(user.id + ":" + target.optString("id"))) {
            return fail(praisedCode, "已经赞过了");
        }
        target.put("praise_count", target.optInt("praise_count") + 1);
        return ok(String.valueOf(target.optInt("praise_count")));
    }

    /** The follow requests send the section id under a key their caller picks. */
    private static String sectionOf(JSONObject p) {
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!COMMON_KEYS.contains(key)) {
                return p.optString(key);
            }
        }
        return "";
    }

    private static List<JSONObject> matching(java.util.Collection<JSONObject> rows, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString(key).equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    // ---- the game platform ----

    /** The params each platform path reads, and so signs, beside sdkappid. */
    private static final Map<String, List<String>> GAME_FIELDS = Map.ofEntries(
            Map.entry("platformversion", List.of()),
            Map.entry("login", List.of("username", "password")),
            Map.entry("register", List.of("username", "password")),
            Map.entry("wxlogin", List.of("code")),
            Map.entry("tplogin", List.of("tp_appid")),
            Map.entry("userinfo", List.of("token")),
            Map.entry("logout", List.of("token")),
            Map.entry("createorder", List.of("token", "cp_order_no", "product_id", "product_name", "amount",
                    "server_id", "role_id", "ext")),
            Map.entry("payresult", List.of("token", "order_no", "pay_type")),
            Map.entry("realname", List.of("token", "real_name", "id_card")),
            Map.entry("role", List.of("token", "server_id", "server_name", "role_id", "role_name", "role_level")),
            Map.entry("rolerecord", List.of("token", "server_id", "server_name", "role_id", "role_name",
                    "role_level")),
            Map.entry("roleinfo", List.of("token", "server_id", "role_name")),
            Map.entry("openprep", List.of("login_type")),
            Map.entry("device", List.of("device_id", "model", "os_version", "manufacturer")));

    private void handleGame(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/appsdk/".length());
        JSONObject p = new JSONObject(parseForm(new String(readBody(ex), StandardCharsets.UTF_8)));
        try {
            send(ex, 200, answerGame(path, p).toString());
        } catch (JSONException e) {
            send(ex, 500, e.getMessage());
        }
    }

    private synchronized JSONObject answerGame(String path, JSONObject p) throws JSONException {
        gameRequests.add(p);
        String app = p.optString("sdkappid");
        String appKey = gameAppKeys.get(app);
        if (appKey == null) {
            return gameFail(1403, "应用不存在");
        }
        if (path.equals("gethosturl")) {
            return gameOk("ok", new JSONObject().put("hosturl", hostUrls.getOrDefault(app, url() + "/h5/" + app)));
        }
        if (!GAME_FIELDS.containsKey(path)) {
            return gameFail(1404, "未知接口");
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (String key : GAME_FIELDS.get(path)) {
            signed.put(key, p.optString(key));
        }
        signed.put("sdkappid", app);
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            if (!e.getValue().trim().isEmpty()) {
                sign.append(sign.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (!md5(sign + "&key=" + appKey).equals(p.optString("sign"))) {
            return gameFail(1401, "签名错误");
        }
        JSONObject player = players.get(playerTokens.getOrDefault(p.optString("token"), ""));
        switch (path) {
            case "platformversion":
                return gameOk("ok", new JSONObject().put("version", contentVersions.getOrDefault(app, 1)));
            case "openprep":
                return gameOk("ok", new JSONObject().put("open", 1).put("login_type", p.optString("login_type")));
            case "device":
                return gameOk("已记录", null);
            case "login": {
                JSONObject known = players.get(p.optString("username"));
                if (known == null || !known.optString("password").equals(p.optString("password"))) {
                    return gameFail(1002, "账号或密码错误");
                }
                return signIn(known);
            }
            case "register":
                if (p.optString("username").trim().isEmpty() || p.optString("password").length() < 6) {
                    return gameFail(1003, "账号不能为空，密码至少6位");
                }
                if (players.containsKey(p.optString("username"))) {
                    return gameFail(1004, "账号已存在");
                }
                return signIn(newPlayer(p.optString("username"), p.optString("password")));
            case "wxlogin":
            case "tplogin": {
                String id = path.equals("wxlogin") ? "wx_" + p.optString("code") : "tp_" + p.optString("tp_appid");
                if (id.length() == 3) {
                    return gameFail(1005, "授权失败");
                }
                return signIn(players.containsKey(id) ? players.get(id) : newPlayer(id, ""));
            }
            default:
                break;
        }
        if (player == null) {
            return gameFail(1006, "请先登录");
        }
        return answerGamePlayer(path, p, player);
    }

    private JSONObject answerGamePlayer(String path, JSONObject p, JSONObject player) throws JSONException {
        String roleKey = p.optString("server_id") + ":" + p.optString("role_name");
        switch (path) {
            case "userinfo":
                return gameOk("ok", playerData(player, p.optString("token")));
            case "logout":
                playerTokens.remove(p.optString("token"));
                return gameOk("已退出登录", null);
            case "createorder": {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.optString("amount"));
                } catch (NumberFormatException e) {
                    return gameFail(1007, "金额有误");
                }
                if (amount.signum() <= 0) {
                    return gameFail(1007, "金额有误");
                }
                String orderNo = "FG" + (nextId++);
                gameOrders.put(orderNo, new JSONObject().put("order_no", orderNo).put("uid", player.optString("uid"))
                        .put("amount", money(amount)).put("cp_order_no", p.optString("cp_order_no")).put("paid", false));
                return gameOk("下单成功", new JSONObject().put("order_no", orderNo).put("amount", money(amount))
                        .put("pay_url", url() + "/pay/" + orderNo));
            }
            case "payresult": {
                JSONObject order = gameOrders.get(p.optString("order_no"));
                if (order == null || !order.optString("uid").equals(player.optString("uid"))) {
                    return gameFail(1008, "订单不存在");
                }
                return order.optBoolean("paid") ? gameOk("支付成功", order) : gameFail(1009, "订单未支付");
            }
            case "realname":
                if (p.optString("real_name").isEmpty() || !p.optString("id_card").matches("\\d{17}[\\dXx]")) {
                    return gameFail(1010, "姓名或身份证号码有误");
                }
                player.put("real_name", p.optString("real_name")).put("id_card", p.optString("id_card"));
                return gameOk("认证成功", null);
            case "role":
                roles.put(roleKey, copy(p, GAME_FIELDS.get("role")).put("uid", player.optString("uid")));
                return gameOk("角色已上报", null);
            case "rolerecord":
                roleRecords.add(copy(p, GAME_FIELDS.get("rolerecord")).put("uid", player.optString("uid")));
                return gameOk("角色记录已上报", null);
            case "roleinfo":
                return roles.containsKey(roleKey) ? gameOk("ok", roles.get(roleKey)) : gameFail(1011, "角色不存在");
            default:
                return gameFail(1404, "未知接口");
        }
    }

    private JSONObject newPlayer(String username, String password) throws JSONException {
        JSONObject player = new JSONObject().put("uid", String.valueOf(nextId++)).put("username", username)
                .put("password", password);
        players.put(username, player);
        return player;
    }

    private JSONObject signIn(JSONObject player) throws JSONException {
        String token = Long.toHexString(random.nextLong());
        playerTokens.put(token, player.optString("username"));
        return gameOk("登录成功", playerData(player, token));
    }

    private static JSONObject playerData(JSONObject player, String token) throws JSONException {
        return new JSONObject().put("uid", player.optString("uid")).put("username", player.optString("username"))
                .put("api_token", token);
    }

    private static JSONObject copy(JSONObject p, List<String> keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            if (!key.equals("token")) {
                out.put(key, p.optString(key));
            }
        }
        return out;
    }

    static JSONObject gameOk(String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("errno", 1001).put("msg", msg).put("code", 200).put("data", data);
    }

    static JSONObject gameFail(int errno, String msg) throws JSONException {
        return new JSONObject().put("errno", errno).put("msg", msg).put("code", errno);
    }

    // ---- state helpers ----

    private static final List<String> COMMON_KEYS = List.of("apiKey", "developerKey", "packageId", "user_id",
            "sdk_packageName", "sdk_versionCode", "channelId", "token");

    private void seedContent() {
        for (int i = 1; i <= 3; i++) {
            messages.add(new JSONObject(Map.of("id", String.valueOf(i), "title", "公告" + i,
                    "content", "第" + i + "条公告", "url", "", "created_at", "2026-12-0" + i)));
        }
        String[][] faq = {{"1", "账号", "忘记密码怎么办", "用绑定的手机重置密码"},
                {"2", "充值", "充值未到账", "请联系客服"}, {"1", "账号", "如何注销账号", "在账号设置中申请注销"}};
        for (int i = 0; i < faq.length; i++) {
            faqs.add(new JSONObject(Map.of("id", String.valueOf(i + 1), "category_id", faq[i][0],
                    "category_name", faq[i][1], "question", faq[i][2], "answer", faq[i][3])));
        }
    }

    private Account newAccount(String username, String password, String phone) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.username = username;
        a.password = password;
        a.phone = phone;
        a.signedIn = true;
        accounts.put(a.id, a);
        return a;
    }

    private Account byId(String id) {
        return accounts.get(id);
    }

    private Account byName(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private JSONObject newOrder(Account user, String type, String amount) throws JSONException {
        Order order = new Order();
        try {
            order.amount = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return fail(400, "金额有误");
        }
        if (order.amount.signum() <= 0) {
            return fail(400, "金额有误");
        }
        order.transactionNo = "T" + (nextId++);
        order.userId = user.id;
        order.type = type;
        orders.put(order.transactionNo, order);
        return ok(new JSONObject().put("transaction_no", order.transactionNo).put("amount", money(order.amount)));
    }

    private JSONObject findCoupon(Account user, String code) {
        for (JSONObject c : user.coupons) {
            if (c.optString("coupon_code").equals(code) && c.optInt("status") == 1) {
                return c;
            }
        }
        return null;
    }

    private JSONArray coupons(Account user, int status, int page, int pageSize) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : user.coupons) {
            if (c.optInt("status") == status) {
                list.add(c);
            }
        }
        return page(list, page, pageSize);
    }

    private void addLog(Account account, String type, BigDecimal amount, long time) {
        account.log.add(0, new JSONObject(Map.of("id", String.valueOf(nextId++), "order_type", type,
                "title", "recharge".equals(type) ? "充值" : "消费", "amount", money(amount), "time", time,
                "created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(time))));
    }

    /** order_type: all, recharge or expense; time_type: day, week, month or three_month. */
    private JSONArray changeLog(Account user, JSONObject p) {
        Map<String, Integer> days = Map.of("day", 1, "week", 7, "month", 30, "three_month", 90);
        long since = System.currentTimeMillis() - days.getOrDefault(p.optString("time_type"), 1) * DAY;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : user.log) {
            String type = p.optString("order_type");
            if (row.optLong("time") >= since && ("all".equals(type) || row.optString("order_type").equals(type))) {
                list.add(row);
            }
        }
        return page(list, p.optInt("page"), p.optInt("page_size"));
    }

    private static JSONArray page(List<JSONObject> list, int page, int pageSize) {
        JSONArray out = new JSONArray();
        long from = (long) Math.max(page - 1, 0) * pageSize;
        for (long i = from; i < Math.min(list.size(), from + pageSize); i++) {
            out.put(list.get((int) i));
        }
        return out;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static JSONObject userJson(Account a) throws JSONException {
        return new JSONObject().put("user_id", a.id).put("username", a.username);
    }

    // ---- protocol helpers ----

    static JSONObject ok(Object results) throws JSONException {
        return new JSONObject().put("isSuccess", true).put("code", 200).put("msg", "ok").put("results", results);
    }

    static JSONObject okMsg(String msg) throws JSONException {
        return new JSONObject().put("isSuccess", true).put("code", 200).put("msg", msg).put("results", "");
    }

    static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("isSuccess", false).put("code", code).put("msg", msg);
    }

    /** The token the SDK computes: sorted non-empty key=value pairs, the api name, the secret. */
    static String sign(JSONObject block, String apiName) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> it = block.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = String.valueOf(block.opt(key));
            if (!"token".equals(key) && !value.isEmpty() && !"null".equals(value)) {
                sorted.put(key, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append(apiName).append('&').append(SECRET_KEY).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
