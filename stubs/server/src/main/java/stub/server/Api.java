/*
 * Answers each API path from lists held in memory, seeded once from seed.json by the constructor;
 * nothing is written back, so changes last only while the process runs. call finds the caller from
 * the token or, failing that, the cookie, and runs one switch case in data that reads or changes
 * those lists. It then wraps the result, or a thrown Fail, in the code, msg and data envelope.
 * Unknown paths give null through the NONE marker. strategyPage renders one strategy's content
 * blocks as HTML.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/*
 * The backend's calls for the stand-in Server: state seeded from seed.json, every answer computed from it.
 * A strategy submitted to a channel that has a master waits (sstatus 0) until the master approves it (1) or
 * rejects it (2); lists show approved ones only. haveChannelStatus: 2 = the user is a channel's master, else 0.
 */
class Api {
    private static final int[][] LEVELS = {{1, 2}, {3, 5}, {6, 9}, {10, 999}};
    private static final int PAGE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final JsonObject config;
    private final List<JsonObject> users = new ArrayList<>(), channels = new ArrayList<>(), groups = new ArrayList<>(),
            columns = new ArrayList<>(), strategies = new ArrayList<>(), comments = new ArrayList<>(), messages = new ArrayList<>();
    private final Set<String> likes = new HashSet<>(), collects = new HashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>(), thirdParty = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();

    // Per call: its form fields, the caller (or null), and the session to set on the answer.
    private Map<String, String> p;
    private JsonObject me;
    String session;

