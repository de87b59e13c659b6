// Stands in for the app server's social and live endpoints: follows, blacklist, letters, notices, live rooms and
// their audience, gifts and ranks, anchor live records, props, reports and the config lists served from the seed.
package foxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;

final class LiveRoutes {
    static final int GIFT = 7, RED_BAG = 12;
    /** IM protocols: a PK's state, its end, a red-bag rain, a level reached. */
    static final int PK_STATE = 31, PK_END = 32, RAIN = 33, LEVEL_UP = 34;
    /** IM protocols of a room's chat: a follow of its anchor, a mute, a kick, a room manager set or unset. */
    static final int FOLLOWED = 4, MUTED = 8, KICKED = 15, MANAGER = 28;
    static final long PK_SECONDS = 300, RAIN_SECONDS = 60;
    /** A level's entrance: 3 seconds (the seed's admission) on a 300 x 100 view box. */
    private static final byte[] ENTRANCE = svga(100, 60);
    private static final long DAY = 86_400_000L;

    static void register(Map<String, FoxServer.Route> routes, Store s) {
        for (String[] served : new String[][]{{"/config-client/config/advert", "adverts"}, {"/config-client/config/tag", "liveColumns"},
                {"/config-client/config/badge", "badges"},
                {"/config-client/config/prop", "props"}, {"/config-client/config/gift", "gifts"}, {"/config-client/config/rank", "rankConfig"},
                {"/center-client/expose/config/all", "reportReasons"}, {"/promotion-client/activity/list", "activities"}, {"/config-client/liveConfig/livePathConfig", "livePathConfig"}}) {
            routes.put(served[0], r -> s.seed.get(served[1]));
        }
        // Each prop's animation (the shop's and the props' preview plays it), served under /files/.
        for (JsonElement e : s.seed.getAsJsonArray("props")) {
            String file = "prop" + e.getAsJsonObject().get("gid").getAsLong() + ".svga";
            s.files.put(file, svga(300, 40));
            e.getAsJsonObject().addProperty("resourceUrl", s.baseUrl + "/files/" + file);
        }
        // The entrance of each user level, up to the highest a user has: the seed's admission, with its level's movie.
        routes.put("/config-client/config/level/prop", r -> {
            int top = 1;
            for (JsonObject u : s.users.values()) top = Math.max(top, u.get("userLevel").getAsInt());
            JsonArray out = new JsonArray();
            for (int level = 1; level <= top; level++) {
                JsonObject a = s.seed.getAsJsonObject("admission").deepCopy();
                a.addProperty("gid", a.get("gid").getAsInt() + level);
                a.addProperty("level", level);
                a.addProperty("resourceUrl", s.baseUrl + "/files/admission/" + level + ".svga");
                s.files.put("admission/" + level + ".svga", ENTRANCE);
                out.add(a);
            }
            return out;
        });
        routes.put("/config-client/config/notice", r -> {
            JsonObject o = new JsonObject();
            o.add("configAppNoticeList", s.seed.get("notices"));
            o.addProperty("firstRecharge", MoneyRoutes.orders(s, r.uid(), "recharge").isEmpty() ? 1 : 0);
            return o;
        });

        routes.put("/center-client/live/follow", r -> {
            JsonObject me = r.user();
            long target = s.user(r.num("targetId", -1)).get("uid").getAsLong();
            if (target == me.get("uid").getAsLong()) throw new FoxServer.Fail(1, "cannot follow yourself");
            Set<Long> following = Store.ids(me, "following");
            boolean follow = Boolean.parseBoolean(r.str("isFollow")), followed = follow && following.add(target);
            if (!follow) following.remove(target);
            Store.setIds(me, "following", following);
            // A follow from the anchor's live room is heard there.
            JsonObject room = s.rooms.get(target);
            if (followed && room != null && room.get("isLive").getAsBoolean() && Store.ids(room, "audience").contains(me.get("uid").getAsLong())) {
                s.push(room.get("liveId").getAsString(), 0, me.get("uid").getAsLong(), member(me, room, FOLLOWED));
            }
            return String.valueOf(s.fans(target));
        });
        routes.put("/center-client/sys/user/follow/list", r -> {
            long me = r.uid();
            return Store.page(views(s, Store.ids(s.user(me), "following"), me), r, 20);
        });
        routes.put("/center-client/sys/user/fans/list", r -> {
            long me = r.uid();
            List<Long> fans = new ArrayList<>();
            for (JsonObject u : s.users.values()) if (Store.ids(u, "following").contains(me)) fans.add(u.get("uid").getAsLong());
            return Store.page(views(s, fans, me), r, 20);
        });
        routes.put("/center-client/sys/user/reject", r -> {
            JsonObject me = r.user();
            Set<Long> rejects = Store.ids(me, "rejects");
            long target = s.user(r.num("targetId", -1)).get("uid").getAsLong();
            if (Boolean.parseBoolean(r.str("isReject"))) rejects.add(target); else rejects.remove(target);
            Store.setIds(me, "rejects", rejects);
            return String.valueOf(rejects.size());
        });
        routes.put("/center-client/sys/user/reject/list", r -> {
            JsonObject me = r.user();
            return Store.page(views(s, Store.ids(me, "rejects"), me.get("uid").getAsLong()), r, 20);
        });

        // Letters: a letter to someone who blacklisted the sender is refused; "localId" lists only newer ones.
        routes.put("/center-client/live/letter", r -> {
            JsonObject me = r.user(), to = s.user(r.num("destUid", -1));
            if (Store.ids(to, "rejects").contains(me.get("uid").getAsLong())) throw new FoxServer.Fail(1, "you are on this user's blacklist");
            if (r.str("content").isEmpty()) throw new FoxServer.Fail(1, "empty letter");
            JsonObject l = new JsonObject();
            l.addProperty("letterId", s.nextId());
            l.add("sendUid", me.get("uid"));
            l.add("receiveUid", to.get("uid"));
            l.addProperty("content", r.str("content"));
            l.addProperty("timestamp", System.currentTimeMillis());
            s.letters.add(l);
            return l.get("letterId").getAsInt();
        });
        routes.put("/center-client/live/userLetter/list", r -> {
            long me = r.uid(), after = r.num("localId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject l : s.letters) {
                boolean sent = l.get("sendUid").getAsLong() == me;
                if (l.get("letterId").getAsLong() <= after || !sent && l.get("receiveUid").getAsLong() != me
                        || Store.ids(l, "deletedBy").contains(me)) continue;
                JsonObject other = s.user(l.get(sent ? "receiveUid" : "sendUid").getAsLong()), o = l.deepCopy();
                o.remove("deletedBy");
                o.add("otherUid", other.get("uid"));
                o.addProperty("statua", sent ? 1 : 0);
                for (String k : new String[]{"avatar", "nickname", "sex", "userLevel"}) o.add(k, other.get(k));
                out.add(o);
            }
            return out;
        });
        routes.put("/center-client/live/del/letter", r -> {
            long me = r.uid(), other = r.num("localId", -1);
            int n = 0;
            for (JsonObject l : s.letters) {
                long a = l.get("sendUid").getAsLong(), b = l.get("receiveUid").getAsLong();
                if (a == me && b == other || a == other && b == me) {
                    Set<Long> by = Store.ids(l, "deletedBy");
                    by.add(me);
                    Store.setIds(l, "deletedBy", by);
                    n++;
                }
            }
            return String.valueOf(n);
        });
        routes.put("/center-client/live/systemLetter/list", r -> {
            long me = r.uid();
            return MoneyRoutes.filter(s.orders, o -> o.get("uid").getAsLong() == me).stream().map(o -> {
                JsonObject n = new JsonObject();
                n.add("id", o.get("id"));
                n.addProperty("content", o.get("kind").getAsString() + " " + o.get("goldCoin").getAsDouble()
                        + (o.get("status").getAsInt() == 0 ? " is under review" : " is done"));
                n.add("createTime", o.get("createTime"));
                n.add("timestamp", o.get("createTime"));
                return n;
            }).toArray();
        });

        // Live rooms: "type" is a live column of liveColumns (0: all live rooms).
        FoxServer.Route liveList = r -> {
            long viewer = viewer(r);
            int type = (int) r.num("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : s.rooms.values()) {
                if (room.get("isLive").getAsBoolean() && (type == 0 || room.get("type").getAsInt() == type)) out.add(anchor(s, room, viewer));
            }
            return Store.page(out, r, 20);
        };
        routes.put("/live-client/live/list", liveList);
        routes.put("/live-client/live/rocketlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : s.rooms.values()) if (room.get("isLive").getAsBoolean()) out.add(anchor(s, room, viewer(r)));
            out.sort((a, b) -> Long.compare(b.get("rq").getAsLong(), a.get("rq").getAsLong()));
            return out;
        });
        routes.put("/live-client/live/interRoom", r -> {
            JsonObject me = r.user(), room = roomByLive(s, r.num("liveId", -1));
            if (Store.ids(room, "kicked").contains(me.get("uid").getAsLong())) throw new FoxServer.Fail(1, "you were kicked from this room");
            Set<Long> audience = Store.ids(room, "audience");
            audience.add(me.get("uid").getAsLong());
            Store.setIds(room, "audience", audience);
            room.addProperty("rq", room.get("rq").getAsLong() + 1);
            JsonObject entrance = member(me, room, 5);
            entrance.add("avatar", me.get("avatar"));
            entrance.add("level", me.get("userLevel"));
            entrance.addProperty("roomHide", me.has("roomHide") ? me.get("roomHide").getAsInt() : 0);
            entrance.addProperty("online", audience.size());
            s.push(room.get("liveId").getAsString(), 0, me.get("uid").getAsLong(), entrance);
            return anchor(s, room, me.get("uid").getAsLong());
        });
        routes.put("/live-client/live/outRoom", r -> {
            JsonObject room = roomByLive(s, r.num("liveId", -1));
            Set<Long> audience = Store.ids(room, "audience");
            audience.remove(r.uid());
            Store.setIds(room, "audience", audience);
            return audience.size();
        });
        routes.put("/live-client/live/room/user/list", r -> audience(s, roomByLive(s, r.num("liveId", -1)), false));
        routes.put("/live-client/live/room/user/viplist", r -> audience(s, roomByLive(s, r.num("liveId", -1)), true));
        routes.put("/live-client/live/roommanager", r -> {
            JsonObject room = ownRoom(s, r, r.num("anchorId", -1));
            Set<Long> managers = Store.ids(room, "managers");
            long uid = s.user(r.num("uid", -1)).get("uid").getAsLong();
            if (r.num("type", 1) == 1) managers.add(uid); else managers.remove(uid);
            Store.setIds(room, "managers", managers);
            JsonObject set = member(s.user(uid), room, MANAGER);
            set.addProperty("type", r.num("type", 1));
            s.push(room.get("liveId").getAsString(), 0, room.get("anchorId").getAsLong(), set);
            return managers.size();
        });
        routes.put("/live-client/live/kick/live", r -> {
            JsonObject room = roomByLive(s, r.num("liveId", -1));
            ownRoom(s, r, room.get("anchorId").getAsLong());
            room.addProperty("isLive", false);
            return "closed";
        });
        routes.put("/live-client/live/kick", r -> {
            JsonObject room = roomByLive(s, r.num("liveId", -1));
            ownRoom(s, r, room.get("anchorId").getAsLong());
            long uid = s.user(r.num("uid", -1)).get("uid").getAsLong();
            Set<Long> kicked = Store.ids(room, "kicked"), audience = Store.ids(room, "audience");
            kicked.add(uid);
            audience.remove(uid);
            Store.setIds(room, "kicked", kicked);
            Store.setIds(room, "audience", audience);
            s.push(room.get("liveId").getAsString(), 0, r.uid(), member(s.user(uid), room, KICKED));
            return "kicked";
        });
        // The anchor or a room manager mutes a viewer: type 1 for this live, 2 for good.
        routes.put("/live-client/live/shutup", r -> {
            JsonObject room = roomByLive(s, r.num("liveId", -1));
            ownRoom(s, r, room.get("anchorId").getAsLong());
            long uid = s.user(r.num("uid", -1)).get("uid").getAsLong();
            String key = r.num("type", 1) == 2 ? "mutedForever" : "muted" + room.get("liveId").getAsLong();
            Set<Long> muted = Store.ids(room, key);
            muted.add(uid);
            Store.setIds(room, key, muted);
            JsonObject silenced = member(s.user(uid), room, MUTED);
            silenced.addProperty("isBlack", true);
            s.push(room.get("liveId").getAsString(), 0, r.uid(), silenced);
            return "muted";
        });
        routes.put("/live-client/live/start", r -> {
            JsonObject me = r.user(), room = s.rooms.get(me.get("uid").getAsLong());
            if (room == null || me.get("auth").getAsInt() != 2) throw new FoxServer.Fail(1, "anchor certification required");
            room.addProperty("isLive", true);
            room.addProperty("liveId", s.nextId());
            room.addProperty("startTime", System.currentTimeMillis());
            room.addProperty("title", r.has("title") ? r.str("title") : room.get("title").getAsString());
            return anchor(s, room, me.get("uid").getAsLong());
        });
        routes.put("/live-client/live/stop", r -> {
            JsonObject room = ownRoom(s, r, r.num("anchorId", r.uid()));
            if (!room.get("isLive").getAsBoolean()) return "not live";
            room.addProperty("isLive", false);
            JsonObject session = new JsonObject();
            long start = room.has("startTime") ? room.get("startTime").getAsLong() : System.currentTimeMillis();
            session.addProperty("start_time", start);
            session.addProperty("end_time", System.currentTimeMillis());
            session.addProperty("ml", giftIncome(s, room.get("anchorId").getAsLong(), start));
            session.addProperty("ffml", 0.0);
            session.addProperty("cp_statement", 0.0);
            room.getAsJsonArray("sessions").add(session);
            JsonObject left = new JsonObject();
            left.addProperty("protocol", 3);
            left.add("liveId", room.get("liveId"));
            left.addProperty("leave", true);
            s.push(room.get("liveId").getAsString(), 0, room.get("anchorId").getAsLong(), left);
            return session;
        });
        routes.put("/live-client/live/sendGift", r -> {
            JsonObject me = r.user(), room = roomByLive(s, r.num("liveId", -1)), gift = null;
            for (JsonElement g : s.seed.getAsJsonArray("gifts")) if (g.getAsJsonObject().get("gid").getAsLong() == r.num("gid", -1)) gift = g.getAsJsonObject();
            if (gift == null) throw new FoxServer.Fail(1, "no such gift");
            long count = Math.max(1, r.num("count", 1));
            double price = gift.get("goldCoin").getAsDouble() * count;
            JsonObject anchor = s.user(room.get("anchorId").getAsLong());
            s.change(me, "goldCoin", -price, GIFT, "gift to " + anchor.get("uid").getAsLong());
            s.change(anchor, "anchorCoin", price * s.seed.getAsJsonObject("systemConfig").get("anchorShare").getAsDouble(), GIFT,
                    "gift from " + me.get("uid").getAsLong());
            JsonObject sent = member(me, room, 7);
            sent.add("gift", gift);
            sent.addProperty("count", count);
            s.push(room.get("liveId").getAsString(), 0, me.get("uid").getAsLong(), sent);
            gainExp(s, me, 1, price);
            gainExp(s, anchor, 2, price);
            long to = anchor.get("uid").getAsLong();
            for (JsonObject pk : s.pks.values()) {
                if (pk.get("pkStatus").getAsInt() != 1 || pk.get("anchorId").getAsLong() != to && pk.get("otherAnchorId").getAsLong() != to) continue;
                if (System.currentTimeMillis() >= pk.get("endTime").getAsLong()) settlePk(s, pk); else pushPk(s, pk, PK_STATE);
            }
            return me.get("goldCoin");
        });

