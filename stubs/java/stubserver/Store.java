// Part of the stand-in for the maker's servers: tables of records, each kept as a JSON file in the data folder.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    final File dir;

    Store(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    synchronized List<Map<String, String>> list(String table) throws IOException {
        File f = new File(dir, table + ".json");
        if (!f.isFile()) {
            return new ArrayList<Map<String, String>>();
        }
        List<Map<String, String>> rows = Exchange.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<LinkedHashMap<String, String>>>() { }.getType());
        return rows == null ? new ArrayList<Map<String, String>>() : rows;
    }

    synchronized Map<String, String> find(String table, String field, String value) throws IOException {
        for (Map<String, String> row : list(table)) {
            if (value != null && value.equalsIgnoreCase(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    synchronized void add(String table, Map<String, String> row) throws IOException {
        List<Map<String, String>> rows = list(table);
        rows.add(row);
        save(table, rows);
    }

    /** Replaces the row whose field has the same value as in the given row. */
    synchronized void update(String table, String field, Map<String, String> row) throws IOException {
        List<Map<String, String>> rows = list(table);
        for (int i = 0; i < rows.size(); i++) {
            if (row.get(field).equals(rows.get(i).get(field))) {
                rows.set(i, row);
            }
        }
        save(table, rows);
    }

    synchronized int nextId(String table) throws IOException {
        int max = 0;
        for (Map<String, String> row : list(table)) {
            try {
                max = Math.max(max, Integer.parseInt(row.get("id")));
            } catch (NumberFormatException e) {
                // rows without a numeric id do not count
            }
        }
        return max + 1;
    }

    private void save(String table, List<Map<String, String>> rows) throws IOException {
        File tmp = new File(dir, table + ".json.tmp");
        Files.write(tmp.toPath(), Exchange.GSON.toJson(rows).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), new File(dir, table + ".json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