    Api() {
        seed = new JsonParser().parse(new InputStreamReader(Api.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(user(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.add(channel(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("groups")) groups.add(fill(e.getAsJsonObject(), "cgcreatetime", 1704067200000L, "cgupdatetime", ""));
        for (JsonElement e : seed.getAsJsonArray("columns")) columns.add(column(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("strategies")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("scontent", gson.toJson(s.get("scontent")));
            strategies.add(strategy(s));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("likes")) likes.add(e.getAsJsonArray().get(0) + ":" + e.getAsJsonArray().get(1));
        for (JsonElement e : seed.getAsJsonArray("collects")) collects.add(e.getAsJsonArray().get(0) + ":" + e.getAsJsonArray().get(1));
    }

    private JsonObject android() {
        return config.getAsJsonObject("version").getAsJsonObject("android");
    }

    int androidVersion() {
        return android().get("avversion").getAsInt();
    }

    void setAndroidVersion(int v) {
        android().addProperty("avversion", v);
        android().addProperty("avversionstr", "" + v);
    }

    /** The answer (envelope JSON) to an API call, or null if the path is not an API call. */
    String call(String path, Map<String, String> params, String token, String cookie) {
        p = params;
        session = null;
        Integer uid = token != null && tokens.containsKey(token) ? tokens.get(token) : cookie == null ? null : tokens.get(cookie);
        me = uid == null ? null : find(users, "uid", uid);
        msg = "成功";
        int code = 200;
        JsonElement data;
        try {
            Object d = data(path);
            if (d == NONE) return null;
            data = d == null ? JsonNull.INSTANCE : gson.toJsonTree(d);
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            data = f.data;
        }
        JsonObject out = obj("code", code, "msg", msg, "data", data, "path", path, "requestId", UUID.randomUUID().toString(), "timestamp", System.currentTimeMillis());
        return gson.toJson(out);
    }

    private static final Object NONE = new Object();
    private String msg;

    private Object data(String path) {
        JsonObject ch, s, u, c;
        switch (path) {
            // ---- /authorize
            case "/authorize/getAppConfig":
                return config;
            case "/authorize/sendVerificationCode":
                if (!s("phone").matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                codes.put(s("phone"), String.format("%06d", random.nextInt(1000000)));
                // No SMS is sent here. The six-digit code only goes to standard output and into
                // codes, where checkCode looks it up, so a test login reads the code from the
                // server's console.
                System.out.println("SMS to " + s("phone") + ": verification code " + codes.get(s("phone")));
                msg = "验证码已发送";
                return null;
            case "/authorize/phoneLogin":
                checkCode();
                u = first(users, o -> str(o, "uphone").equals(s("phone")));
                if (u == null) u = add(users, user(obj("uid", nextId(users, "uid"), "unickname", "用户" + s("phone").substring(7), "uphone", s("phone"))));
                msg = "登录成功";
                return login(u);
            case "/authorize/verifyToken":
                if (!tokens.containsKey(s("token"))) throw new Fail(401, "登录已过期，请重新登录");
                return login(find(users, "uid", tokens.get(s("token"))));
            case "/authorize/thirdPartyLogin":
                // Any non-empty code is taken as a successful login, and no WeChat or QQ server is
                // asked to confirm it. The first call with a given type and code pair creates a
                // user, and later calls with the same pair log in as that same user.
                if (s("code").isEmpty()) throw new Fail(400, "登录失败");
                String key = s("thirdPartyType") + ":" + s("code");
                if (!thirdParty.containsKey(key)) {
                    int id = nextId(users, "uid");
                    add(users, user(obj("uid", id, "unickname", ("wx".equals(s("thirdPartyType")) ? "微信用户" : "QQ用户") + id)));
                    thirdParty.put(key, id);
                }
                msg = "登录成功";
                return login(find(users, "uid", thirdParty.get(key)));

            // ---- /user
            case "/user/thirdPartyBoundPhone":
                need();
                checkCode();
                u = first(users, o -> str(o, "uphone").equals(s("phone")));
                if (u != null && u != me) {
                    // the phone already has an account: the third-party login moves to it
                    for (Map.Entry<String, Integer> e : thirdParty.entrySet()) if (e.getValue() == id(me, "uid")) e.setValue(id(u, "uid"));
                    tokens.values().removeIf(v -> v == id(me, "uid"));
                    users.remove(me);
                    me = u;
                }
                me.addProperty("uphone", s("phone"));
                msg = "绑定成功";
                return login(me);
            case "/user/certification":
                need();
                if (s("realname").isEmpty() || s("idcard").isEmpty()) throw new Fail(400, "参数不能为空");
                me.addProperty("urealname", s("realname"));
                me.addProperty("uidcard", s("idcard"));
                me.addProperty("ucertification", true);
                msg = "认证成功";
                return null;
            case "/user/editUserInfo":
                need();
                me.addProperty("usignature", s("signature"));
                me.addProperty("uupdatetime", now());
                msg = "修改成功";
                return null;
            case "/user/findUserMsgByPutUserId":
                need(obj("list", new JsonArray()));
                return page(filter(messages, m -> id(m, "umput") == id(me, "uid"), "umcreatetime"), this::messageOut);
            case "/user/readUserMsgByMsgId":
                need();
                JsonObject m = find(messages, "umid", i("id"));
                if (m == null || id(m, "umput") != id(me, "uid")) throw new Fail(400, "消息不存在");
                m.addProperty("umstatus", true);
                m.addProperty("umreadtime", System.currentTimeMillis());
                return messageOut(m);

            // ---- /channel
            case "/channel/findAllChannel": {
                JsonArray list = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("sectionTypes")) {
                    int type = id(t.getAsJsonObject(), "id");
                    List<JsonObject> in = filter(channels, o -> id(o, "csectiontype") == type, null);
                    if (!in.isEmpty()) list.add(obj("group", str(t.getAsJsonObject(), "name"), "channelList", in));
                }
                return list;
            }
            case "/channel/findChannelInfoById":
                ch = channel("id");
                int exp = me == null ? 0 : exp(id(me, "uid"), id(ch, "cid"));
                return obj("channel", ch, "channelTitle", me == null ? "" : title(ch, level(exp)), "channelLevel", me == null ? 0 : level(exp),
                        "channelExp", exp, "haveChannelStatus", me == null ? 0 : status(me));
            case "/channel/findChannelHomeCarouselByChannelId": {
                ch = channel("id");
                JsonArray list = new JsonArray();
                if (!str(ch, "cpopularizebanner").isEmpty() && Long.parseLong(str(ch, "cpopularizeexpire")) >= System.currentTimeMillis()) {
                    list.add(obj("type", 2, "carousel", str(ch, "cpopularizebanner"),
                            "data", obj("sid", 0, "stitle", str(ch, "czhname"), "simg", "", "cpopularizeimg", str(ch, "cpopularizeimg"))));
                }
                for (JsonObject x : filter(published(id(ch, "cid")), o -> true, "sread").subList(0, Math.min(3, published(id(ch, "cid")).size()))) {
                    JsonObject d = strategyOut(x);
                    d.addProperty("cpopularizeimg", "");
                    list.add(obj("type", 1, "carousel", "", "data", d));
                }
                return list;
            }
            case "/channel/findFirstChannelColumn": {
                int cid = id(channel("id"), "cid");
                return map(filter(columns, o -> id(o, "ccchannelid") == cid && id(o, "cclevel") == 1, "-ccsort"), this::firstColumnOut);
            }
            case "/channel/findSecondaryChannelColumnByFirstChannelColumnId": {
                int first = id(get(columns, "ccid", i("id"), "栏目"), "ccid");
                return map(filter(groups, g -> id(g, "cgcolumnid") == first, "-cgid"), g -> {
                    JsonObject out = g.deepCopy();
                    out.add("channelColumns", gson.toJsonTree(filter(columns, o -> id(o, "ccgroupid") == id(g, "cgid") && id(o, "ccparentid") == first, "-ccsort")));
                    return out;
                });
            }
            case "/channel/findChannelGroupByColumnId":
                return filter(groups, g -> id(g, "cgcolumnid") == i("id"), "-cgid");
            case "/channel/findLeaderboardByChannel": {
                ch = channel("id");
                JsonArray list = new JsonArray();
                JsonArray titles = ch.getAsJsonArray("channelTitles");
                for (int t = titles.size() - 1; t >= 0; t--) {
                    JsonObject title = titles.get(t).getAsJsonObject();
                    List<JsonObject> ranked = new ArrayList<>();
                    for (JsonObject x : users) {
                        int e = exp(id(x, "uid"), id(ch, "cid"));
                        if (e > 0 && level(e) >= id(title, "ctminlevel") && level(e) <= id(title, "ctmaxlevel")) {
                            ranked.add(fill(shown(x), "channelExp", e, "channelLevel", level(e), "channelTitle", str(title, "ctname")));
                        }
                    }
                    if (!ranked.isEmpty()) list.add(obj("name", str(title, "ctname"), "list", filter(ranked, o -> true, "channelExp")));
                }
                return list;
            }
            case "/channel/findLeaderboardCarousel":
                return seed.get("leaderboardBanners");
            case "/channel/gameTypeTree":
                return seed.get("gameTypes");
            case "/channel/channelWatermarkType":
                return seed.get("watermarkTypes");
            case "/channel/verificationChannelNameDuplicate":
                String field = "zh".equals(s("type")) ? "czhname" : "cenname";
                return obj("isRepeat", first(channels, o -> str(o, field).equalsIgnoreCase(s("channelName").trim())) != null);
            case "/channel/applicationGameChannel":
                need();
                if (s("zhName").isEmpty() || s("enName").isEmpty() || s("icon").isEmpty() || s("background").isEmpty()) throw new Fail(400, "参数不能为空");
                if (first(channels, o -> str(o, "czhname").equalsIgnoreCase(s("zhName")) || str(o, "cenname").equalsIgnoreCase(s("enName"))) != null) {
                    throw new Fail(400, "频道名已存在");
                }
                notMaster();
                ch = add(channels, channel(obj("cid", nextId(channels, "cid"), "czhname", s("zhName"), "cenname", s("enName"), "csectiontype", i("sectionType"),
                        "cmaster", id(me, "uid"), "cicon", s("icon"), "cbackground", s("background"), "cgametypes", s("gameTypes"), "channelTitles", seed.get("defaultTitles"))));
                message(0, id(me, "uid"), id(ch, "cid"), "频道申请", "你申请的频道「" + s("zhName") + "」已通过审核，你是它的频道主。");
                msg = "申请已通过，频道已创建";
                return null;
            case "/channel/applicationMaster":
                need();
                ch = channel("id");
                if (id(ch, "cmaster") != 0) throw new Fail(400, "该频道已有频道主");
                notMaster();
                ch.addProperty("cmaster", id(me, "uid"));
                message(0, id(me, "uid"), id(ch, "cid"), "频道主申请", "你已成为「" + str(ch, "czhname") + "」的频道主。");
                msg = "申请已通过，你已成为频道主";
                return null;
            case "/channel/privateMsgChannelMaster":
                need();
                ch = channel("id");
                if (id(ch, "cmaster") == 0) throw new Fail(400, "该频道还没有频道主");
                if (s("content").isEmpty()) throw new Fail(400, "内容不能为空");
                message(id(me, "uid"), id(ch, "cmaster"), id(ch, "cid"), "", s("content"));
                msg = "发送成功";
                return null;
            case "/channel/findChannelAndCountByCollectStrategy":
                need(new JsonArray());
                return byChannel(o -> collects.contains(id(me, "uid") + ":" + id(o, "sid")));
            case "/channel/findChannelAndCountByMyStrategy":
                need(new JsonArray());
                return byChannel(o -> id(o, "sauthor") == id(me, "uid"));

            // ---- /channel/master: the channel whose master is the caller
            case "/channel/master/findMyChannel":
                return myChannel();
            case "/channel/master/updateMyChannelInfo":
                ch = myChannel();
                for (String f : new String[]{"icon", "background", "watermark"}) if (p.containsKey(f)) ch.addProperty("c" + f, s(f));
                ch.addProperty("cupdatetime", now());
                msg = "修改成功";
                return null;
            case "/channel/master/resignChannelMaster":
                myChannel().addProperty("cmaster", 0);
                msg = "你已卸任频道主";
                return null;
            case "/channel/master/findMyChannelTitle":
                need(new JsonArray());
                return myChannel().get("channelTitles");
            case "/channel/master/updateChannelTitle": {
                ch = myChannel();
                String[] names = s("titles").split(",");
                if (names.length != 4) throw new Fail(400, "请填写四个称号");
                for (int t = 0; t < 4; t++) ch.getAsJsonArray("channelTitles").get(t).getAsJsonObject().addProperty("ctname", names[t].trim());
                msg = "保存成功";
                return null;
            }
            case "/channel/master/findPopularize":
                ch = myChannel();
                return obj("banner", str(ch, "cpopularizebanner"), "img", str(ch, "cpopularizeimg"), "expire", str(ch, "cpopularizeexpire"), "free", id(ch, "cpopularizefree"));
            case "/channel/master/addPopularize": {
                ch = myChannel();
                int hours = i("duration");
                if (s("banner").isEmpty() || s("img").isEmpty() || hours <= 0) throw new Fail(400, "参数不能为空");
                ch.addProperty("cpopularizebanner", s("banner"));
                ch.addProperty("cpopularizeimg", s("img"));
                ch.addProperty("cpopularizeexpire", "" + (System.currentTimeMillis() + hours * 3600000L));
                ch.addProperty("cpopularizefree", Math.max(0, id(ch, "cpopularizefree") - hours));
                msg = "推广已创建";
                return null;
            }
            case "/channel/master/addChannelGroup":
                ch = myChannel();
                c = mine(get(columns, "ccid", i("id"), "栏目"), ch);
                if (s("groupName").trim().isEmpty()) throw new Fail(400, "分组名不能为空");
                add(groups, obj("cgid", nextId(groups, "cgid"), "cgchannelid", id(ch, "cid"), "cgcolumnid", id(c, "ccid"), "cgname", s("groupName").trim(),
                        "cgcreatetime", System.currentTimeMillis(), "cgupdatetime", now()));
                msg = "添加成功";
                return null;
            case "/channel/master/addFirstChannelColumn": {
                int cid = id(myChannel(), "cid");
                if (s("columnName").isEmpty() || s("img").isEmpty()) throw new Fail(400, "参数不能为空");
                c = add(columns, column(obj("ccid", nextId(columns, "ccid"), "ccchannelid", cid, "cclevel", 1, "ccname", s("columnName"), "ccimg", s("img"),
                        "ccsort", nextId(filter(columns, o -> id(o, "ccchannelid") == cid && id(o, "cclevel") == 1, null), "ccsort"))));
                // a new first-level column starts with the group "无" (no group header)
                add(groups, obj("cgid", nextId(groups, "cgid"), "cgchannelid", cid, "cgcolumnid", id(c, "ccid"), "cgname", "无",
                        "cgcreatetime", System.currentTimeMillis(), "cgupdatetime", now()));
                msg = "添加成功";
                return null;
            }
            case "/channel/master/updateFirstChannelColumn":
                c = mine(get(columns, "ccid", i("id"), "栏目"), myChannel());
                if (s("columnName").isEmpty() || s("img").isEmpty()) throw new Fail(400, "参数不能为空");
                c.addProperty("ccname", s("columnName"));
                c.addProperty("ccimg", s("img"));
                c.addProperty("ccupdatetime", now());
                msg = "修改成功";
                return null;
            case "/channel/master/sortFirstChannelColumn": {
                ch = myChannel();
                String[] ids = s("ids").split(",");
                for (int k = 0; k < ids.length; k++) mine(get(columns, "ccid", Integer.parseInt(ids[k].trim()), "栏目"), ch).addProperty("ccsort", k + 1);
                msg = "排序成功";
                return null;
            }
            case "/channel/master/addSecondaryChannelColumn": {
                ch = myChannel();
                JsonObject first = mine(get(columns, "ccid", i("firstColumnId"), "栏目"), ch);
                JsonObject g = group(first);
                if (s("columnName").isEmpty() || s("img").isEmpty()) throw new Fail(400, "参数不能为空");
                add(columns, column(obj("ccid", nextId(columns, "ccid"), "ccchannelid", id(ch, "cid"), "cclevel", 2, "ccparentid", id(first, "ccid"),
                        "ccgroupid", id(g, "cgid"), "ccname", s("columnName"), "ccimg", s("img"), "ccchildname", s("childName"), "ccchildcolor", color(),
                        "ccsort", nextId(filter(columns, o -> id(o, "ccparentid") == id(first, "ccid"), null), "ccsort"))));
                msg = "添加成功";
                return null;
            }
            case "/channel/master/updateSecondaryChannelColumn": {
                c = mine(get(columns, "ccid", i("id"), "栏目"), myChannel());
                JsonObject g = group(find(columns, "ccid", id(c, "ccparentid")));
                if (s("columnName").isEmpty() || s("img").isEmpty()) throw new Fail(400, "参数不能为空");
                c.addProperty("ccgroupid", id(g, "cgid"));
                c.addProperty("ccname", s("columnName"));
                c.addProperty("ccimg", s("img"));
                c.addProperty("ccchildname", s("childName"));
                c.addProperty("ccchildcolor", color());
                c.addProperty("ccupdatetime", now());
                msg = "修改成功";
                return null;
            }
            case "/channel/master/verifyStrategy":
                ch = myChannel();
                s = get(strategies, "sid", i("id"), "攻略");
                if (id(s, "schannelid") != id(ch, "cid") || s.get("sisdel").getAsBoolean()) throw new Fail(400, "攻略不存在");
                boolean pass = "true".equals(s("verifyResult"));
                s.addProperty("sstatus", pass ? 1 : 2);
                s.addProperty("sverifytime", now());
                message(0, id(s, "sauthor"), id(ch, "cid"), "攻略审核", "你的攻略《" + str(s, "stitle") + "》" + (pass ? "已通过审核。" : "未通过审核。"));
                msg = pass ? "已通过" : "已驳回";
                return null;

            // ---- /strategy
            case "/strategy/findHomeStrategyByChannelId":
                return page(published(id(channel("id"), "cid")), this::strategyOut);
            case "/strategy/findByChannelColumnId":
                return page(filter(strategies, o -> id(o, "scolumnid") == i("id") && id(o, "sstatus") == 1 && !o.get("sisdel").getAsBoolean(), "screatetime"), this::strategyOut);
            case "/strategy/findMyCollectStrategyByChannelId":
                need(obj("list", new JsonArray()));
                return page(filter(strategies, o -> id(o, "schannelid") == i("id") && !o.get("sisdel").getAsBoolean()
                        && collects.contains(id(me, "uid") + ":" + id(o, "sid")), "screatetime"), this::strategyOut);
            case "/strategy/findMyStrategyByChannelId":
                need(obj("list", new JsonArray()));
                return page(filter(strategies, o -> id(o, "schannelid") == i("id") && !o.get("sisdel").getAsBoolean()
                        && id(o, "sauthor") == id(me, "uid"), "screatetime"), this::strategyOut);
            case "/strategy/findLowReadStrategyByChannelIdToday":
                need(obj("list", new JsonArray()));
                if (id(channel("id"), "cmaster") != id(me, "uid")) throw new Fail(403, "你不是该频道的频道主", obj("list", new JsonArray()));
                return page(filter(strategies, o -> id(o, "schannelid") == i("id") && id(o, "sstatus") == 0 && !o.get("sisdel").getAsBoolean(), "screatetime"), this::strategyOut);
            case "/strategy/readStrategy":
                s = strategy("id");
                s.addProperty("sread", id(s, "sread") + 1);
                JsonObject read = strategyOut(s);
                read.add("channel", find(channels, "cid", id(s, "schannelid")));
                read.add("author", shown(find(users, "uid", id(s, "sauthor"))));
                return obj("strategy", read, "isLike", me != null && likes.contains(id(me, "uid") + ":" + id(s, "sid")),
                        "isCollect", me != null && collects.contains(id(me, "uid") + ":" + id(s, "sid")));
            case "/strategy/likeOrCancelStrategy":
                need();
                s = strategy("id");
                msg = toggle(likes, id(me, "uid") + ":" + id(s, "sid")) ? "点赞成功" : "已取消点赞";
                return null;
            case "/strategy/collectStrategy":
                need();
                s = strategy("id");
                msg = toggle(collects, id(me, "uid") + ":" + id(s, "sid")) ? "收藏成功" : "已取消收藏";
                return null;
            case "/strategy/findStrategyCommentByStrategyId":
                strategy("id"); // a deleted strategy: 攻略不存在, as its other calls answer
                return page(filter(comments, o -> id(o, "scstrategyid") == i("id"), "sccreatetime"), o -> {
                    JsonObject out = o.deepCopy();
                    JsonObject who = shown(find(users, "uid", id(o, "sccommentator")));
                    who.addProperty("channelTitle", title(channelOf(o), level(exp(id(who, "uid"), id(channelOf(o), "cid")))));
                    out.add("commentator", who);
                    return out;
                });
            case "/strategy/commentStrategy":
                need();
                s = strategy("id");
                if (s("content").trim().isEmpty()) throw new Fail(400, "评论不能为空");
                add(comments, obj("scid", nextId(comments, "scid"), "scstrategyid", id(s, "sid"), "sccommentator", id(me, "uid"),
                        "sccontent", s("content"), "sccreatetime", System.currentTimeMillis()));
                msg = "评论成功";
                return null;
            case "/strategy/submitStrategy": {
                need();
                ch = channel("channelId");
                c = pickedColumn(ch);
                int status = id(ch, "cmaster") == 0 || id(ch, "cmaster") == id(me, "uid") ? 1 : 0;
                add(strategies, strategy(obj("sid", nextId(strategies, "sid"), "schannelid", id(ch, "cid"), "scolumnid", id(c, "ccid"), "sauthor", id(me, "uid"),
                        "stitle", s("title"), "sintroduction", s("introduction"), "simg", s("img"), "scontent", s("content"), "stype", i("type"),
                        "sstatus", status, "sread", 0, "screatetime", System.currentTimeMillis())));
                msg = status == 1 ? "发布成功" : "提交成功，等待频道主审核";
                return null;
            }
            case "/strategy/updateMyStrategy": {
                need();
                s = strategy("id");
                if (id(s, "sauthor") != id(me, "uid")) throw new Fail(403, "只能修改自己的攻略");
                ch = find(channels, "cid", id(s, "schannelid"));
                c = pickedColumn(ch);
                int status = id(ch, "cmaster") == 0 || id(ch, "cmaster") == id(me, "uid") ? 1 : 0;
                for (String[] f : new String[][]{{"stitle", "title"}, {"sintroduction", "introduction"}, {"simg", "img"}, {"scontent", "content"}}) {
                    s.addProperty(f[0], s(f[1]));
                }
                s.addProperty("scolumnid", id(c, "ccid"));
                s.addProperty("stype", i("type"));
                s.addProperty("sstatus", status);
                s.addProperty("supdatetime", now());
                msg = status == 1 ? "修改成功" : "修改成功，等待频道主审核";
                return null;
            }
            case "/strategy/deleteMyStrategy":
                need();
                s = strategy("id");
                if (id(s, "sauthor") != id(me, "uid")) throw new Fail(403, "只能删除自己的攻略");
                s.addProperty("sisdel", true);
                msg = "删除成功";
                return null;

            // ---- /oss
            case "/oss/getStsToken":
                // The key id, secret and token are random hex from SecureRandom, not credentials
                // issued by an STS service, so OSS will refuse requests signed with them. Only
                // expiration, one hour from now, has a usable value.
                return obj("accessKeyId", "STS." + hex(8), "accessKeySecret", hex(16), "securityToken", hex(32),
                        "expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600000L)));
            default:
                return NONE;
        }
    }

    // ---- the strategy page: its content blocks as HTML
    String strategyPage(String id, String platform) {
        JsonObject s = id != null && id.matches("\\d+") ? find(strategies, "sid", Integer.parseInt(id)) : null;
        if (s == null || s.get("sisdel").getAsBoolean()) return null;
        JsonObject author = find(users, "uid", id(s, "sauthor"));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(str(s, "stitle")) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px}img{max-width:100%}.v{position:relative;background:#222;min-height:120px;color:#fff}"
                + ".v span{position:absolute;left:45%;top:40%;font-size:32px}</style></head><body>");
        h.append("<h2>").append(esc(str(s, "stitle"))).append("</h2><p style=\"color:#888\">").append(esc(str(author, "unickname")))
                .append(" · ").append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.get("screatetime").getAsLong()))).append("</p>");
        JsonArray blocks;
        try {
            blocks = new JsonParser().parse(str(s, "scontent")).getAsJsonArray();
        } catch (RuntimeException e) {
            return h.append("<p>").append(esc(str(s, "scontent"))).append("</p></body></html>").toString();
        }
        String[] align = {"left", "center", "right"};
        for (JsonElement e : blocks) {
            JsonObject b = e.getAsJsonObject();
            int type = b.has("contentType") ? b.get("contentType").getAsInt() : 0;
            if (!str(b, "title").isEmpty()) h.append("<h3>").append(esc(str(b, "title"))).append("</h3>");
            if ((type == 1 || type == 2) && !str(b, "img").isEmpty()) {
                double size = b.has("size") ? b.get("size").getAsDouble() : 0;
                h.append("<div style=\"text-align:").append(align[Math.max(0, Math.min(2, b.has("imageAlignment") ? b.get("imageAlignment").getAsInt() : 1))])
                        .append("\"><img src=\"").append(esc(str(b, "img"))).append("\" style=\"width:").append(size > 0 ? (int) (size * 100) : 100).append("%\"></div>");
            } else if (type == 3) {
                String cover = str(b, "img").isEmpty() ? "" : "<img src=\"" + esc(str(b, "img")) + "\" style=\"width:100%\">";
                if ("web".equals(platform)) {
                    h.append("<video src=\"").append(esc(str(b, "videoUrl"))).append("\" controls style=\"width:100%\"></video>");
                } else {
                    h.append("<div class=\"v\" data-url=\"").append(esc(str(b, "videoUrl")))
                            .append("\" onclick=\"window.Myactivity.getvideo(this.getAttribute('data-url'))\">").append(cover).append("<span>&#9654;</span></div>");
                }
            } else if (type == 4) {
                JsonArray imgs = b.has("imglist") ? b.getAsJsonArray("imglist") : new JsonArray();
                JsonArray texts = b.has("imgcontent") ? b.getAsJsonArray("imgcontent") : new JsonArray();
                h.append("<div class=\"g\">");
                for (int k = 0; k < imgs.size(); k++) {
                    h.append("<figure style=\"display:inline-block;width:48%;margin:1%\"><img src=\"").append(esc(imgs.get(k).getAsString()))
                            .append("\" style=\"width:100%\"><figcaption>").append(k < texts.size() ? esc(texts.get(k).getAsString()) : "").append("</figcaption></figure>");
                }
                h.append("</div>");
            }
            if (!str(b, "content").isEmpty()) h.append("<p>").append(esc(str(b, "content")).replace("\n", "<br>")).append("</p>");
        }
        return h.append("</body></html>").toString();
    }

    // ---- shapes of the answers
    private JsonObject login(JsonObject u) {
        String token = null;
        for (Map.Entry<String, Integer> e : tokens.entrySet()) if (e.getValue() == id(u, "uid")) token = e.getKey();
        if (token == null) tokens.put(token = hex(16), id(u, "uid"));
        session = token;
        return obj("token", token, "user", u, "haveChannelStatus", status(u));
    }

    /** A user as others see them: without phone, real name and id card. */
    private static JsonObject shown(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.addProperty("uphone", "");
        out.addProperty("urealname", "");
        out.addProperty("uidcard", "");
        return out;
    }

    private JsonObject strategyOut(JsonObject s) {
        JsonObject out = s.deepCopy();
        out.addProperty("slike", count(likes, s));
        out.addProperty("scriticism", filter(comments, o -> id(o, "scstrategyid") == id(s, "sid"), null).size());
        out.add("channelColumn", find(columns, "ccid", id(s, "scolumnid")));
        return out;
    }

    private JsonObject firstColumnOut(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.add("channelColumns", gson.toJsonTree(filter(columns, o -> id(o, "ccparentid") == id(c, "ccid"), "-ccsort")));
        return out;
    }

    private JsonObject messageOut(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.add("sendUser", id(m, "umsend") == 0 ? user(obj("uid", 0, "unickname", "系统", "uicon", "")) : shown(find(users, "uid", id(m, "umsend"))));
        out.add("putUser", shown(find(users, "uid", id(m, "umput"))));
        return out;
    }

    private JsonArray byChannel(Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonObject ch : channels) {
            int n = filter(strategies, o -> id(o, "schannelid") == id(ch, "cid") && !o.get("sisdel").getAsBoolean() && which.test(o), null).size();
            if (n > 0) list.add(obj("channel", ch, "number", n));
        }
        return list;
    }

    private JsonObject page(List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> out) {
        int page = p.containsKey("page") && !s("page").isEmpty() ? i("page") : 1;
        int from = Math.max(0, (page - 1) * PAGE);
        return obj("list", map(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())), out), "total", all.size());
    }