        // Anchor live records: sessions of the anchors whose nickname matches (empty: all), and one anchor's totals.
        routes.put("/live-client/live/StartRecordList", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : s.rooms.values()) {
                JsonObject a = s.user(room.get("anchorId").getAsLong()), o = new JsonObject();
                if (r.has("anchorNickName") && !a.get("nickname").getAsString().contains(r.str("anchorNickName"))) continue;
                o.add("uid", a.get("uid"));
                o.add("nickName", a.get("nickname"));
                o.add("img", a.get("avatar"));
                o.addProperty("startStatus", room.get("isLive").getAsBoolean() ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        routes.put("/live-client/live/StartRecordTotalList", r -> {
            JsonObject a = r.target("uid"), room = s.rooms.get(a.get("uid").getAsLong());
            if (room == null) return null;
            long from = r.num("startTime", 0), to = r.num("endTime", Long.MAX_VALUE), time = 0;
            double ml = 0, ffml = 0, cp = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : room.getAsJsonArray("sessions")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                if (x.get("start_time").getAsLong() < from || x.get("start_time").getAsLong() > to) continue;
                long t = x.get("end_time").getAsLong() - x.get("start_time").getAsLong();
                x.addProperty("totalstartTime", t / 60000);
                x.add("nickname", a.get("nickname"));
                x.add("avatar", a.get("avatar"));
                x.add("uid", a.get("uid"));
                list.add(x);
                time += t;
                ml += x.get("ml").getAsDouble();
                ffml += x.get("ffml").getAsDouble();
                cp += x.get("cp_statement").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.add("jsons", list);
            o.addProperty("heartTime", time / 60000);
            o.addProperty("toTalMl", ml);
            o.addProperty("toTalffml", ffml);
            o.addProperty("toTalcpStatement", cp);
            return o;
        });
        routes.put("/live-client/live/record/list", r -> {
            JsonObject a = r.user(), room = s.rooms.get(a.get("uid").getAsLong());
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            java.util.Set<Long> days = new java.util.HashSet<>();
            double week = 0;
            if (room != null) {
                for (JsonElement e : room.getAsJsonArray("sessions")) {
                    JsonObject x = e.getAsJsonObject();
                    long start = x.get("start_time").getAsLong();
                    if (start < now - 30 * DAY) continue;
                    list.add(x);
                    days.add(start / DAY);
                    if (start >= now - 7 * DAY) week += x.get("ml").getAsDouble();
                }
            }
            JsonObject o = new JsonObject();
            o.add("liveRecordList", list);
            o.addProperty("monthDays", days.size());
            o.addProperty("monthTimes", list.size());
            o.addProperty("weekProfit", week);
            return o;
        });

        // Ranks from gift records: type 1 anchors by income, else users by spending; rankType 1 day, 2 week, 3 month.
        routes.put("/fuse-client/rank/rank/detail", r -> board(s, (int) r.num("type", 1), (int) r.num("rankType", 1), viewer(r)));
        routes.put("/fuse-client/rank/rank/list", r -> {
            Map<String, List<JsonObject>> out = new LinkedHashMap<>();
            int type = (int) r.num("type", 1);
            for (int period : type == 1 ? new int[]{1, 4, 2, 3} : new int[]{1, 2, 3}) out.put(String.valueOf(period), board(s, type, period, viewer(r)));
            return out;
        });
        routes.put("/fuse-client/rank/anchor/list", r -> {
            Map<String, List<JsonObject>> out = new LinkedHashMap<>();
            long now = System.currentTimeMillis(), anchorId = r.num("anchorId", -1);
            out.put("1", rank(s, "goldCoin", GIFT, now - now % DAY, now, anchorId, viewer(r)));
            out.put("2", rank(s, "goldCoin", GIFT, now - 30 * DAY, now, anchorId, viewer(r)));
            return out;
        });

        routes.put("/config-client/config/prop", r -> s.seed.get("props"));
        routes.put("/center-client/user/prop/car", r -> {
            JsonObject me = r.user();
            JsonArray out = new JsonArray();
            Set<Long> cars = Store.ids(me, "cars");
            for (JsonElement p : s.seed.getAsJsonArray("props")) if (cars.contains(p.getAsJsonObject().get("gid").getAsLong())) out.add(p);
            return out;
        });
        routes.put("/center-client/user/prop/buy", r -> {
            JsonObject me = r.user(), prop = null;
            for (JsonElement p : s.seed.getAsJsonArray("props")) if (p.getAsJsonObject().get("gid").getAsLong() == r.num("gid", -1)) prop = p.getAsJsonObject();
            if (prop == null) throw new FoxServer.Fail(1, "no such prop");
            Set<Long> cars = Store.ids(me, "cars");
            if (!cars.add(prop.get("gid").getAsLong())) throw new FoxServer.Fail(1, "already owned");
            s.change(me, "goldCoin", -prop.get("goldCoin").getAsDouble(), 8, "buy " + prop.get("gname").getAsString());
            Store.setIds(me, "cars", cars);
            return me.get("goldCoin");
        });
        routes.put("/center-client/user/prop/setShowCar", r -> {
            JsonObject me = r.user();
            long gid = r.num("gid", -1);
            if (!Store.ids(me, "cars").contains(gid)) throw new FoxServer.Fail(1, "you do not own this car");
            me.addProperty("showGid", gid);
            return String.valueOf(gid);
        });

        routes.put("/center-client/expose/add", r -> {
            JsonObject report = r.p.deepCopy();
            report.addProperty("reporter", r.uid());
            report.addProperty("createTime", System.currentTimeMillis());
            s.reports.add(report);
            return s.reports.size();
        });

        // A room's chat: only its audience and its anchor speak, at most 100 characters; the line goes to the room's group.
        routes.put("/live-client/live/sendMessage", r -> {
            JsonObject me = r.user(), room = roomByLive(s, r.num("liveId", -1));
            long uid = me.get("uid").getAsLong();
            if (!Store.ids(room, "audience").contains(uid) && room.get("anchorId").getAsLong() != uid) throw new FoxServer.Fail(1, "you are not in this room");
            String msg = r.str("msg").trim();
            if (msg.isEmpty()) throw new FoxServer.Fail(1, "empty message");
            if (msg.length() > 100) throw new FoxServer.Fail(2017, "a message may have at most 100 characters");
            if (Store.ids(room, "mutedForever").contains(uid) || Store.ids(room, "muted" + room.get("liveId").getAsLong()).contains(uid)) {
                throw new FoxServer.Fail(1, "you have been muted in this room");
            }
            JsonObject line = member(me, room, 9);
            line.addProperty("msg", msg);
            s.push(room.get("liveId").getAsString(), 0, uid, line);
            return "sent";
        });
        routes.put("/live-client/live/anchorInfo", r -> {
            JsonObject room = s.rooms.get(r.num("anchorId", -1));
            if (room == null) throw new FoxServer.Fail(1, "no such anchor");
            return anchor(s, room, viewer(r));
        });
        // The IM relay: the pushes for a user (its C2C ones and every group's) after a sequence number.
        routes.put("/im/poll", r -> {
            long to = r.num("userID", -1), after = r.num("after", 0);
            JsonArray out = new JsonArray();
            for (JsonObject m : s.im) {
                if (m.get("seq").getAsLong() > after && (!m.get("groupID").isJsonNull() || m.get("to").getAsLong() == to)) out.add(m);
            }
            return out;
        });

        routes.put("/center-client/sys/user/search", r -> {
            long me = r.uid();
            String key = r.str("keyword").trim().toLowerCase();
            if (key.isEmpty()) throw new FoxServer.Fail(1, "empty search");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                long uid = u.get("uid").getAsLong();
                if (uid != me && (u.get("nickname").getAsString().toLowerCase().contains(key) || String.valueOf(uid).equals(key))) out.add(s.view(u, me));
            }
            return Store.page(out, r, 20);
        });
        routes.put("/center-client/live/letter/recall", r -> {
            long me = r.uid(), id = r.num("letterId", -1);
            for (JsonObject l : s.letters) {
                if (l.get("letterId").getAsLong() != id) continue;
                if (l.get("sendUid").getAsLong() != me) throw new FoxServer.Fail(1, "only the sender may recall a letter");
                s.letters.remove(l);
                return 1;
            }
            throw new FoxServer.Fail(1, "no such letter");
        });
        // Real-name verification of an anchor: submitted (auth 1) until the platform reviews it.
        routes.put("/center-client/sys/user/anchor/auth", r -> {
            JsonObject me = r.user();
            if (me.get("auth").getAsInt() == 2) throw new FoxServer.Fail(1, "already verified");
            if (r.str("realName").isBlank() || !r.str("idCard").matches("[0-9A-Za-z]{6,20}")) throw new FoxServer.Fail(1, "invalid name or ID card number");
            JsonObject info = new JsonObject();
            info.addProperty("realName", r.str("realName"));
            info.addProperty("idCard", r.str("idCard"));
            me.add("authInfo", info);
            me.addProperty("auth", 1);
            return "submitted";
        });

        // PK between two live anchors for PK_SECONDS: each side's score is the gold coins of the gifts its anchor receives
        // meanwhile. Both rooms hear it start and each gift (PK_STATE), and its end (PK_END): when one of its anchors ends it
        // or, asked after its time, here. The answers are the asking anchor's side (result 1 won, 2 lost, 3 a draw).
        routes.put("/live-recreation/pk/start", r -> {
            JsonObject me = r.user(), other = s.rooms.get(r.num("anchorId", -1)), mine = s.rooms.get(me.get("uid").getAsLong());
            if (mine == null || other == null || mine == other || !mine.get("isLive").getAsBoolean() || !other.get("isLive").getAsBoolean())
                throw new FoxServer.Fail(1, "the other anchor is not live");
            if (mine.get("pking").getAsBoolean() || other.get("pking").getAsBoolean()) throw new FoxServer.Fail(1, "already in a PK");
            JsonObject pk = new JsonObject();
            pk.addProperty("pkId", s.nextId());
            pk.add("anchorId", me.get("uid"));
            pk.add("otherAnchorId", other.get("anchorId"));
            pk.addProperty("startTime", System.currentTimeMillis());
            pk.addProperty("endTime", System.currentTimeMillis() + PK_SECONDS * 1000);
            pk.addProperty("pkStatus", 1);
            s.pks.put(pk.get("pkId").getAsLong(), pk);
            mine.addProperty("pking", true);
            other.addProperty("pking", true);
            pushPk(s, pk, PK_STATE);
            return pk;
        });
        FoxServer.Route endPk = r -> {
            JsonObject pk = s.pks.get(r.num("pkId", -1));
            if (pk == null) throw new FoxServer.Fail(1, "no such PK");
            long a = pk.get("anchorId").getAsLong(), b = pk.get("otherAnchorId").getAsLong(), asker = viewer(r);
            if (r.path.contains("End") && (asker == a || asker == b) || System.currentTimeMillis() >= pk.get("endTime").getAsLong()) settlePk(s, pk);
            return pkSide(s, pk, r.num("anchorId", a), asker);
        };
        routes.put("/live-recreation/pk/EndPkByPkId", endPk);
        routes.put("/live-recreation/pk/lastResultByPkId", endPk);
        // A side's contributors to a PK: the users by the gold coins of their gifts to its anchor during the PK.
        routes.put("/live-recreation/pk/rank", r -> {
            JsonObject pk = s.pks.get(r.num("pkId", -1));
            if (pk == null) throw new FoxServer.Fail(1, "no such PK");
            long until = Math.min(System.currentTimeMillis(), pk.get("endTime").getAsLong());
            return rank(s, "goldCoin", GIFT, pk.get("startTime").getAsLong(), until, r.num("anchorId", -1), viewer(r));
        });

        // Red-bag rain: a live anchor drops count red bags sharing money (from its gold coins) in its room for RAIN_SECONDS;
        // each member grabs one, an equal share of what is left, into its gold coins; what no one grabbed goes back.
        routes.put("/live-recreation/redBagRain/start", r -> {
            JsonObject me = r.user(), room = s.rooms.get(me.get("uid").getAsLong());
            if (room == null || !room.get("isLive").getAsBoolean()) throw new FoxServer.Fail(1, "only a live anchor may start a red-bag rain");
            endRain(s, room);
            if (room.has("rain")) throw new FoxServer.Fail(1, "a red-bag rain is on");
            double money = r.money("money");
            int count = (int) r.num("count", 0);
            if (count <= 0) throw new FoxServer.Fail(1, "no red bags");
            s.change(me, "goldCoin", -money, RED_BAG, "red-bag rain");
            JsonObject rain = new JsonObject(), heard = new JsonObject();
            rain.addProperty("money", money);
            rain.addProperty("count", count);
            rain.addProperty("endTime", System.currentTimeMillis() + RAIN_SECONDS * 1000);
            room.add("rain", rain);
            heard.addProperty("protocol", RAIN);
            heard.add("liveId", room.get("liveId"));
            heard.addProperty("count", count);
            heard.addProperty("seconds", RAIN_SECONDS);
            s.push(room.get("liveId").getAsString(), 0, me.get("uid").getAsLong(), heard);
            return rain;
        });
        routes.put("/live-recreation/redBagRain/get", r -> {
            JsonObject me = r.user(), room = roomByLive(s, r.num("liveId", -1));
            endRain(s, room);
            if (!room.has("rain")) throw new FoxServer.Fail(1, "there is no red-bag rain in this room now");
            JsonObject rain = room.getAsJsonObject("rain");
            Set<Long> grabbed = Store.ids(rain, "grabbed");
            int left = rain.get("count").getAsInt() - grabbed.size();
            if (!grabbed.add(me.get("uid").getAsLong())) throw new FoxServer.Fail(1, "you have already grabbed a red bag of this rain");
            if (left == 0) throw new FoxServer.Fail(1, "all red bags have been taken");
            double share = left == 1 ? rain.get("money").getAsDouble() : Math.floor(rain.get("money").getAsDouble() / left * 100) / 100;
            rain.addProperty("money", rain.get("money").getAsDouble() - share);
            Store.setIds(rain, "grabbed", grabbed);
            s.change(me, "goldCoin", share, RED_BAG, "red bag from " + room.get("anchorId").getAsLong());
            JsonObject got = new JsonObject();
            got.addProperty("money", share);
            return got;
        });
        routes.put("/live-recreation/pk/merge/stream", r -> {
            r.user();
            return "ok";
        });
    }

