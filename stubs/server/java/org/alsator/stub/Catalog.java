// Stand-in for the app's API server: its data (the region tree, the option lists, the nannies with
// their dealers, the messages), read from the plain JSON files in stubs/data, and the views of a
// nanny that the app's beans read.
package org.alsator.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    /** Region id to {id, name, level, parent}, in the data's order. */
    final Map<String, JsonObject> regions = new LinkedHashMap<>();
    /** Option list key (UnionInf.Key's value) to its entries {id, key, name}. */
    final Map<String, JsonArray> unions = new LinkedHashMap<>();
    final Map<Integer, JsonObject> dealers = new LinkedHashMap<>();
    /** Nanny id to its data; dates are turned into epoch seconds, comments grow at run time. */
    final Map<Integer, JsonObject> nannies = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();

    Catalog(Path dir) throws IOException {
        for (JsonElement e : read(dir.resolve("regions.json")).getAsJsonArray()) {
            addRegion(e.getAsJsonObject(), 1, "");
        }
        for (Map.Entry<String, JsonElement> e : read(dir.resolve("unions.json")).getAsJsonObject().entrySet()) {
            unions.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        JsonObject staff = read(dir.resolve("nannies.json")).getAsJsonObject();
        for (JsonElement e : staff.getAsJsonArray("dealers")) {
            dealers.put(e.getAsJsonObject().get("dID").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : staff.getAsJsonArray("nannies")) {
            JsonObject n = e.getAsJsonObject();
            for (String k : new String[]{"brithday", "created", "workingTime"}) {
                n.addProperty(k, epoch(n.get(k).getAsString()));
            }
            for (String list : new String[]{"cert", "logs", "comments"}) {
                for (JsonElement item : n.getAsJsonArray(list)) {
                    JsonObject o = item.getAsJsonObject();
                    for (String k : new String[]{"start", "end", "created"}) {
                        if (o.has(k)) {
                            o.addProperty(k, String.valueOf(epoch(o.get(k).getAsString())));
                        }
                    }
                }
            }
            for (JsonElement c : n.getAsJsonArray("comments")) {
                c.getAsJsonObject().addProperty("nannyID", n.get("iD").getAsString());
            }
            nannies.put(n.get("iD").getAsInt(), n);
        }
        for (JsonElement e : read(dir.resolve("messages.json")).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("created", String.valueOf(epoch(m.get("created").getAsString())));
            messages.add(m);
        }
        messages.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
    }

    private static JsonElement read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private void addRegion(JsonObject node, int level, String parent) {
        JsonObject r = new JsonObject();
        r.addProperty("id", node.get("id").getAsString());
        r.addProperty("name", node.get("name").getAsString());
        r.addProperty("level", level);
        r.addProperty("parent", parent);
        regions.put(r.get("id").getAsString(), r);
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                addRegion(c.getAsJsonObject(), level + 1, r.get("id").getAsString());
            }
        }
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" in the local zone, as epoch seconds. */
    static long epoch(String date) {
        LocalDateTime t = date.length() > 10
                ? LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                : LocalDate.parse(date).atStartOfDay();
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The regions of a level under a parent ("" for the top level). */
    List<JsonObject> regions(int level, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : regions.values()) {
            if (r.get("level").getAsInt() == level && r.get("parent").getAsString().equals(parent)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The ids from the top level down to this region, or an empty list for an unknown id. */
    List<String> lineage(String id) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r = id == null ? null : regions.get(id); r != null; r = regions.get(r.get("parent").getAsString())) {
            ids.add(0, r.get("id").getAsString());
        }
        return ids;
    }

    /** The names from the top level down, joined by spaces ("" for an unknown id). */
    String address(String id) {
        StringBuilder sb = new StringBuilder();
        for (String r : lineage(id)) {
            sb.append(sb.length() > 0 ? " " : "").append(regions.get(r).get("name").getAsString());
        }
        return sb.toString();
    }

    /** Whether the id names a district, the level the app's pickers end on. */
    boolean isDistrict(String id) {
        return lineage(id).size() == 3;
    }

    /** The name of an option list's entry with this id, or null. */
    String option(String key, Object id) {
        if (id == null || unions.get(key) == null) {
            return null;
        }
        for (JsonElement e : unions.get(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.toString().trim())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** The names of the comma-separated option ids that the list knows. */
    JsonArray options(String key, String ids) {
        JsonArray names = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            String name = id.isBlank() ? null : option(key, id);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * One nanny with her dealer, her option texts, her region paths and texts, her age and her
     * average ratings, in the keys and types of NannyBaseInfo, NannyBean and NannyEntity (the
     * MatchBean is the same, as text). avatarBase is where the files are served.
     */
    JsonObject nanny(int id, String avatarBase) {
        JsonObject n = nannies.get(id);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"iD", "name", "mobile", "familyTel", "status", "recommend", "brithday", "money",
                "created", "level", "qualLevel", "eduBackground", "maritalStatus", "nation", "religious", "vision",
                "height", "weight", "babies", "hasBaby", "canServiceMultBirth", "canServiceLargeAgeBaby",
                "restAtNewyear", "languages", "tags", "address", "serviceRegion", "workingTime", "memo", "dealerID"}) {
            v.add(k, n.get(k));
        }
        v.addProperty("id", n.get("iD").getAsString());
        v.addProperty("avatar", avatarBase + "/files/nanny-" + id + ".png");
        String card = n.get("cardID").getAsString();
        v.addProperty("cardID", card.substring(0, Math.max(0, card.length() - 4)));
        v.addProperty("alipay", "");
        v.addProperty("video", "");
        LocalDate born = Instant.ofEpochSecond(n.get("brithday").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        v.addProperty("age", Period.between(born, LocalDate.now()).getYears());
        v.addProperty("birthday", n.get("brithday").getAsLong());
        v.addProperty("workingYear", Math.max(0, (System.currentTimeMillis() / 1000 - n.get("workingTime").getAsLong()) / (365L * 86400)));
        v.addProperty("levelText", text(option("nanny_level", n.get("level"))));
        v.addProperty("levelName", v.get("levelText").getAsString());
        v.addProperty("qualLevelText", text(option("nanny_qual", n.get("qualLevel"))));
        v.addProperty("eduBackgroundText", text(option("edu_background", n.get("eduBackground"))));
        v.addProperty("maritalStatusText", text(option("marital_status", n.get("maritalStatus"))));
        v.addProperty("nationText", text(option("nation", n.get("nation"))));
        v.addProperty("religiousText", text(option("religious", n.get("religious"))));
        v.addProperty("visionText", text(option("vision", n.get("vision"))));
        for (String k : new String[]{"originRegion", "addressRegion"}) {
            String region = n.get(k).getAsString();
            v.addProperty(k, String.join("_", lineage(region)));
            v.addProperty(k + "Text", address(region));
        }
        v.addProperty("addressRegionName", v.get("addressRegionText").getAsString());
        StringBuilder served = new StringBuilder();
        for (String r : n.get("serviceRegion").getAsString().split(",")) {
            served.append(served.length() > 0 ? "," : "").append(address(r.trim()));
        }
        v.addProperty("serviceRegionText", served.toString());
        JsonObject d = dealers.get(n.get("dealerID").getAsInt());
        v.addProperty("did", d.get("dID").getAsInt());
        v.addProperty("dealerName", d.get("name").getAsString());
        v.addProperty("dealerTel", d.get("tel").getAsString());
        v.addProperty("deposit", d.get("deposit").getAsString());
        for (String k : new String[]{"changePromise", "insurance", "batche1", "batche2"}) {
            v.add(k, d.get(k));
        }
        v.addProperty("changePromiseText", text(option("change_promise", d.get("changePromise"))));
        JsonArray comments = n.getAsJsonArray("comments");
        for (String k : new String[]{"serviceRate", "babyRate", "motherRate", "foodRate", "healthRate"}) {
            int sum = 0;
            for (JsonElement c : comments) {
                sum += c.getAsJsonObject().get(k).getAsInt();
            }
            v.addProperty(k, comments.size() == 0 ? 0 : Math.round((float) sum / comments.size()));
        }
        return v;
    }

    /** The dealer as DealerBean and OrderDetailBean.DealerEntity read it (deposit: percent of the money). */
    JsonObject dealer(int id) {
        JsonObject d = dealers.get(id);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"dID", "deposit", "changePromise", "insurance", "batche1", "batche2"}) {
            v.add(k, d.get(k));
        }
        v.addProperty("changePromiseText", text(option("change_promise", d.get("changePromise"))));
        return v;
    }

    /** A copy with every value given as text, as the beans whose fields are all Strings read it. */
    static JsonObject texts(JsonObject o) {
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                t.addProperty(e.getKey(), e.getValue().getAsString());
            } else if (!e.getValue().isJsonNull()) {
                t.add(e.getKey(), e.getValue());
            }
        }
        return t;
    }
}