    // ---- state helpers
    private List<JsonObject> published(int cid) {
        return filter(strategies, o -> id(o, "schannelid") == cid && id(o, "sstatus") == 1 && !o.get("sisdel").getAsBoolean(), "screatetime");
    }

    /** Experience in a channel: 10 per approved strategy written there, 2 per comment on its strategies. */
    private int exp(int uid, int cid) {
        int e = 10 * filter(published(cid), o -> id(o, "sauthor") == uid, null).size();
        for (JsonObject c : comments) if (id(c, "sccommentator") == uid && id(channelOf(c), "cid") == cid) e += 2;
        return e;
    }

    private static int level(int exp) {
        return 1 + exp / 20;
    }

    private static String title(JsonObject ch, int level) {
        String name = "";
        for (JsonElement t : ch.getAsJsonArray("channelTitles")) {
            if (level >= id(t.getAsJsonObject(), "ctminlevel")) name = str(t.getAsJsonObject(), "ctname");
        }
        return name;
    }

    private int status(JsonObject u) {
        return first(channels, o -> id(o, "cmaster") == id(u, "uid")) != null ? 2 : 0;
    }

    private JsonObject channelOf(JsonObject comment) {
        return find(channels, "cid", id(find(strategies, "sid", id(comment, "scstrategyid")), "schannelid"));
    }