    /** An IM push about a member of a room: who it is, as the chat shows it. */
    private static JsonObject member(JsonObject u, JsonObject room, int protocol) {
        JsonObject m = new JsonObject();
        m.addProperty("protocol", protocol);
        m.add("liveId", room.get("liveId"));
        for (String k : new String[]{"uid", "nickname", "userLevel", "badgeList"}) m.add(k, u.get(k));
        m.addProperty("chatHide", u.has("chatHide") ? u.get("chatHide").getAsInt() : 0);
        return m;
    }

    /** A PK as one side sees it: its anchor's score on the left, whether the viewer follows the other anchor. */
    private static JsonObject pkSide(Store s, JsonObject pk, long anchorId, long viewer) {
        long a = pk.get("anchorId").getAsLong(), b = pk.get("otherAnchorId").getAsLong(), other = anchorId == a ? b : a;
        JsonObject o = new JsonObject();
        o.add("pkId", pk.get("pkId"));
        o.addProperty("otherAnchorId", other);
        o.addProperty("organized", anchorId == a);
        o.addProperty("follow", s.follows(viewer, other));
        o.addProperty("leftScore", pkScore(s, pk, anchorId));
        o.addProperty("rightScore", pkScore(s, pk, other));
        o.addProperty("seconds", Math.max(0, (pk.get("endTime").getAsLong() - System.currentTimeMillis()) / 1000));
        long winner = pk.has("winner") ? pk.get("winner").getAsLong() : -1;
        o.addProperty("result", winner < 0 ? 0 : winner == 0 ? 3 : winner == anchorId ? 1 : 2);
        return o;
    }

