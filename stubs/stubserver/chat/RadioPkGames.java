// Stand-in for the chat server's radio PK (a game between the two sides of a voice radio room's seats, scored by
// the gifts their seat users get), kept in memory. ChatSocketServer hands it the radio PK commands and gifts.
package stubserver.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A radio room's rid is its owner's uid, and only the owner starts or closes its game:
 * <ul>
 * <li>voice_pk_request {time, minutes}: starts a game of that length (refused while one runs); the room gets typeID
 * 1548 with state "1", isBegin "1", ltm the seconds left, red and blue the two sides (nums the score, weapon the
 * level, list each seat's score). Every gift to a user seated on a side then adds its value (price times number)
 * to the side and the seat, and the room gets 1548 state "1", isBegin "0".</li>
 * <li>When the time is up the game is over: 1548 state "0" with the final scores, ltm "0".</li>
 * <li>voice_pk_close ends the room's game, running or over: 1548 state "4".</li>
 * </ul>
 * A command that cannot be done is refused with flag "105" (or "106" from anyone but the owner) and the reason.
 */
public class RadioPkGames {

    /** The seats of the red (left) and the blue (right) side, as the app's radio template 0 places them. */
    private static final List<List<String>> SIDES = Arrays.asList(Arrays.asList("1", "2", "5", "6"),
            Arrays.asList("3", "4", "7", "8"));
    /** Each side's weapon level: the stand-in has no level thresholds, so a side keeps its first level. */
    private static final String WEAPON = "1";

    private static class Game {
        final long[] nums = new long[2];
        final Map<String, Long> seats = new HashMap<>();
        ScheduledFuture<?> end;
        boolean over;
    }

    private final PkBattles.Rooms rooms;
    /** The game of each room, running or over, until it is closed. */
    private final Map<String, Game> games = new HashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "radio-pk-clock");
        thread.setDaemon(true);
        return thread;
    });

    RadioPkGames(PkBattles.Rooms rooms) {
        this.rooms = rooms;
    }

    /**
     * A radio PK command t from uid in room rid; the refusal {flag, message} or null.
     */
    synchronized String[] handle(String uid, String rid, String t, JSONObject content) throws JSONException {
        if (!uid.equals(rid)) {
            return new String[] {"106", "没有权限"};
        }
        Game game = games.get(rid);
        if ("voice_pk_request".equals(t)) {
            int minutes;
            try {
                minutes = Integer.parseInt(content.optString("time"));
            } catch (NumberFormatException e) {
                minutes = 0;
            }
            if (minutes <= 0) {
                return new String[] {"105", "请选择游戏时长"};
            } else if (game != null && !game.over) {
                return new String[] {"105", "PK进行中"};
            }
            final Game started = new Game();
            games.put(rid, started);
            final String room = rid;
            started.end = clock.schedule(() -> timeUp(room, started), minutes, TimeUnit.MINUTES);
            push(rid, started, "1", "1");
        } else if ("voice_pk_close".equals(t)) {
            if (game == null) {
                return new String[] {"105", "没有进行中的PK"};
            }
            game.end.cancel(false);
            games.remove(rid);
            rooms.push(rid, message(new JSONObject().put("state", "4")));
        }
        return null;
    }

    /**
     * A gift of the given value to the user on seat (empty when not seated) in room rid.
     */
    synchronized void gift(String rid, String seat, long value) {
        Game game = games.get(rid);
        for (int side = 0; side < 2 && game != null && !game.over; side++) {
            if (SIDES.get(side).contains(seat)) {
                game.nums[side] += value;
                game.seats.put(seat, game.seats.getOrDefault(seat, 0L) + value);
                push(rid, game, "1", "0");
            }
        }
    }

    /**
     * The red and blue scores of room rid's game, running or over; null when the room has none.
     */
    public synchronized long[] scores(String rid) {
        Game game = games.get(rid);
        return game == null ? null : game.nums.clone();
    }

    private synchronized void timeUp(String rid, Game game) {
        if (games.get(rid) == game) {
            game.over = true;
            push(rid, game, "0", "0");
        }
    }

    private void push(String rid, Game game, String state, String isBegin) {
        try {
            JSONObject pk = new JSONObject().put("state", state).put("isBegin", isBegin)
                    .put("ltm", String.valueOf(game.over ? 0 : Math.max(0, game.end.getDelay(TimeUnit.SECONDS))));
            String[] names = {"red", "blue"};
            for (int side = 0; side < 2; side++) {
                JSONArray list = new JSONArray();
                for (String seat : SIDES.get(side)) {
                    list.put(new JSONObject().put("seat", seat).put("nums", String.valueOf(game.seats.getOrDefault(seat, 0L))));
                }
                pk.put(names[side], new JSONObject().put("nums", String.valueOf(game.nums[side])).put("weapon", WEAPON)
                        .put("list", list));
            }
            rooms.push(rid, message(pk));
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject message(JSONObject content) throws JSONException {
        return new JSONObject().put("typeID", 1548).put("tm", System.currentTimeMillis() / 1000).put("content", content);
    }
}