    private void message(int from, int to, int cid, String title, String content) {
        add(messages, obj("umid", nextId(messages, "umid"), "umsend", from, "umput", to, "umtype", from == 0 ? 1 : 0, "umcontent", content,
                "umcreatetime", System.currentTimeMillis(), "umreadtime", 0, "umstatus", false, "umtitle", title, "umchannel", cid));
    }

    private JsonObject user(JsonObject u) {
        return fill(u, "uchannel", 0, "unickname", "", "uinkout", 0, "uinkin", 0, "uicon", "{server}/public/img/u" + id(u, "uid") + ".png", "uphone", "",
                "usex", 0, "ucreatetime", now(), "uupdatetime", now(), "usignature", "", "ucertification", false, "urealname", "", "uidcard", "",
                "udefaultchannel", config.get("defaultChannel"), "udefaultplate", config.get("defaultPlate"), "uhistorycolor", "");
    }

    private JsonObject channel(JsonObject c) {
        JsonArray titles = new JsonArray();
        JsonArray names = c.getAsJsonArray("channelTitles");
        for (int t = 0; t < names.size(); t++) {
            titles.add(obj("ctchannelid", c.get("cid"), "ctname", names.get(t).getAsString(), "ctminlevel", LEVELS[t][0], "ctmaxlevel", LEVELS[t][1],
                    "ctcreatetime", System.currentTimeMillis()));
        }
        c.add("channelTitles", titles);
        return fill(c, "ccreatetime", System.currentTimeMillis(), "cupdatetime", now(), "cmaster", 0, "cicon", "", "cbackground", "", "cwatermark", "",
                "cstate", 1, "cisrepeat", false, "csort", "", "cpopularizebanner", "", "cpopularizeimg", "", "cpopularizeexpire", "0", "cpopularizefree", 24);
    }