    private static long pkScore(Store s, JsonObject pk, long anchorId) {
        double sum = 0;
        for (JsonObject rec : s.records) {
            long at = rec.get("gmtCreate").getAsLong();
            if (rec.get("type").getAsInt() == GIFT && rec.get("name").getAsString().equals("gift to " + anchorId)
                    && at >= pk.get("startTime").getAsLong() && at <= pk.get("endTime").getAsLong()) sum -= rec.get("goldCoin").getAsDouble();
        }
        return Math.round(sum);
    }

    /** Tells each room of a PK where it stands, from its own side. */
    private static void pushPk(Store s, JsonObject pk, int protocol) {
        for (String side : new String[]{"anchorId", "otherAnchorId"}) {
            JsonObject room = s.rooms.get(pk.get(side).getAsLong()), m = pkSide(s, pk, pk.get(side).getAsLong(), -1);
            m.addProperty("protocol", protocol);
            m.add("liveId", room.get("liveId"));
            s.push(room.get("liveId").getAsString(), 0, pk.get(side).getAsLong(), m);
        }
    }

    private static void settlePk(Store s, JsonObject pk) {
        if (pk.get("pkStatus").getAsInt() != 1) return;
        long a = pk.get("anchorId").getAsLong(), b = pk.get("otherAnchorId").getAsLong(), diff = pkScore(s, pk, a) - pkScore(s, pk, b);
        pk.addProperty("endTime", Math.min(pk.get("endTime").getAsLong(), System.currentTimeMillis()));
        pk.addProperty("pkStatus", 2);
        pk.addProperty("winner", diff > 0 ? a : diff < 0 ? b : 0);
        for (long id : new long[]{a, b}) s.rooms.get(id).addProperty("pking", false);
        pushPk(s, pk, PK_END);
    }

