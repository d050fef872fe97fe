package com.renvenix.x431pro.utils.file;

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

/** An INI file: [SECTION] headers with key=value lines, kept in file order. */
public class IniFile {

	public static class Section {
		public final String name;
		public final Map<String, String> values = new LinkedHashMap<String, String>();

		public Section(String name) {
			this.name = name;
		}
	}

	public final Map<String, Section> sections = new LinkedHashMap<String, Section>();
	private final File file;

	public IniFile(File file) throws IOException {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			Section current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				String s = line.trim();
				if (s.startsWith("[") && s.endsWith("]")) {
					String name = s.substring(1, s.length() - 1).trim();
					current = sections.get(name);
					if (current == null) {
						current = new Section(name);
						sections.put(name, current);
					}
				} else if (current != null && s.indexOf('=') > 0 && !s.startsWith(";")) {
					int i = s.indexOf('=');
					current.values.put(s.substring(0, i).trim(), s.substring(i + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	public void setValue(String section, String key, String value) {
		Section s = sections.get(section);
		if (s == null) {
			s = new Section(section);
			sections.put(section, s);
		}
		s.values.put(key, value);
	}

	public void save() throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			for (Section s : sections.values()) {
				w.write("[" + s.name + "]\r\n");
				for (Map.Entry<String, String> e : s.values.entrySet()) {
					w.write(e.getKey() + "=" + e.getValue() + "\r\n");
				}
			}
		} finally {
			w.close();
		}
	}
}
