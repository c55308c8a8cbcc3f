/*
 * Stand-in backend (stubs/server): one request's form parameters (query string, url-encoded body
 * or multipart body) and uploaded files.
 */
package com.welleno.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    final String path;
    final Map<String, List<String>> fields = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();

    Req(String path) {
        this.path = path;
    }

    void field(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    void file(String name, Upload upload) {
        files.computeIfAbsent(name, k -> new ArrayList<>()).add(upload);
    }

    List<Upload> files(String name) {
        List<Upload> l = files.get(name);
        return l == null ? new ArrayList<>() : l;
    }

    /** The value, or null when the parameter is absent or empty. */
    String str(String name) {
        List<String> l = fields.get(name);
        if (l == null || l.isEmpty()) {
            return null;
        }
        String v = l.get(0);
        return v == null || v.isEmpty() ? null : v;
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    boolean has(String name) {
        return str(name) != null;
    }

    String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数" + name);
        }
        return v;
    }

    int needInt(String name) {
        String v = need(name);
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数" + name + "不是数字");
        }
    }

    int optInt(String name, int def) {
        String v = str(name);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double optDouble(String name, double def) {
        String v = str(name);
        if (v == null) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** startIndex as an offset (0 when absent). */
    int offset() {
        return Math.max(0, optInt("startIndex", 0));
    }

    int pageSize(int def) {
        int s = optInt("pageSize", def);
        return s <= 0 ? def : s;
    }

    /** Offset for pageNo (1-based) and pageSize. */
    int pageNoOffset(int size) {
        return Math.max(0, optInt("pageNo", 1) - 1) * size;
    }
}