    /** A rain past its time ends: what is left goes back to the anchor. */
    private static void endRain(Store s, JsonObject room) {
        JsonObject rain = room.has("rain") ? room.getAsJsonObject("rain") : null;
        if (rain == null || System.currentTimeMillis() < rain.get("endTime").getAsLong()) return;
        room.remove("rain");
        if (rain.get("money").getAsDouble() > 0) s.change(s.user(room.get("anchorId").getAsLong()), "goldCoin", rain.get("money").getAsDouble(), RED_BAG, "red bags left");
    }

    /**
     * Gifts are experience: the gold coins sent raise the sender's user level (levelType 1), those received the anchor's
     * anchor level (2); from level n, n × 100 more reach the next. The owner hears each level reached.
     */
    private static void gainExp(Store s, JsonObject u, int levelType, double exp) {
        String level = levelType == 1 ? "userLevel" : "anchorLevel", key = levelType == 1 ? "userExp" : "anchorExp";
        int was = u.has(level) ? u.get(level).getAsInt() : 1, now = was;
        double e = (u.has(key) ? u.get(key).getAsDouble() : 0) + exp;
        for (; e >= now * 100; now++) e -= now * 100;
        u.addProperty(level, now);
        u.addProperty(key, e);
        if (now == was) return;
        JsonObject m = new JsonObject();
        m.addProperty("protocol", LEVEL_UP);
        m.addProperty("levelType", levelType);
        m.addProperty("userLevel", now);
        m.addProperty("userExp", e);
        s.push(null, u.get("uid").getAsLong(), 0, m);
    }

