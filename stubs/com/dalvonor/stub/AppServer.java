/*
 * Stand-in for the app's server, which can't be had here. It answers the methods that the
 * project's requests call (POST /?method=NAME with the fields as multipart/form-data) with JSON in
 * the shape of com.dalvonor.entity.result: resultCode 1 when it did what was asked, 0 with a
 * message when it refused. Members, verification codes, collected tips, friends and friend
 * requests are kept in memory; provinces, cities, questions, schedules, games and tips are read
 * from stubs/data.json. Tests and the example run it with HTTPS on 127.0.0.1:443, where stubs/hosts
 * points the code's hosts; its certificate is the build's target/stub.p12, which the tests trust.
 */
package com.dalvonor.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class AppServer {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private static class Member {
        String id, email, password, name = "", mobile = "", sex = "", dob = "", city = "";
        final Set<String> tips = new LinkedHashSet<>();
        /** friend's email to the remark name that this member gave the friend */
        final Map<String, String> friends = new LinkedHashMap<>();
        /** email of the member who asked to be a friend, to its check message and remark name */
        final Map<String, String[]> requires = new LinkedHashMap<>();
    }

    private final HttpsServer server;
    private final JsonObject data;
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public AppServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "data.json"), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            // the key and certificate of javax.net.ssl.keyStore
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("method=")) {
                method = pair.substring("method=".length());
            }
        }
        Map<String, String> fields = new HashMap<>();
        parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes())
                // httpmime sends text parts as ISO-8859-1
                .forEach((name, value) -> fields.put(name, new String(value, ISO_8859_1)));
        JsonObject answer;
        synchronized (this) {
            answer = answer(method, fields);
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The parts of a multipart/form-data body, by name, as the bytes that were sent.
     */
    public static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
        String[] segments = new String(body, ISO_8859_1).split(Pattern.quote(boundary));
        for (int i = 1; i < segments.length; i++) {
            int headersEnd = segments[i].indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;  // the closing "--"
            }
            Matcher name = PART_NAME.matcher(segments[i].substring(0, headersEnd));
            if (name.find()) {
                String content = segments[i].substring(headersEnd + 4, segments[i].length() - 2);
                parts.put(name.group(1), content.getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    private JsonObject answer(String method, Map<String, String> f) {
        String email = f.getOrDefault("Email", "");
        switch (method) {
            case "RegisterMember":
                if (members.containsKey(email)) {
                    return fail("email " + email + " is taken");
                }
                Member added = new Member();
                added.id = String.valueOf(members.size() + 1);
                added.email = email;
                added.password = f.getOrDefault("Password", "");
                members.put(email, added);
                return ok();
            case "LoginMember":
                Member known = members.get(email);
                if (known == null || !known.password.equals(f.get("Password"))) {
                    return fail("wrong email or password");
                }
                return ok();
            case "GetProvinceList":
                return with("provinces", data.getAsJsonArray("provinces"));
            case "GetCityList":
                return with("cities", where("cities", "provinceId", f.get("ProvinceID")));
            case "GetQuestionnaire":
                return with("questions", data.getAsJsonArray("questions"));
            case "GetScheduleList":
                return with("schedules", where("schedules", "date", f.get("Date")));
            case "GetGameList":
                return with("games", where("games", "date", f.get("Date")));
            case "GetGame":
                JsonArray games = where("games", "gameId", f.get("GameId"));
                return games.isEmpty() ? fail("no game " + f.get("GameId")) : with("game", games.get(0));
            case "GetTipsList":
                return with("tips", data.getAsJsonArray("tips"));
            default:
                return forMember(method, f, email);
        }
    }

    /** The methods that act for the member whose email is sent. */
    private JsonObject forMember(String method, Map<String, String> f, String email) {
        Member m = members.get(email);
        if (m == null) {
            return fail("no member " + email);
        }
        // the tip or friend that a request names must be there
        String tipsId = f.get("TipsID");
        if (tipsId != null && where("tips", "tipsId", tipsId).isEmpty()) {
            return fail("no tip " + tipsId);
        }
        String friendId = f.get("FriendID");
        Member friend = friendId == null ? null : friendById(m, friendId);
        if (friendId != null && friend == null) {
            return fail("no friend " + friendId);
        }
        switch (method) {
            case "EditMemberInfo":
                m.name = f.get("Name");
                m.mobile = f.get("Mobile");
                m.sex = f.get("Sex");
                m.dob = f.get("DOB");
                m.city = f.get("City");
                return ok();
            case "GetRandomCode":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email, code);
                JsonObject coded = ok();
                coded.addProperty("verificationCode", code);
                return coded;
            case "EditMemberPassword":
                if (!codes.containsKey(email) || !codes.get(email).equals(f.get("Code"))) {
                    return fail("wrong verification code");
                }
                codes.remove(email);
                m.password = String.format("%08d", random.nextInt(100000000));
                // the new password goes back as the message
                JsonObject changed = ok();
                changed.addProperty("message", m.password);
                return changed;
            case "CollectTips":
                m.tips.add(tipsId);
                return ok();
            case "CancleCollectTips":
                m.tips.remove(tipsId);
                return ok();
            case "CheckCollectTips":
                JsonObject checked = ok();
                checked.addProperty("collected", m.tips.contains(tipsId));
                return checked;
            case "GetCollectTipsList":
                JsonArray collected = new JsonArray();
                for (JsonElement tip : data.getAsJsonArray("tips")) {
                    if (m.tips.contains(tip.getAsJsonObject().get("tipsId").getAsString())) {
                        collected.add(tip);
                    }
                }
                return with("tips", collected);
            case "AddMyFriend":
                Member asked = members.get(f.get("FriendEmail"));
                if (asked == null) {
                    return fail("no member " + f.get("FriendEmail"));
                }
                asked.requires.put(email, new String[] {f.get("CheckMessage"), f.get("RemarkName")});
                return ok();
            case "ListMyFriendRequire":
                JsonArray requires = new JsonArray();
                m.requires.forEach((asker, request) -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("email", asker);
                    item.addProperty("checkMessage", request[0]);
                    requires.add(item);
                });
                return with("requires", requires);
            case "AgreeMyFriendRequire":
                return agree(m, f.get("FriendEmail"), f.get("Flag"));
            case "MyFriendsList":
                JsonArray friends = new JsonArray();
                m.friends.keySet().forEach(known -> friends.add(friend(m, members.get(known))));
                return with("friends", friends);
            case "GetMyFriend":
                return with("friend", friend(m, friend));
            case "SetMyFriendRemarkName":
                m.friends.put(friend.email, f.get("RemarkName"));
                return ok();
            default:
                return fail("no method " + method);
        }
    }

    /** Answers the request to m from the member with that email, Flag "1" making the two friends. */
    private JsonObject agree(Member m, String from, String flag) {
        String[] request = m.requires.remove(from);
        if (request == null) {
            return fail("no request from " + from);
        }
        if ("1".equals(flag)) {
            members.get(from).friends.put(m.email, request[1]);
            m.friends.put(from, "");
        }
        return ok();
    }

    private Member friendById(Member m, String id) {
        for (String friend : m.friends.keySet()) {
            if (members.get(friend).id.equals(id)) {
                return members.get(friend);
            }
        }
        return null;
    }

    private JsonObject friend(Member m, Member friend) {
        JsonObject item = new JsonObject();
        item.addProperty("friendId", friend.id);
        item.addProperty("email", friend.email);
        item.addProperty("name", friend.name);
        item.addProperty("remarkName", m.friends.get(friend.email));
        return item;
    }

    private JsonArray where(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1);
        answer.addProperty("message", "ok");
        return answer;
    }

    private static JsonObject with(String name, JsonElement value) {
        JsonObject answer = ok();
        answer.add(name, value);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        answer.addProperty("message", message);
        return answer;
    }
}
