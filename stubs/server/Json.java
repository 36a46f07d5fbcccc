// Stand-in for the PayDay REST server, which cannot be had: small JSON, money and date helpers
// shared by the stub classes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Json {

    /**
     * The app's Gson reads dates with SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"); formatted in UTC
     * that pattern gives e.g. 2026-12-17T10:00:00UTC, which is exactly what this produces.
     */
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'UTC'").withZone(ZoneOffset.UTC);

    private Json() {
    }

    /** Builds an object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], el(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        throw new IllegalArgumentException("Not a JSON value: " + v);
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** Money as the app's MoneyDto: {"amount": 1500.5, "currency": "RUB"}. */
    static JsonObject money(double amount) {
        return obj("amount", round(amount), "currency", "RUB");
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String date(Instant t) {
        return t == null ? null : DATE.format(t);
    }

    static String date(LocalDate d) {
        return d == null ? null : date(d.atStartOfDay(ZoneOffset.UTC).toInstant());
    }

    // Lenient readers: a missing key or JSON null gives the default.

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    static int integer(JsonObject o, String key, int def) {
        return (int) num(o, key, def);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The first object of an array member whose field reads as the given value, or null. */
    static JsonObject find(JsonObject o, String key, String field, Object value) {
        for (JsonObject item : items(o, key)) {
            if (String.valueOf(value).equals(str(item, field))) return item;
        }
        return null;
    }

    /** The objects of an array member, as a list of the same (mutable) objects. */
    static List<JsonObject> items(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(o, key)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }
}