    private static long viewer(Req r) {
        try {
            return r.uid();
        } catch (FoxServer.Fail f) {
            return -1;
        }
    }

    private static List<JsonObject> views(Store s, Iterable<Long> uids, long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (long uid : uids) if (s.users.containsKey(uid)) out.add(s.view(s.users.get(uid), viewer));
        return out;
    }

    private static JsonObject roomByLive(Store s, long liveId) {
        for (JsonObject room : s.rooms.values()) if (room.get("liveId").getAsLong() == liveId) return room;
        throw new FoxServer.Fail(1, "no such live room");
    }

    /** The room of anchorId, if the caller is its anchor or one of its managers. */
    private static JsonObject ownRoom(Store s, Req r, long anchorId) {
        JsonObject room = s.rooms.get(anchorId);
        long me = r.uid();
        if (room == null) throw new FoxServer.Fail(1, "no such room");
        if (me != anchorId && !Store.ids(room, "managers").contains(me)) throw new FoxServer.Fail(1, "only the anchor or a room manager may do this");
        return room;
    }

    static JsonObject anchor(Store s, JsonObject room, long viewer) {
        JsonObject a = room.deepCopy(), u = s.user(room.get("anchorId").getAsLong());
        for (String k : new String[]{"audience", "managers", "kicked", "sessions", "rain"}) a.remove(k);
        for (String k : new String[]{"uid", "nickname", "avatar", "signature", "sex", "userLevel"}) a.add(k, u.get(k));
        a.addProperty("follow", s.follows(viewer, u.get("uid").getAsLong()));
        a.addProperty("online", Store.ids(room, "audience").size());
        a.addProperty("roomManager", Store.ids(room, "managers").contains(viewer));
        a.addProperty("pullStreamUrl", s.baseUrl.replaceFirst("^http", "rtmp") + "/live/" + room.get("liveId").getAsString());
        return a;
    }

