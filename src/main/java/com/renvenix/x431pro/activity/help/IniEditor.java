/*
 * Keeps an INI file in memory as ordered maps of sections to keys and values. load replaces the
 * contents from a UTF-8 file, set/get/addSection edit them, and save writes them back. Comments
 * and blank lines are not kept, so a load followed by a save drops them.
 */
package com.renvenix.x431pro.activity.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads and writes an INI file of [section] headers and key=value lines. */
public class IniEditor {
	/**
	 * The LinkedHashMaps keep insertion order, so save writes sections and keys in the order they
	 * were read or first added.
	 */
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public void load(File file) throws IOException {
		// A load discards whatever was held before, including values added with set.
		sections.clear();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			Map<String, String> current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Lines starting with ';' or '#' are treated as comments only at the start of the
				// trimmed line. Inline comments stay part of the value.
				if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					String name = line.substring(1, line.length() - 1).trim();
					// A header that appears twice merges into the existing section, because
					// addSection keeps any map it already has.
					addSection(name);
					current = sections.get(name);
				} else if (current != null && line.indexOf('=') > 0) {
					int eq = line.indexOf('=');
					// The line splits at the first '='. For example, "a = b=c" gives key "a" and
					// value "b=c". A repeated key keeps the last value.
					current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	public void save(File file) throws IOException {
		// Truncates and overwrites the file. Keys and values are written as stored, with no
		// escaping.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
				writer.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
					writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
				}
			}
		} finally {
			writer.close();
		}
	}

	public boolean hasSection(String section) {
		return sections.containsKey(section);
	}

	public void addSection(String section) {
		if (!sections.containsKey(section)) {
			sections.put(section, new LinkedHashMap<String, String>());
		}
	}

	/**
	 * Creates the section if needed, then adds the key or replaces its value.
	 */
	public void set(String section, String key, String value) {
		addSection(section);
		sections.get(section).put(key, value);
	}

	public String get(String section, String key) {
		Map<String, String> values = sections.get(section);
		// Returns null both for a missing section and for a missing key.
		return values == null ? null : values.get(key);
	}
}