    private JsonObject column(JsonObject c) {
        return fill(c, "ccparentid", 0, "ccgroupid", 0, "ccimg", "", "cccreatetime", System.currentTimeMillis(), "ccupdatetime", now(),
                "ccchildname", "", "ccchildcolor", "#000000");
    }

    private JsonObject strategy(JsonObject s) {
        return fill(s, "stype", 0, "simg", "", "sintroduction", "", "supdatetime", "", "sverifytime", "", "sisdel", false);
    }

    // ---- request helpers
    private String s(String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private int i(String key) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private void need() {
        need(JsonNull.INSTANCE);
    }

    private void need(JsonElement empty) {
        if (me == null) throw new Fail(401, "请先登录", empty);
    }

    private void checkCode() {
        if (!s("verificationCode").equals(codes.get(s("phone"))) || s("verificationCode").isEmpty()) throw new Fail(400, "验证码错误");
        codes.remove(s("phone"));
    }

    private void notMaster() {
        if (status(me) != 0) throw new Fail(400, "你已是其他频道的频道主");
    }

    /** The channel named by this field; -1 (the app's "not known yet") is the default channel. */
    private JsonObject channel(String key) {
        int id = i(key);
        return get(channels, "cid", id == -1 ? config.get("defaultChannel").getAsInt() : id, "频道");
    }

    private JsonObject strategy(String key) {
        JsonObject s = get(strategies, "sid", i(key), "攻略");
        if (s.get("sisdel").getAsBoolean()) throw new Fail(400, "攻略不存在");
        return s;
    }

    /** The second-level column picked for a strategy (columnId), in the channel. */
    private JsonObject pickedColumn(JsonObject ch) {
        JsonObject c = find(columns, "ccid", i("columnId"));
        if (c == null || id(c, "ccchannelid") != id(ch, "cid") || id(c, "cclevel") != 2) throw new Fail(400, "请选择栏目");
        if (s("title").trim().isEmpty() || s("content").isEmpty()) throw new Fail(400, "参数不能为空");
        return c;
    }

    private JsonObject myChannel() {
        need();
        JsonObject ch = first(channels, o -> id(o, "cmaster") == id(me, "uid"));
        if (ch == null) throw new Fail(403, "你还不是频道主");
        return ch;
    }

    private JsonObject mine(JsonObject column, JsonObject ch) {
        if (id(column, "ccchannelid") != id(ch, "cid")) throw new Fail(403, "无权操作该栏目");
        return column;
    }

    /** The group (groupId) a second-level column goes in: one of the first-level column's groups. */
    private JsonObject group(JsonObject first) {
        JsonObject g = find(groups, "cgid", i("groupId"));
        if (g == null || id(g, "cgcolumnid") != id(first, "ccid")) throw new Fail(400, "请选择分组");
        return g;
    }

    private String color() {
        return s("childColor").matches("#[0-9a-fA-F]{6}") ? s("childColor") : "#000000";
    }

    // ---- JSON helpers
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    private JsonObject fill(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) if (!o.has((String) kv[k])) o.add((String) kv[k], obj("v", kv[k + 1]).get("v"));
        return o;
    }

