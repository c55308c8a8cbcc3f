/*
 * Stand-in backend (stubs/server): the in-memory data the server answers from. The data file is
 * a JSON object of named collections (arrays of records); it is loaded once at start and every
 * request reads and changes this copy.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Db {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JSONObject root = new JSONObject(true);
    private final Path file;

    Db(Path file) throws IOException {
        this.file = file;
        reload();
    }

    /** Drops every change and takes the data file's records again. */
    void reload() throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        root.clear();
        root.putAll(JSON.parseObject(text, Feature.OrderedField));
    }

    JSONArray list(String kind) {
        JSONArray a = root.getJSONArray(kind);
        if (a == null) {
            a = new JSONArray();
            root.put(kind, a);
        }
        return a;
    }

    List<JSONObject> all(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(kind)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    List<JSONObject> where(String kind, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all(kind)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject first(String kind, Predicate<JSONObject> p) {
        for (JSONObject o : all(kind)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    JSONObject byId(String kind, int id) {
        return first(kind, o -> o.getIntValue("id") == id);
    }

    /** The record of that id, or a failure naming what was not found. */
    JSONObject need(String kind, int id, String what) {
        JSONObject o = byId(kind, id);
        if (o == null) {
            throw new ApiError(what + "不存在");
        }
        return o;
    }

    int nextId(String kind) {
        int max = 0;
        for (JSONObject o : all(kind)) {
            max = Math.max(max, o.getIntValue("id"));
        }
        return max + 1;
    }

    JSONObject add(String kind, JSONObject record) {
        if (!record.containsKey("id")) {
            record.put("id", nextId(kind));
        }
        list(kind).add(record);
        return record;
    }

    boolean remove(String kind, Predicate<JSONObject> p) {
        return list(kind).removeIf(o -> p.test((JSONObject) o));
    }

    int count(String kind, Predicate<JSONObject> p) {
        return where(kind, p).size();
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            String pattern = time.length() <= 10 ? "yyyy-MM-dd" : time.length() <= 16 ? "yyyy-MM-dd HH:mm" : TIME;
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String format(String time, String pattern) {
        long ms = millis(time);
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** Newest first by createtime, then by id. */
    static Comparator<JSONObject> newestFirst() {
        return Comparator.comparingLong((JSONObject o) -> millis(o.getString("createtime")))
                .thenComparingInt(o -> o.getIntValue("id")).reversed();
    }

    static <T> List<T> page(List<T> rows, int offset, int size) {
        int from = Math.max(0, Math.min(offset, rows.size()));
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        return new ArrayList<>(rows.subList(from, to));
    }

    /** A JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(List<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    /** A copy of the record without the named keys. */
    static JSONObject copy(JSONObject src, String... drop) {
        JSONObject o = new JSONObject(true);
        o.putAll(src);
        for (String k : drop) {
            o.remove(k);
        }
        return o;
    }
}
