// Stand-in for the app's HTTP API (the hosts of v6library.constants.UrlStrs): a small HTTP server on 127.0.0.1
// that keeps users, visitor ids, rooms and the app's configuration in memory. Point the app at it with the
// system property v6.server (or assets/hosts.properties), e.g. -Dv6.server=http://127.0.0.1:<port>.
package stubserver.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every script answers {"flag": .., "content": ..}: flag "001" with the data, or an error flag with a message
 * as content: "101" for a missing or wrong parameter, "203" when logiuid/encpass name no logged-in user,
 * "404" for a script it does not know. The script is the "padapi" parameter (query or form body) of any
 * .../index.php; /live/rtmpaddress.php answers the watch host in XML.
 * <p>
 * Start-path scripts: coop-mobile-getInfo.php (configuration), coop-mobile-getVisitorId.php (needs uuid; the
 * same uuid keeps its id), videoLove-api-getAppStartAd.php and coop-mobile-appStartAdStatistic.php (the start ad and
 * its picture, StartAdApi), cooperate-clientad-clientAdActive.php (device report; needs time and flag),
 * coop-mobile-appUpdate.php (update check against appCode: the latest version, forced or not),
 * coop-mobile-getSmallVideoUnreadCount.php (logged in), coop-mobile-getMobileIndex.php and
 * coop-mobile-getlivelistnew.php (hall lists), system-message_prompt.php (the hall's system message; none),
 * coop-mobile-giftupdateNew.php (the gift config file to download, GiftApi, which also serves its gifts' pictures),
 * room-guestSendMsg.php (a guest's fast-speak phrase; needs ruid and msg), coop-mobile-inroom.php (a room's
 * info, InroomApi).
 * <p>
 * Login: the passport's /sso/ scripts and coop-mobile-loginClient.php (PassportApi), then
 * coop-mobile-getUserInfo.php (the user of encpass, or tuid) and videoLove-getUserInfo.php (tuid; isFav whether the
 * user of encpass follows it). Each user logs
 * in as "user" + uid with the password "pass" + uid; its phone is "1380000" + uid.
 * <p>
 * Forgot username: user-getInternationCode.php (the area list, each with the pattern the whole "code-number"
 * must match), auth-getAuthCode.php (sends a code by SMS to mobile: the stand-in keeps it, see smsCode) and
 * auth-findUname.php (mobile and that code; the usernames bound to the phone, as JSON text).
 * <p>
 * Forgot password: auth-getAuthCode.php with act=rpw and uname (a user bound to mobile; content holds its uid
 * and msg), then user-resetPassword.php (username, mobile, that code, uid, password and the same repassword)
 * sets the password that later logins check.
 * <p>
 * Account settings (auth-getVerifyCodeType.php, binding a phone, online state, teenager mode, the safe box): UserApi.
 * <p>
 * auth-smsLogin.php (mobile "86-...", the code auth-getAuthCode.php sent to it, taken once) hands out a passport ticket
 * for the user bound to that phone. coop-mobile-isNeedLogin.php: guests need not log in, the new log-in page.
 * coop-mobile-androidPatchList.php: no patch for any tag. coop-mobile-getAnchorTips.php (logged in): a user with a hall
 * room or an open dating room is a signed anchor (show 0), anyone else is shown step 1. coop-mobile-isFollow.php: "1"
 * when uid follows ruid. message-userinfo.php: the user card of tuid in gid's room, as logiuid sees it (ProfileApi).
 * The live list (coop-mobile-getlivelistnew.php) pages by p and size.
 * <p>
 * Hall and room extras: coop-mobile-getGameListForRoom.php (no games), coop-mobile-emoticonsConfig.php (no emoticon
 * set to download), coop-mobile-hotTaskInit.php (no hot task), messageRedRemind.php (the red dots, from the follows),
 * coop-mobile-getMobileGiftPrivilege.php (no official gift), videoChat-index.php (the video chat, MultiVideoApi),
 * room-getNewNotifyNum.php (no guide news), coop-mobile-shareContents.php (what sharing uid's room says) and
 * fansbrand-info.php (no fans cards; the anchor's fans group). coop-mobile-getMobileLabelIndex.php: a label's page of
 * the hall rooms (the radio rooms for type 3).
 * <p>
 * Each user has six coins and six diamonds (COINS at the start): the chat server's gifts are paid from them (pay),
 * the safe box and the six-coin coupons move them, and the user info reports them. The gifts a user receives are its
 * six tickets, which BillApi exchanges for six diamonds.
 */
public class ApiServer {

    static class User {
        final String uid;
        final String encpass;
        String alias;
        final String username;
        String password;
        final String mobile;
        int smallVideoUnread;
        /** The six coins (六币) and six diamonds (六钻, the dating rooms' money) the user has to spend. */
        long coin6 = COINS;
        long zuan6 = COINS;
        /** The six tickets (六票): the value of the gifts received, less what was exchanged for six diamonds (BillApi). */
        long piao6;

        User(String uid, String encpass, String alias) {
            this(uid, encpass, alias, "user" + uid, "pass" + uid, "1380000" + uid);
        }

        User(String uid, String encpass, String alias, String username, String password, String mobile) {
            this.uid = uid;
            this.encpass = encpass;
            this.alias = alias;
            this.username = username;
            this.password = password;
            this.mobile = mobile;
        }
    }

    /** What each user starts with, of six coins and of six diamonds. */
    static final long COINS = 100000;

    /** The radio PK's MVP and win animation, a Lottie composition of one second with no layers, served here. */
    static final String PK_ANIMATION_PATH = "/radio_pk.json";
    static final String PK_ANIMATION = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}";

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> visitorIds = new HashMap<>();
    private final Map<String, String> roomTitles = new LinkedHashMap<>();
    /** Each hall room's tplType: "1" a live show, "3" a voice radio room. */
    private final Map<String, String> roomTypes = new HashMap<>();
    /** The last verification code sent to each phone ("86-138..."). */
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextVisitorId = 90000001;
    /** The newest app version the update check offers; an app with a lower appCode is told to update. */
    private int latestAppCode = 0;
    /** Whether the newest version is a forced update ("1": the app may not be used without it). */
    private boolean forcedUpdate;
    private ImApi imApi;
    private SmallVideoPushApi smallVideoPushApi;
    private final DynamicFeed dynamicFeed = new DynamicFeed(users, this);
    private final MultiVideoApi multiVideo = new MultiVideoApi(dynamicFeed.follows());
    private final SearchApi search = new SearchApi(users, multiVideo);
    private final InroomApi inroom = new InroomApi(users, roomTitles, roomTypes, multiVideo);
    private final ProfileApi profile = new ProfileApi(roomTypes, dynamicFeed);
    private final EditInfoApi editInfo = new EditInfoApi(users, this);
    private final FollowFansApi followFans = new FollowFansApi(users, roomTypes, dynamicFeed.follows());
    private final GuardFansCardApi guardFansCards = new GuardFansCardApi(users, roomTypes);
    private final PkApi pk = new PkApi();
    private final RoomManagerApi roomManager = new RoomManagerApi(users);
    public final CoupleOrderApi coupleOrders = new CoupleOrderApi(users);
    private final LiveApi live = new LiveApi(multiVideo);
    private final GiftApi gifts = new GiftApi(users);
    private final RankingApi ranking = new RankingApi(users, roomTitles, gifts);
    private final BillApi bill = new BillApi(users);
    public final ReportApi reportApi = new ReportApi(users);
    public final StartAdApi startAd = new StartAdApi();
    private final PassportApi passport = new PassportApi(users, this, smsCodes);
    private final UserApi account = new UserApi(users, smsCodes);
    private final ModifyPasswordApi modifyPassword = new ModifyPasswordApi(users);
    private final PrivacyApi privacy = new PrivacyApi(users);
    private final TraceApi trace = new TraceApi(users);
    private final PropApi prop = new PropApi(users);
    private final RechargeApi recharge = new RechargeApi((uid, encpass) -> {
        User user = users.get(uid);
        return user != null && user.encpass.equals(encpass);
    });

    private ApiServer(HttpServer server) {
        this.server = server;
        addUser("1001", "encpass-1001", "主播1001");
        addUser("1002", "encpass-1002", "用户1002");
        roomTitles.put("1001", "欢迎来到1001的直播间");
        roomTypes.put("1001", "1");
        roomTitles.put("1002", "用户1002的电台");
        roomTypes.put("1002", "3");
        pk.addRecord("1001", "1002", 520, 300, "0");
        // Users 1003 to 1022 besides the first two, so that the hall's lists fill a first page.
        for (int uid = 1003; uid <= 1022; uid++) {
            addUser(String.valueOf(uid), "encpass-" + uid, "用户" + uid);
        }
        // Anchor 1001 and users 1003 to 1005 have dating rooms open: the dating list shows its new-anchor row from four.
        for (String uid : new String[] {"1001", "1003", "1004", "1005"}) {
            Map<String, String> open = new HashMap<>();
            open.put("title", uid);
            try {
                multiVideo.answer("room/createVideoLove.php", open, uid);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static ApiServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ApiServer api = new ApiServer(http);
        api.smallVideoPushApi = new SmallVideoPushApi(api.url(), p -> api.loggedIn(p) != null);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    /** The value for the v6.server setting, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String uid, String encpass, String alias) {
        add(new User(uid, encpass, alias));
    }

    /** A new account (the passport's registration) with the next free uid; mobile is the phone without its area code. */
    synchronized User register(String username, String password, String mobile) {
        int last = 0;
        for (String uid : users.keySet()) {
            last = Math.max(last, toInt(uid));
        }
        String uid = String.valueOf(last + 1);
        User user = new User(uid, "encpass-" + uid, "用户" + uid, username, password, mobile);
        add(user);
        return user;
    }

    private void add(User user) {
        users.put(user.uid, user);
        multiVideo.addUser(user.uid, user.alias);
        pk.addUser(user.uid, user.encpass, user.alias);
        live.addUser(user.uid, user.encpass);
        if (imApi != null) {
            imApi.addUser(user.uid, user.alias);
        }
    }

    /**
     * Takes cost from uid's six coins, or from its six diamonds in a dating room; false (nothing taken) when it has
     * too few. The chat server's gifts are paid here, so the user info the app reads shows what is left.
     */
    public synchronized boolean pay(String uid, long cost, boolean diamonds) {
        User user = users.get(uid);
        if (user == null || cost < 0 || cost > (diamonds ? user.zuan6 : user.coin6)) {
            return false;
        }
        if (diamonds) {
            user.zuan6 -= cost;
        } else {
            user.coin6 -= cost;
        }
        return true;
    }

    /** uid's money as the chat server's balance message (typeID 201001) carries it; null for no such user. */
    public synchronized JSONObject wallet(String uid) throws JSONException {
        User user = users.get(uid);
        return user == null ? null : new JSONObject().put("coin6", String.valueOf(user.coin6)).put("wealth", "0")
                .put("six_coin", String.valueOf(user.zuan6)).put("six_wealth", String.valueOf(user.piao6));
    }

    /**
     * Records a gift of the given value from one user to another in room rid, for the room's fans lists and the
     * rankings; the receiver gets as many six tickets.
     */
    public synchronized void gave(String rid, String from, String to, long value) {
        gifts.gave(rid, from, to, value);
        if (users.containsKey(to)) {
            users.get(to).piao6 += value;
        }
    }

    /** The price of a gift of the gift config, 0 for one it does not list. */
    public long giftPrice(String id) {
        return GiftApi.price(id);
    }

    /** The effect (animation level) of a gift of the gift config, 0 for one it does not list. */
    public int giftEffect(String id) {
        return GiftApi.effect(id);
    }

    /** uid's age in whole years, from the birthday of its dating profile (EditInfoApi); "" when it has none. */
    public synchronized String age(String uid) {
        return editInfo.age(uid);
    }

    /** uid's alias, or uid itself for a user the server does not know. */
    public synchronized String alias(String uid) {
        User user = users.get(uid);
        return user == null ? uid : user.alias;
    }

    /** Makes uid an admin (room manager) of owner's room, or no longer one; false when nothing changed. */
    public synchronized boolean setRoomAdmin(String owner, String uid, boolean admin) {
        return users.containsKey(owner) && users.containsKey(uid) && roomManager.set(owner, uid, admin);
    }

    /** Whether uid has a dating room open; the chat server gives its owner there the owner's utype. */
    public boolean datingRoomOpen(String uid) {
        return multiVideo.stream(uid) != null;
    }

    /** The chat server: uid's last socket left its own room (a dating room with no end prompt ends so). */
    public void ownerLeft(String uid) {
        multiVideo.ownerLeft(uid);
    }

    /** From then on the IM scripts are answered by imApi, which knows the users so far and the follows. */
    public synchronized void setImApi(ImApi imApi) {
        this.imApi = imApi;
        imApi.setApiServer(this);
        imApi.setFollows(dynamicFeed.follows());
        for (User user : users.values()) {
            imApi.addUser(user.uid, user.alias);
        }
    }

    public synchronized void setSmallVideoUnread(String uid, int count) {
        users.get(uid).smallVideoUnread = count;
    }

    /** The small-video and push scripts, e.g. to add videos or read a user's saved push switches. */
    public SmallVideoPushApi smallVideoPushApi() {
        return smallVideoPushApi;
    }

    /** The verification code the SMS to this phone carried, or null when none was sent. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized void setLatestAppCode(int appCode) {
        setLatestAppCode(appCode, false);
    }

    /** The newest app version, and whether an app below it must update (the forced update). */
    public synchronized void setLatestAppCode(int appCode, boolean forced) {
        latestAppCode = appCode;
        forcedUpdate = forced;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            EditInfoApi.parseMultipart(type, body, params);
        }
        if (!params.containsKey("encpass") && exchange.getRequestHeaders().getFirst("encpass") != null) {
            // videoChat-startChat.php sends encpass as a request header
            params.put("encpass", exchange.getRequestHeaders().getFirst("encpass"));
        }
        String answer;
        try {
            if (exchange.getRequestURI().getPath().endsWith("uploadForGeneral.php")) {
                answer = dynamicFeed.upload(body).toString();
            } else if (exchange.getRequestURI().getPath().startsWith("/sso/")) {
                answer = sso(exchange.getRequestURI().getPath(), params);
            } else if (exchange.getRequestURI().getPath().endsWith("/user/modifyPassword.php")) {
                exchange.getResponseHeaders().set("Location", modifyPassword.modify(params));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (exchange.getRequestURI().getPath().equals("/app.apk")) {
                answer = "stand-in package of version 9.9." + latestAppCode;
            } else if (exchange.getRequestURI().getPath().equals(StartAdApi.PICTURE_PATH)
                    || exchange.getRequestURI().getPath().startsWith(GiftApi.PICTURE_PATH)) {
                String path = exchange.getRequestURI().getPath();
                byte[] picture = path.equals(StartAdApi.PICTURE_PATH) ? startAd.picture() : GiftApi.picture(path);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(picture == null ? new byte[0] : picture);
                }
                return;
            } else if (exchange.getRequestURI().getPath().equals(GiftApi.CONFIG_PATH)) {
                answer = GiftApi.config(url());
            } else if (exchange.getRequestURI().getPath().equals(PK_ANIMATION_PATH)) {
                answer = PK_ANIMATION;
            } else if (exchange.getRequestURI().getPath().endsWith("rtmpaddress.php")) {
                answer = "<root><watchip>127.0.0.1:1935</watchip><uploadip>127.0.0.1:1935</uploadip></root>";
            } else {
                answer = answer(params.get("padapi"), params).toString();
            }
        } catch (Exception e) {
            answer = "{\"flag\":\"500\",\"content\":\"" + e.getMessage() + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String sso(String path, Map<String, String> p) throws Exception {
        return passport.answerSso(path, p);
    }

    private synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (padapi == null) {
            return error("101", "缺少参数 padapi");
        }
        switch (padapi) {
            case "coop-mobile-getInfo.php":
                return ok(configuration());
            case "coop-mobile-getVisitorId.php": {
                String uuid = p.get("uuid");
                if (empty(uuid)) {
                    return error("101", "参数错误");
                }
                String id = visitorIds.get(uuid);
                if (id == null) {
                    id = String.valueOf(nextVisitorId++);
                    visitorIds.put(uuid, id);
                }
                passport.setDevice(uuid);
                return ok(new JSONObject().put("visitorid", id));
            }
            case "videoLove-api-getAppStartAd.php":
            case "coop-mobile-appStartAdStatistic.php":
                return startAd.answer(padapi, p, url());
            case "cooperate-clientad-clientAdActive.php":
                if (empty(p.get("time")) || empty(p.get("flag"))) {
                    return error("101", "参数错误");
                }
                return ok("ok");
            case "system-message_prompt.php":
                // No system message waits for the hall or a room.
                return ok(new JSONObject());
            case "coop-mobile-appUpdate.php": {
                int appCode = toInt(p.get("appCode"));
                if (latestAppCode <= appCode) {
                    return ok(new JSONObject().put("appCode", String.valueOf(appCode)).put("isForce", "0"));
                }
                return ok(new JSONObject().put("version", "9.9." + latestAppCode).put("appCode", String.valueOf(latestAppCode))
                        .put("title", "发现新版本").put("description", "修复已知问题").put("appURL", url() + "/app.apk")
                        .put("isForce", forcedUpdate ? "1" : "0"));
            }
            case "coop-mobile-getSmallVideoUnreadCount.php": {
                User user = loggedIn(p);
                if (user == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                return ok(new JSONObject().put("num", user.smallVideoUnread));
            }
            case "coop-mobile-getMobileIndex.php":
            case "coop-mobile-getlivelistnew.php": {
                // Only the live list pages (p, size); the index's single request always says p 1, size 1.
                JSONArray rooms = padapi.equals("coop-mobile-getlivelistnew.php") ? page(rooms(), p.get("p"), p.get("size")) : rooms();
                return ok(new JSONObject().put("recid", "stand-in").put("pagename", "hot")
                        .put("roomList", rooms).put("headLine", new JSONArray()).put("tagInfo", new JSONArray()));
            }
            case "coop-mobile-getMobileLabelIndex.php": {
                // A label's page (p, size a page): its voice radio rooms for type 3, else every hall room as the live list.
                boolean radio = "3".equals(p.get("type"));
                JSONArray all = radio ? new JSONArray() : rooms();
                for (Map.Entry<String, String> room : roomTitles.entrySet()) {
                    User anchor = users.get(room.getKey());
                    if (radio && "3".equals(roomTypes.get(anchor.uid))) {
                        all.put(new JSONObject().put("uid", anchor.uid).put("tplType", 3).put("num", 1).put("typeTitle", "")
                                .put("userInfo", new JSONObject().put("alias", anchor.alias).put("rid", anchor.uid).put("picuser", ""))
                                .put("roomInfo", new JSONObject().put("title", room.getValue())));
                    }
                }
                int size = toInt(p.get("size")) > 0 ? toInt(p.get("size")) : Math.max(all.length(), 1);
                return ok(new JSONObject().put("labelKey", p.get("key")).put("page", Math.max(1, toInt(p.get("p"))))
                        .put("pageNum", Math.max(1, (all.length() + size - 1) / size)).put("recid", "stand-in").put("pagename", p.get("key"))
                        .put("tagInfo", new JSONArray()).put(radio ? "roomVoiceList" : "roomList", page(all, p.get("p"), String.valueOf(size))));
            }
            case "coop-mobile-getUserInfo.php": {
                User user = empty(p.get("tuid")) ? byEncpass(p.get("encpass")) : users.get(p.get("tuid"));
                if (user == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                return ok(profile.userInfo(user, p.get("logiuid")));
            }
            case "videoLove-getUserInfo.php": {
                // The profile, and isFav: whether the viewer (encpass) follows tuid.
                JSONObject answer = editInfo.answer(padapi, p);
                User viewer = byEncpass(p.get("encpass"));
                Set<String> followed = viewer == null ? null : dynamicFeed.follows().get(viewer.uid);
                if (answer.get("content") instanceof JSONObject) {
                    answer.getJSONObject("content").put("isFav", followed != null && followed.contains(p.get("tuid")) ? "1" : "0");
                }
                return answer;
            }
            case "videoLove-uploadPic.php":
            case "videoLove-saveAlbum.php":
            case "videoLove-parameterList.php":
            case "videoLove-api-areaList.php":
                return editInfo.answer(padapi, p);
            case "coop-mobile-getGameListForRoom.php":
                // The server offers no game, in rooms or in the game centre.
                return ok(new JSONObject().put("game", new JSONArray()).put("yunying", new JSONArray()));
            case "coop-mobile-emoticonsConfig.php":
                // No emoticon set to download besides the app's own.
                return ok(new JSONObject().put("ver", "").put("url", ""));
            case "coop-mobile-hotTaskInit.php":
                // No hot task (a posting campaign) runs on the server.
                return ok(new JSONObject().put("isDisplay", "0").put("tipMsg", "").put("content", "").put("ruleUrl", ""));
            case "coop-mobile-getMobileGiftPrivilege.php":
                // No official (mobile star) gift is given on the server.
                return ok(new JSONObject().put("privilege", "0").put("url", ""));
            case "room-getNewNotifyNum.php":
                // No red envelope, gas station or other room guide has news.
                return ok(new JSONObject().put("new_msg_num", "0"));
            case "coop-mobile-shareContents.php": {
                User anchor = users.get(p.get("uid"));
                if (anchor == null) {
                    return error("101", "参数错误");
                }
                return ok(new JSONObject().put("title", roomTitles.containsKey(anchor.uid) ? roomTitles.get(anchor.uid) : anchor.alias)
                        .put("contents", anchor.alias).put("shareUrl", url() + "/" + anchor.uid).put("shareCover", ""));
            }
            case "fansbrand-info.php": {
                // The room's fans-card dialog gets no card state (status blank) whatever cards GuardFansCardApi keeps for the
                // me tab; the anchor's fans group is ImApi's.
                User asker = byEncpass(p.get("encpass"));
                return ok(new JSONObject().put("status", "").put("exDay", "").put("rank", "").put("uname", asker == null ? "" : asker.alias)
                        .put("content", "").put("stickFlag", "0").put("stickNum", "0").put("upLimit", "").put("fbNumLimit", "0")
                        .put("anchorFbNum", "0").put("display", "0").put("pric", "0").put("autoRenewal", "0").put("isTotalRank", "0")
                        .put("isOpenFansGroupNotice", "0").put("canGetStickNum", "0").put("privilege", new JSONArray())
                        .put("myRanking", new JSONObject().put("rank", "").put("ex", ""))
                        .put("ranking", new JSONObject().put("rank", new JSONArray()).put("ex", new JSONArray()))
                        .put("fansGroupInfo", imApi == null ? JSONObject.NULL : imApi.fansGroupInfo(p.get("rid"))));
            }
            case "messageRedRemind.php": {
                // The red dots: home_follow counts the followed users now live (a hall room or an open dating room),
                // my_setting_bindPhone is 1 while no phone is bound. A guest has none.
                User user = byEncpass(p.get("encpass"));
                JSONArray dots = new JSONArray();
                if (user != null) {
                    int live = 0;
                    Set<String> followed = dynamicFeed.follows().get(user.uid);
                    for (String uid : followed == null ? new HashSet<String>() : followed) {
                        live += roomTitles.containsKey(uid) || multiVideo.stream(uid) != null ? 1 : 0;
                    }
                    dots.put(new JSONObject().put("module", "home_follow").put("num", String.valueOf(live)))
                            .put(new JSONObject().put("module", "my_setting_bindPhone").put("num", empty(user.mobile) ? "1" : "0"));
                }
                return ok(dots);
            }
            case "user-getInternationCode.php":
                return ok(new JSONArray().put(new JSONObject().put("code", "86").put("title", "中国大陆").put("pattern", "^86-1\\d{10}$"))
                        .put(new JSONObject().put("code", "852").put("title", "中国香港").put("pattern", "^852-\\d{8}$")));
            case "auth-getAuthCode.php": {
                if ("coin6Coffer".equals(p.get("act"))) {
                    return account.answer(padapi, p);
                }
                String mobile = p.get("mobile");
                if (empty(mobile)) {
                    return error("101", "参数错误");
                }
                User user = null;
                if ("rpw".equals(p.get("act"))) {
                    user = boundUser(p.get("uname"), mobile);
                    if (user == null) {
                        return error("101", "用户名与手机号不匹配");
                    }
                }
                smsCodes.put(mobile, String.valueOf(100000 + (int) (Math.random() * 900000)));
                return user == null ? ok("验证码已发送") : ok(new JSONObject().put("uid", user.uid).put("msg", "验证码已发送").toString());
            }
            case "user-resetPassword.php": {
                String mobile = p.get("mobile");
                User user = boundUser(p.get("username"), mobile);
                if (user == null || !user.uid.equals(p.get("uid")) || empty(p.get("code")) || !p.get("code").equals(smsCodes.get(mobile))) {
                    return error("101", "验证码错误");
                }
                if (empty(p.get("password")) || !p.get("password").equals(p.get("repassword"))) {
                    return error("101", "两次输入的密码不一致");
                }
                smsCodes.remove(mobile);
                user.password = p.get("password");
                return ok("密码重置成功");
            }
            case "auth-findUname.php": {
                String mobile = p.get("mobile");
                if (empty(mobile) || empty(p.get("code")) || !p.get("code").equals(smsCodes.get(mobile))) {
                    return error("101", "验证码错误");
                }
                smsCodes.remove(mobile);
                JSONArray names = new JSONArray();
                for (User user : users.values()) {
                    if (mobile.endsWith("-" + user.mobile)) {
                        names.put(new JSONObject().put("username", user.username));
                    }
                }
                if (names.length() == 0) {
                    return error("101", "该手机号未绑定帐号");
                }
                return ok(names.toString());
            }
            case "room-guestSendMsg.php":
                if (empty(p.get("ruid")) || empty(p.get("msg"))) {
                    return error("101", "参数错误");
                }
                return ok("");
            case "coop-mobile-inroom.php": {
                trace.visit(p);
                JSONObject info = inroom.answer(p);
                JSONObject room = info.optJSONObject("content");
                // A dating room offers its anchor's IM group (加群).
                if (imApi != null && room != null && room.has("video_template")) {
                    room.putOpt("groupRow", imApi.roomGroup(room.getJSONObject("roominfoBean").getString("rid"), p.get("logiuid")));
                }
                return info;
            }
            case "coop-mobile-photo.php":
            case "anchorBackgroundPic.php":
            case "anchorEverydayRemind.php":
                return profile.answer(padapi, p);
            case "coop-mobile-giftupdateNew.php":
            case "coop-mobile-giftupdate.php":
                return gifts.update(url(), p);
            case "videoLove-config-giftList.php":
                return gifts.giftList();
            case "auth-smsLogin.php": {
                String mobile = p.get("mobile");
                if (empty(mobile) || empty(p.get("code")) || !p.get("code").equals(smsCodes.get(mobile))) {
                    return error("101", "验证码错误");
                }
                User user = null;
                for (User each : users.values()) {
                    user = mobile.endsWith("-" + each.mobile) ? each : user;
                }
                if (user == null) {
                    return error("101", "该手机号未绑定帐号");
                }
                smsCodes.remove(mobile);
                return ok(new JSONObject().put("uid", user.uid).put("ticket", passport.ticket(user)).put("p", "")
                        .put("ptime", String.valueOf(System.currentTimeMillis() / 1000)).put("reg", "0"));
            }
            case "coop-mobile-isNeedLogin.php":
                // Guests may look around; the new log-in page (one-click, SMS, account) is used.
                return ok(new JSONObject().put("need_login", "0").put("login_page", "new").put("newuser_gift", ""));
            case "coop-mobile-androidPatchList.php":
                // The stand-in holds no patch or beauty resource (and so no beauty licence) for any tag.
                return ok(new JSONArray());
            case "coop-mobile-getAnchorTips.php": {
                User user = loggedIn(users, p);
                if (user == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                // A user with a hall room or an open dating room is a signed anchor; anyone else has not yet passed step 1, the real-name check.
                if (roomTitles.containsKey(user.uid) || multiVideo.stream(user.uid) != null) {
                    return ok(new JSONObject().put("show", 0));
                }
                return ok(new JSONObject().put("show", 1).put("step", 1).put("realname_state", 0).put("realname_msg", "未实名认证")
                        .put("anchor_state", 0).put("anchor_msg", "未提交").put("url", ""));
            }
            case "coop-mobile-isFollow.php": {
                Set<String> followed = dynamicFeed.follows().get(p.get("uid"));
                return ok(followed != null && followed.contains(p.get("ruid")) ? "1" : "0");
            }
            case "message-userinfo.php": {
                User user = users.get(p.get("tuid"));
                if (user == null) {
                    return error("101", "用户不存在");
                }
                return ok(profile.cardInfo(user, p.get("logiuid"), roomManager.isAdmin(p.get("gid"), user.uid)));
            }
            default: {
                JSONObject own = smallVideoPushApi.answer(padapi, p);
                if (own != null || (own = new TantanApi(users, dynamicFeed.follows(), url()).answer(padapi, p)) != null
                        || (own = coupleOrders.answer(padapi, p)) != null
                        || (own = new PotentialApi(users, dynamicFeed.follows()).answer(padapi, p)) != null
                        || (own = roomManager.answer(padapi, p)) != null) {
                    return own;
                }
                JSONObject passportAnswer = passport.answerScript(padapi, p);
                if (passportAnswer != null) {
                    return passportAnswer;
                }
                JSONObject follow = followFans.answer(padapi, p);
                if (follow != null || (follow = guardFansCards.answer(padapi, p)) != null) {
                    return follow;
                }
                JSONObject feed = dynamicFeed.answer(padapi, p);
                if (feed != null) {
                    return feed;
                }
                JSONObject pkAnswer = pk.answer(padapi, p);
                if (pkAnswer != null) {
                    return pkAnswer;
                }
                JSONObject reported = reportApi.answer(padapi, p);
                if (reported != null || (reported = new EventApi().answer(padapi, url())) != null) {
                    return reported;
                }
                JSONObject liveAnswer = live.answer(padapi, p);
                if (liveAnswer != null) {
                    return liveAnswer;
                }
                JSONObject gift = gifts.answer(padapi, p);
                if (gift != null) {
                    return gift;
                }
                JSONObject rechargeAnswer = recharge.answer(padapi, p);
                if (rechargeAnswer != null) {
                    return rechargeAnswer;
                }
                JSONObject personal = modifyPassword.answer(padapi, p);
                if (personal != null || (personal = privacy.answer(padapi, p)) != null
                        || (personal = trace.answer(padapi, p)) != null || (personal = prop.answer(padapi, p)) != null) {
                    return personal;
                }
                JSONObject setting = account.answer(padapi, p);
                if (setting != null) {
                    return setting;
                }
                User user = loggedIn(p);
                JSONObject found = search.answer(padapi, user == null ? null : user.uid);
                if (found != null || (found = ranking.answer(padapi, p)) != null
                        || (found = bill.answer(padapi, p)) != null) {
                    return found;
                }
                // The square's scripts send encpass alone: it names the user there.
                User owner = user != null || !empty(p.get("logiuid")) ? user : byEncpass(p.get("encpass"));
                JSONObject room = multiVideo.answer(padapi, p, owner == null ? null : owner.uid);
                if (room != null) {
                    return room;
                }
                JSONObject im = imApi == null ? null : imApi.answer(padapi, p);
                return im != null ? im : error("404", "接口不存在：" + padapi);
            }
        }
    }

    private JSONObject configuration() throws JSONException {
        return new JSONObject().put("gps", "1").put("livesize", "1").put("banzou", "1").put("linkmic", "1")
                .put("linkusermic", "1").put("h5flag", "0").put("yl", "1").put("voiceflag", "1").put("minivideo", "1")
                .put("ch", "1").put("deleteUser", "0").put("shopUrl", url() + "/shop").put("publicMsgInterval", "3")
                .put("messageRecommend", "1").put("fragment", "1").put("eventPopLog", "0").put("webview_x5_support", "0")
                .put("heapRatio", "0.8").put("videoLoveInfo", new JSONObject().put("isAudit", "0"))
                // the radio PK's pictures by level: the stand-in serves none; its game's background (the start ad's
                // picture) and its MVP and win animation, which the stand-in serves
                .put("voiceTeamPkConfig", new JSONObject().put("logo", new JSONArray()).put("gif", new JSONArray()).put("lottie", new JSONArray())
                        .put("game", new JSONObject().put("bg", url() + StartAdApi.PICTURE_PATH).put("mvp", url() + PK_ANIMATION_PATH)
                                .put("win", url() + PK_ANIMATION_PATH)));
    }

    private JSONArray rooms() throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> room : roomTitles.entrySet()) {
            User anchor = users.get(room.getKey());
            array.put(new JSONObject().put("uid", anchor.uid).put("rid", anchor.uid).put("username", anchor.alias)
                    .put("title", room.getValue()).put("count", "1").put("tplType", roomTypes.get(anchor.uid)).put("pic", "").put("flvtitle", "v" + anchor.uid));
        }
        return array;
    }

    /** The user whose encpass this is, or null; the scripts that send encpass without logiuid name their user so. */
    static User byEncpass(Map<String, User> users, String encpass) {
        for (User user : users.values()) {
            if (user.encpass.equals(encpass)) {
                return user;
            }
        }
        return null;
    }

    private User byEncpass(String encpass) {
        return byEncpass(users, encpass);
    }

    private User boundUser(String username, String mobile) {
        for (User user : users.values()) {
            if (user.username.equals(username) && mobile != null && mobile.endsWith("-" + user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The logged-in user that logiuid and encpass name, or null; every *Api class of this package asks here. */
    static User loggedIn(Map<String, User> users, Map<String, String> p) {
        User user = users.get(p.get("logiuid"));
        return user != null && user.encpass.equals(p.get("encpass")) ? user : null;
    }

    private User loggedIn(Map<String, String> p) {
        return loggedIn(users, p);
    }

    /** Page p (from 1) of rows, size a page; every row when size is not given. */
    static JSONArray page(JSONArray rows, String p, String size) throws JSONException {
        int length = toInt(size) > 0 ? toInt(size) : Math.max(rows.length(), 1);
        JSONArray page = new JSONArray();
        for (int i = (Math.max(1, toInt(p)) - 1) * length; i < rows.length() && page.length() < length; i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    /** The envelope every script answers with; the other *Api classes of this package use it too. */
    static JSONObject ok(Object content) throws JSONException {
        return new JSONObject().put("flag", "001").put("content", content);
    }

    static JSONObject error(String flag, Object message) throws JSONException {
        return new JSONObject().put("flag", flag).put("content", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
