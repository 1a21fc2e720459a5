package com.talletia.core.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads INI text: "[section]" headers, "option = value" lines, ';' and '#' comments. A later load
 * overrides the options it sets again and keeps the others.
 */
public class IniEditor {
	private final Map<String, Map<String, String>> sections = new HashMap<>();

	public void load(InputStream in) throws IOException {
		// Input is decoded as UTF-8 whatever the platform charset is.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String section = null;
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Only whole-line comments are skipped; a ';' after a value stays part of the value.
			if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				section = line.substring(1, line.length() - 1).trim();
				continue;
			}
			int eq = line.indexOf('=');
			// Options before the first section header are dropped, and so are lines without '='.
			if (section == null || eq < 0) {
				continue;
			}
			Map<String, String> options = sections.get(section);
			if (options == null) {
				options = new HashMap<>();
				sections.put(section, options);
			}
			// The split is at the first '=', so "a = b=c" stores "b=c". A repeated option keeps
			// its last value.
			options.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
	}

	public void load(File file) throws IOException {
		// The stream is closed even when parsing throws.
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	/**
	 * Null when the section or the option is absent.
	 */
	public String get(String section, String option) {
		Map<String, String> options = sections.get(section);
		return options == null ? null : options.get(option);
	}
}
