// The backend replacement (a stand-in for the app's server, written from the app's calls): its
// in-memory row store and the one query engine behind every list (_where, _sort, _include,
// _extend, page/_per_page/_pagination).
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of rows (Map field -> value; whole numbers are Long) keyed by id. Not thread-safe: the
 * server runs one request at a time.
 */
class Db {
    private static final Pattern COND = Pattern.compile("(\\w+)(==|>>|<<|<>)(.*)");
    final Map<String, TreeMap<Long, Map<String, Object>>> tables = new HashMap<>();
    final Map<String, Object> config;
    final Map<String, byte[]> files = new HashMap<>();
    /** The last id each table gave out: a deleted row's id is not given again. */
    private final Map<String, Long> lastIds = new HashMap<>();
    final String base;

    @SuppressWarnings("unchecked")
    Db(String seedPath, String base) throws java.io.IOException {
        this.base = base;
        String json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        Map<String, Object> seed = (Map<String, Object>) norm(new Gson().fromJson(json,
                new TypeToken<Map<String, Object>>() { }.getType()));
        seed.remove("_comment");
        config = (Map<String, Object>) seed.remove("config");
        for (Map.Entry<String, Object> f : ((Map<String, Object>) seed.remove("files")).entrySet()) {
            files.put(f.getKey(), java.util.Base64.getDecoder().decode((String) f.getValue()));
        }
        for (Map.Entry<String, Object> t : seed.entrySet()) {
            for (Object row : (List<Object>) t.getValue()) {
                Map<String, Object> r = (Map<String, Object>) row;
                if (!r.containsKey("created_at")) {
                    r.put("created_at", now());
                }
                r.putIfAbsent("updated_at", r.get("created_at"));
                table(t.getKey()).put(num(r.get("id")), r);
            }
        }
    }

    /** Seed numbers become Long where whole, and "{host}" becomes the server's base URL. */
    @SuppressWarnings("unchecked")
    Object norm(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).longValue();
        } else if (o instanceof String) {
            return ((String) o).replace("{host}", base);
        } else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int i = 0; i < l.size(); i++) {
                l.set(i, norm(l.get(i)));
            }
        } else if (o instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                e.setValue(norm(e.getValue()));
            }
        }
        return o;
    }

    TreeMap<Long, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    Map<String, Object> get(String table, Object id) {
        return table(table).get(num(id));
    }

    Map<String, Object> insert(String table, Map<String, Object> row) {
        TreeMap<Long, Map<String, Object>> t = table(table);
        long id = Math.max(t.isEmpty() ? 0 : t.lastKey(), lastIds.getOrDefault(table, 0L)) + 1;
        lastIds.put(table, id);
        row.put("id", id);
        row.put("created_at", now());
        row.put("updated_at", now());
        t.put(id, row);
        return row;
    }

    /** Rows whose fields equal the given field/value pairs (compared as text). */
    List<Map<String, Object>> find(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table).values()) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) {
                ok &= str(r.get((String) kv[i])).equals(str(kv[i + 1]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** The newest (highest id) row whose fields equal the pairs, or null. */
    Map<String, Object> latest(String table, Object... kv) {
        List<Map<String, Object>> l = find(table, kv);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    boolean has(String table, Object... kv) {
        return latest(table, kv) != null;
    }

    // ---- values

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return (long) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A form value as stored: whole numbers as Long, decimals as Double, the rest as text. */
    static Object value(String v) {
        if (v.matches("-?\\d{1,18}")) {
            return Long.parseLong(v);
        }
        if (v.matches("-?\\d+\\.\\d+")) {
            return Double.parseDouble(v);
        }
        return v;
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    // ---- query engine

    /** _where: comma-joined conditions, ANDed; a condition written "-field..." is ORed with the one before. */
    static boolean where(Map<String, Object> row, String where) {
        if (where == null || where.isEmpty()) {
            return true;
        }
        boolean all = true;
        boolean group = false;
        boolean started = false;
        for (String c : where.split(",")) {
            boolean or = c.startsWith("-");
            boolean m = cond(row, or ? c.substring(1) : c);
            if (or && started) {
                group |= m;
            } else {
                if (started) {
                    all &= group;
                }
                group = m;
                started = true;
            }
        }
        return all && group;
    }

    private static boolean cond(Map<String, Object> row, String c) {
        Matcher m = COND.matcher(c);
        if (!m.matches()) {
            return true;
        }
        String v = str(row.get(m.group(1)));
        String want = m.group(3);
        switch (m.group(2)) {
            case "==":
                return v.equals(want);
            case ">>":
                return num(v) > num(want);
            case "<<":
                return num(v) < num(want);
            default:
                return v.toLowerCase().contains(want.toLowerCase());
        }
    }

    /** _sort: comma-joined fields, "-" for descending; numbers compare as numbers. */
    static void sort(List<Map<String, Object>> rows, String sort) {
        if (sort == null || sort.isEmpty()) {
            return;
        }
        Comparator<Map<String, Object>> cmp = null;
        for (String s : sort.split(",")) {
            boolean desc = s.startsWith("-");
            String f = desc ? s.substring(1) : s;
            Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(f), b.get(f));
            c = desc ? c.reversed() : c;
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        rows.sort(cmp);
    }

    private static int compare(Object a, Object b) {
        String x = str(a);
        String y = str(b);
        if (x.matches("-?[\\d.]+") && y.matches("-?[\\d.]+")) {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        }
        return x.compareTo(y);
    }

    /**
     * The list answer: filtered rows sorted, shuffled for _rand (the same order all day, so the
     * pages do not overlap), paged unless _pagination=false, with meta.pagination when paged.
     */
    static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> q) {
        String sort = q.getOrDefault("_sort", q.getOrDefault("sort", q.get("_order_by")));
        sort(rows, sort);
        if (q.containsKey("_rand")) {
            Collections.shuffle(rows, new Random(today().hashCode()));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if ("false".equals(q.get("_pagination"))) {
            out.put("data", rows);
            return out;
        }
        int per = (int) Math.max(1, q.containsKey("_per_page") ? num(q.get("_per_page")) : 15);
        int page = (int) Math.max(1, q.containsKey("page") ? num(q.get("page")) : 1);
        int from = Math.min(rows.size(), (page - 1) * per);
        List<Map<String, Object>> data = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per)));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("total", rows.size());
        p.put("count", data.size());
        p.put("per_page", per);
        p.put("current_page", page);
        p.put("total_pages", (rows.size() + per - 1) / per);
        out.put("data", data);
        out.put("meta", Collections.singletonMap("pagination", p));
        return out;
    }
}