    private static JsonArray audience(Store s, JsonObject room, boolean vipOnly) {
        JsonArray out = new JsonArray();
        for (long uid : Store.ids(room, "audience")) {
            JsonObject u = s.users.get(uid);
            if (u == null || vipOnly && !u.has("vip")) continue;
            JsonObject a = new JsonObject();
            for (String k : new String[]{"uid", "nickname", "avatar", "sex", "badgeList"}) a.add(k, u.get(k));
            a.add("level", u.get("userLevel"));
            a.add("userLevel", u.get("userLevel"));
            a.add("norderNumber", u.get("userLevel"));
            a.addProperty("roomHide", u.has("roomHide") ? u.get("roomHide").getAsInt() : 0);
            out.add(a);
        }
        return out;
    }

    private static double giftIncome(Store s, long anchorId, long since) {
        double sum = 0;
        for (JsonObject rec : s.records) {
            if (rec.get("uid").getAsLong() == anchorId && rec.get("type").getAsInt() == GIFT && rec.get("field").getAsString().equals("anchorCoin")
                    && rec.get("gmtCreate").getAsLong() >= since) sum += rec.get("goldCoin").getAsDouble();
        }
        return sum;
    }

    /**
     * A rank board for a period (1 today, 2 the last 7 days, 3 the last 30 days or, for board 2, all
     * time, 4 yesterday): 1 anchors by gift income, 2 users by gifts sent, 3 anchors by PK gift income,
     * 4 users by lottery stakes.
     */
    private static List<JsonObject> board(Store s, int type, int period, long viewer) {
        long now = System.currentTimeMillis(), today = now - now % DAY;
        long from = period == 1 ? today : period == 4 ? today - DAY : period == 3 && type == 2 ? 0 : now - (period == 2 ? 7 : 30) * DAY;
        long to = period == 4 ? today : now;
        return type == 4 ? rank(s, "goldCoin", MoneyRoutes.BET, from, to, -1, viewer) : rank(s, type == 2 ? "goldCoin" : "anchorCoin", GIFT, from, to, -1, viewer);
    }

