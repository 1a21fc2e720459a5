/*
 * Defines a logger whose init(tag) returns the Settings object that controls it. The level methods
 * take a format string plus arguments, json and xml pretty-print structured text, and log is the
 * raw entry that takes priority, tag, message and throwable together.
 */
package com.talletia.core.common.logger;

/**
 * 封装日志类
 */

public interface Printer {

	/** 创建打印对象 */
	Settings init(String tag);

	/** 获取配置参数 */
	Settings getSettings();

	/**
	 * 临时修改Tag，methodCount
	 */
	Printer t(String tag, int methodCount);

	void d(String message, Object... args);

	void d(Object object);

	void e(String message, Object... args);

	/**
	 * Takes the throwable first, so its details can go out with the formatted message.
	 */
	void e(Throwable throwable, String message, Object... args);

	void w(String message, Object... args);

	void i(String message, Object... args);

	void v(String message, Object... args);

	void wtf(String message, Object... args);

	/** 格式化并打印json字符串 */
	void json(String json);

	/** 格式化并打印xml格式字符串 */
	void xml(String xml);

	void log(int priority, String tag, String message, Throwable t);

	void resetSettings();
}
