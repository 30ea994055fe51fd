// Stand-in for the chat server's PK commands: PK invitations between rooms, the PKs it pairs and their scores,
// kept in memory. ChatSocketServer hands it the room commands and gifts.
package stubserver.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room is named by its anchor's uid. Commands (the answer's content, flag "001" unless said):
 * <ul>
 * <li>lianmai_invitation {tuid, ispk, random}: the invite (typeID 811) goes to room tuid; lianmai_agree {tuid} from
 * that room starts a PK of the two rooms, lianmai_refuse {tuid} tells the inviter's room (typeID 814).</li>
 * <li>priv_giftpk_invite {tuid, type, ltm minutes}: the invite (typeID 1527, state "2") goes to room tuid;
 * priv_giftpk_agree {tuid, act} from there starts the PK (act 1) or tells the inviter's room (state "3").
 * A PK goes to both rooms as 1527 state "1" (isBegin "1" at its start, then after every gift in either room, a
 * gift counting its number), and ends on priv_giftpk_close from either room or when its time is up: state "0"
 * with wuid, the winner ("0" for a draw).</li>
 * <li>priv_eventdefend_intive {trid}: the invite (typeID 1514, state "2") goes to room trid;
 * priv_eventdefend_agree {trid, act 2} tells the inviter's room (state "3").</li>
 * <li>priv_giftpk_team_star {red, blue, ltm minutes}: a team PK in the sender's room (typeID 1545, isBegin "1");
 * priv_giftpk_team_join {team} joins "red" or "blue" (answered with the team), priv_giftpk_user_team answers the
 * sender's team; a gift counts for the sender's team (isBegin "0"); priv_giftpk_team_close or the time ends it
 * (state "0").</li>
 * </ul>
 * A PK command that cannot be done is answered with flag "105" and the reason. Other commands are not PK commands.
 */
class PkBattles {

    interface Rooms {
        void push(String rid, JSONObject message);
    }

    private static class Invite {
        final String kind;
        final String uid;
        final String rid;
        final String type;
        final int ltm;

        Invite(String kind, String uid, String rid, String type, int ltm) {
            this.kind = kind;
            this.uid = uid;
            this.rid = rid;
            this.type = type;
            this.ltm = ltm;
        }
    }

    private static class Battle {
        final String[] uids;
        final String[] rids;
        final int[] nums = new int[2];
        final String type;
        ScheduledFuture<?> end;

        Battle(String[] uids, String[] rids, String type) {
            this.uids = uids;
            this.rids = rids;
            this.type = type;
        }
    }

    private static class TeamBattle {
        final String[] titles;
        final int[] nums = new int[2];
        final String[] captains = new String[2];
        final Map<String, String> members = new LinkedHashMap<>();
        ScheduledFuture<?> end;

        TeamBattle(String red, String blue) {
            titles = new String[]{red, blue};
        }
    }