    /** Users ranked by the money of records of a type on field in a time span; for an anchor, only the gifts that reached it. */
    private static List<JsonObject> rank(Store s, String field, int type, long since, long until, long toAnchor, long viewer) {
        Map<Long, Double> totals = new HashMap<>();
        for (JsonObject rec : s.records) {
            long at = rec.get("gmtCreate").getAsLong();
            if (rec.get("type").getAsInt() != type || !rec.get("field").getAsString().equals(field) || at < since || at > until) continue;
            if (toAnchor >= 0 && !rec.get("name").getAsString().equals("gift to " + toAnchor)) continue;
            totals.merge(rec.get("uid").getAsLong(), Math.abs(rec.get("goldCoin").getAsDouble()), Double::sum);
        }
        Map<Long, Double> sorted = new LinkedHashMap<>();
        totals.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Double> e : sorted.entrySet()) {
            JsonObject u = s.user(e.getKey()), o = s.view(u, viewer);
            o.addProperty("rankValue", Math.round(e.getValue()));
            o.addProperty("rankHidden", u.has("vip") && u.getAsJsonObject("vip").get("rankHide").getAsInt() == 1 ? 1 : 0);
            JsonObject room = s.rooms.get(e.getKey());
            if (room != null) {
                o.add("anchorId", room.get("anchorId"));
                o.add("liveId", room.get("liveId"));
            }
            out.add(o);
        }
        return out;
    }

    /**
     * A plain SVGA 2 movie with no sprites: a zlib-deflated MovieEntity protobuf holding only its params (a view box 300
     * wide and height high, 20 frames a second, frames in all).
     */
    private static byte[] svga(int height, int frames) {
        ByteBuffer params = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).put((byte) (1 << 3 | 5)).putFloat(300)
                .put((byte) (2 << 3 | 5)).putFloat(height).put((byte) (3 << 3)).put((byte) 20).put((byte) (4 << 3)).put((byte) frames);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream movie = new DeflaterOutputStream(out)) {
            movie.write(new byte[]{2 << 3 | 2, 14});
            movie.write(params.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