    private static int id(JsonObject o, String f) {
        return o.get(f).getAsInt();
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static JsonObject find(List<JsonObject> table, String f, int id) {
        return first(table, o -> id(o, f) == id);
    }

    private static JsonObject get(List<JsonObject> table, String f, int id, String what) {
        JsonObject o = find(table, f, id);
        if (o == null) throw new Fail(400, what + "不存在");
        return o;
    }

    private static JsonObject first(List<JsonObject> table, Predicate<JsonObject> which) {
        for (JsonObject o : table) if (which.test(o)) return o;
        return null;
    }

    /** The rows that match, sorted by a numeric field: descending, or ascending if it starts with "-". */
    private static List<JsonObject> filter(List<JsonObject> table, Predicate<JsonObject> which, String sort) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table) if (which.test(o)) out.add(o);
        if (sort != null) {
            String f = sort.replace("-", "");
            Comparator<JsonObject> by = Comparator.comparingLong(o -> o.get(f).getAsLong());
            out.sort(sort.startsWith("-") ? by : by.reversed());
        }
        return out;
    }

    private static JsonArray map(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(f.apply(o));
        return out;
    }

    private static JsonObject add(List<JsonObject> table, JsonObject o) {
        table.add(o);
        return o;
    }

    private static int nextId(List<JsonObject> table, String f) {
        int max = 0;
        for (JsonObject o : table) max = Math.max(max, id(o, f));
        return max + 1;
    }

    private static int count(Set<String> pairs, JsonObject s) {
        int n = 0;
        for (String pair : pairs) if (pair.endsWith(":" + id(s, "sid"))) n++;
        return n;
    }

    private static boolean toggle(Set<String> set, String pair) {
        return set.add(pair) || !set.remove(pair);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < bytes; k++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, JsonNull.INSTANCE);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }
}
