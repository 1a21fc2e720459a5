/*
 * Static logger whose public calls each go through format and then log. log drops everything under
 * LogLevel.NONE and adds a stack trace when a throwable is given. It sends DEBUG and WARN to their
 * adapter methods and anything else to e, and can append the same line to a file. tag and settings
 * are static and shared by all callers. init replaces both and returns a fresh Settings for the
 * caller to configure, so options set before a later init are lost.
 */
package com.talletia.core.common.logger;

import android.util.Log;

import com.talletia.core.common.utils.PathUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static logging facade. Until init runs it logs with the default Settings under the tag
 * "Logger"; LogLevel.NONE silences it, and write2File also appends each line to
 * {root}/{fileName}.log.
 */
public final class Logger {
	private static String tag = "Logger";
	/**
	 * Used until init, so calls made before it still log.
	 */
	private static Settings settings = new Settings();

	private Logger() {
	}

	public static Settings init(String tag) {
		Logger.tag = tag;
		settings = new Settings();
		return settings;
	}

	public static void d(Object object) {
		log(Log.DEBUG, String.valueOf(object), null);
	}

	public static void w(String message, Object... args) {
		log(Log.WARN, format(message, args), null);
	}

	public static void e(String message, Object... args) {
		log(Log.ERROR, format(message, args), null);
	}

	public static void e(Throwable throwable, String message, Object... args) {
		log(Log.ERROR, format(message, args), throwable);
	}

	private static String format(String message, Object... args) {
		if (message == null) {
			return "null";
		}
		if (args == null || args.length == 0) {
			return message;
		}
		// Arguments that the message has no place for are appended, such as an exception.
		if (!message.contains("%")) {
			// For example format("failed", 42) gives "failed 42".
			StringBuilder sb = new StringBuilder(message);
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
			return sb.toString();
		}
		// With a '%' the args are formatted, e.g. ("took %d ms", 5) gives "took 5 ms".
		return String.format(message, args);
	}

	private static void log(int priority, String message, Throwable throwable) {
		if (settings.getLogLevel() == LogLevel.NONE) {
			return;
		}
		if (throwable != null) {
			// The stack trace is added to the message before both adapter and file output.
			message = message + " : " + Log.getStackTraceString(throwable);
		}
		LogAdapter adapter = settings.getLogAdapter();
		switch (priority) {
			case Log.DEBUG:
				adapter.d(tag, message);
				break;
			case Log.WARN:
				adapter.w(tag, message);
				break;
			default:
				adapter.e(tag, message);
				break;
		}
		// Needs both the flag and a file name; the path is the root path plus the name plus
		// ".log".
		if (settings.doesWrite2File() && settings.getFileName() != null) {
			write(priority, message);
		}
	}

	/**
	 * Synchronized so lines from different threads do not interleave; each call opens the file in
	 * append mode and closes it.
	 */
	private static synchronized void write(int priority, String message) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try (FileWriter writer = new FileWriter(PathUtils.getInstance().getRootPath() + settings.getFileName() + ".log", true)) {
			// priority minus Log.VERBOSE (2) picks the letter: DEBUG 3 gives 'D', WARN 5 'W',
			// ERROR 6 'E'.
			writer.write(time + " " + "VDIWEA".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + message + "\n");
		} catch (IOException e) {
			// A write failure goes only to the Android log; the caller never sees it.
			Log.e(tag, "log file", e);
		}
	}
}