    private final Rooms rooms;
    /** Invites by the invited uid. */
    private final Map<String, Invite> invites = new HashMap<>();
    /** PKs by each of their two rooms. */
    private final Map<String, Battle> battles = new HashMap<>();
    private final Map<String, TeamBattle> teamBattles = new HashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pk-clock");
        thread.setDaemon(true);
        return thread;
    });

    PkBattles(Rooms rooms) {
        this.rooms = rooms;
    }

    /**
     * Returns {flag, content} of the answer, or null when t is no PK command.
     */
    synchronized String[] handle(String uid, String rid, String t, JSONObject content) throws JSONException {
        switch (t) {
            case "lianmai_invitation":
            case "priv_giftpk_invite":
            case "priv_eventdefend_intive": {
                String tuid = content.optString("priv_eventdefend_intive".equals(t) ? "trid" : "tuid");
                if (tuid.isEmpty() || tuid.equals(uid)) {
                    return fail("不能邀请自己");
                }
                if (battles.containsKey(rid) || battles.containsKey(tuid)) {
                    return fail("对方正在PK中");
                }
                invites.put(tuid, new Invite(t, uid, rid, content.optString("type", "0"), content.optInt("ltm", 3)));
                if ("lianmai_invitation".equals(t)) {
                    rooms.push(tuid, message(811, new JSONObject().put("uid", uid).put("rid", rid).put("alias", uid)
                            .put("ispk", content.optString("ispk")).put("msg", "").put("validAry", new JSONObject())));
                } else if ("priv_giftpk_invite".equals(t)) {
                    rooms.push(tuid, message(1527, new JSONObject().put("state", "2").put("uid", uid).put("rid", rid).put("alias", uid)
                            .put("type", content.optString("type", "0")).put("validAry", new JSONObject())));
                } else {
                    rooms.push(tuid, message(1514, new JSONObject().put("state", "2").put("rid", uid).put("roomId", rid).put("alias", uid)));
                }
                return ok("邀请已发送");
            }
            case "lianmai_agree":
            case "lianmai_refuse":
            case "priv_giftpk_agree":
            case "priv_eventdefend_agree": {
                String from = content.optString("priv_eventdefend_agree".equals(t) ? "trid" : "tuid");
                Invite invite = invites.get(uid);
                String kind = t.startsWith("lianmai_") ? "lianmai_invitation" : "priv_giftpk_agree".equals(t) ? "priv_giftpk_invite" : "priv_eventdefend_intive";
                if (invite == null || !invite.uid.equals(from) || !invite.kind.equals(kind)) {
                    return fail("邀请已失效");
                }
                invites.remove(uid);
                int act = "lianmai_agree".equals(t) ? 1 : "lianmai_refuse".equals(t) ? 0 : content.optInt("act");
                if (act == 1 && "priv_eventdefend_agree".equals(t)) {
                    return ok("");
                }
                if (act != 1) {
                    if ("lianmai_refuse".equals(t)) {
                        rooms.push(invite.rid, message(814, new JSONObject().put("uid", uid).put("alias", uid)));
                    } else {
                        rooms.push(invite.rid, message("priv_giftpk_agree".equals(t) ? 1527 : 1514,
                                new JSONObject().put("state", "3").put("uid", uid).put("alias", uid)));
                    }
                    return ok("");
                }
                final Battle battle = new Battle(new String[]{invite.uid, uid}, new String[]{invite.rid, rid}, invite.type);
                battles.put(invite.rid, battle);
                battles.put(rid, battle);
                battle.end = clock.schedule(() -> endBattle(battle), invite.ltm, TimeUnit.MINUTES);
                pushBattle(battle, true);
                return ok("");
            }
            case "priv_giftpk_close": {
                Battle battle = battles.get(rid);
                if (battle == null) {
                    return fail("没有进行中的PK");
                }
                battle.end.cancel(false);
                endBattle(battle);
                return ok("");
            }
            case "priv_giftpk_team_star": {
                if (teamBattles.containsKey(rid)) {
                    return fail("团队PK进行中");
                }
                int minutes = leadingNumber(content.optString("ltm"));
                if (minutes <= 0) {
                    return fail("请选择游戏时长");
                }
                TeamBattle battle = new TeamBattle(content.optString("red"), content.optString("blue"));
                teamBattles.put(rid, battle);
                final String room = rid;
                battle.end = clock.schedule(() -> endTeamBattle(room), minutes, TimeUnit.MINUTES);
                pushTeam(rid, battle, "1", "1");
                return ok("");
            }
            case "priv_giftpk_team_join":
            case "priv_giftpk_user_team": {
                TeamBattle battle = teamBattles.get(rid);
                if (battle == null) {
                    return fail("没有进行中的团队PK");
                }
                if ("priv_giftpk_team_join".equals(t)) {
                    String team = content.optString("team");
                    if (!"red".equals(team) && !"blue".equals(team)) {
                        return fail("参数错误");
                    }
                    battle.members.put(uid, team);
                    int side = "red".equals(team) ? 0 : 1;
                    if (battle.captains[side] == null) {
                        battle.captains[side] = uid;
                    }
                }
                String team = battle.members.get(uid);
                return ok(team == null ? "" : team);
            }
            case "priv_giftpk_team_close": {
                if (!teamBattles.containsKey(rid)) {
                    return fail("没有进行中的团队PK");
                }
                teamBattles.get(rid).end.cancel(false);
                endTeamBattle(rid);
                return ok("");
            }
            default:
                return null;
        }
    }

    /**
     * A gift of num sent by uid to the anchor of room rid.
     */
    synchronized void gift(String uid, String rid, int num) {
        Battle battle = battles.get(rid);
        if (battle != null) {
            battle.nums[rid.equals(battle.rids[0]) ? 0 : 1] += num;
            pushBattle(battle, false);
        }
        TeamBattle team = teamBattles.get(rid);
        if (team != null && team.members.containsKey(uid)) {
            team.nums["red".equals(team.members.get(uid)) ? 0 : 1] += num;
            pushTeam(rid, team, "0", "1");
        }
    }

    private synchronized void endBattle(Battle battle) {
        if (battles.get(battle.rids[0]) != battle) {
            return;
        }
        battles.remove(battle.rids[0]);
        battles.remove(battle.rids[1]);
        String wuid = battle.nums[0] == battle.nums[1] ? "0" : battle.uids[battle.nums[0] > battle.nums[1] ? 0 : 1];
        try {
            JSONObject pk = battleContent(battle, false).put("state", "0").put("wuid", wuid).put("ltm", "0");
            rooms.push(battle.rids[0], message(1527, pk));
            rooms.push(battle.rids[1], message(1527, pk));
        } catch (JSONException ignored) {
        }
    }

    private synchronized void endTeamBattle(String rid) {
        TeamBattle battle = teamBattles.remove(rid);
        if (battle != null) {
            pushTeam(rid, battle, "0", "0");
        }
    }

    private void pushBattle(Battle battle, boolean begin) {
        try {
            JSONObject pk = battleContent(battle, begin).put("state", "1");
            rooms.push(battle.rids[0], message(1527, pk));
            rooms.push(battle.rids[1], message(1527, pk));
        } catch (JSONException ignored) {
        }
    }

    private JSONObject battleContent(Battle battle, boolean begin) throws JSONException {
        JSONObject[] users = new JSONObject[2];
        for (int i = 0; i < 2; i++) {
            users[i] = new JSONObject().put("uid", battle.uids[i]).put("rid", battle.rids[i]).put("alias", battle.uids[i])
                    .put("picuser", "").put("nums", String.valueOf(battle.nums[i]));
        }
        return new JSONObject().put("isBegin", begin ? "1" : "0").put("type", battle.type)
                .put("ltm", String.valueOf(Math.max(0, battle.end.getDelay(TimeUnit.SECONDS))))
                .put("userInfo", users[0]).put("tuserInfo", users[1]);
    }

    private void pushTeam(String rid, TeamBattle battle, String isBegin, String state) {
        try {
            JSONObject pk = new JSONObject().put("isBegin", isBegin).put("state", state)
                    .put("ltm", "0".equals(state) ? "0" : String.valueOf(Math.max(0, battle.end.getDelay(TimeUnit.SECONDS))));
            String[] names = {"red", "blue"};
            for (int i = 0; i < 2; i++) {
                JSONObject team = new JSONObject().put("title", battle.titles[i]).put("nums", String.valueOf(battle.nums[i]));
                if (battle.captains[i] != null) {
                    team.put("caption", new JSONObject().put("uid", battle.captains[i]).put("rid", rid)
                            .put("alias", battle.captains[i]).put("picuser", ""));
                }
                pk.put(names[i], team);
            }
            rooms.push(rid, message(1545, pk));
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject message(int typeId, JSONObject content) throws JSONException {
        return new JSONObject().put("typeID", typeId).put("tm", System.currentTimeMillis() / 1000).put("content", content);
    }

    private static String[] ok(String content) {
        return new String[]{"001", content};
    }

    private static String[] fail(String reason) {
        return new String[]{"105", reason};
    }

    private static int leadingNumber(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
