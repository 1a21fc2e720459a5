/*
 * Receives each tag and message from the logger, with one method per Android log priority from
 * verbose up to wtf.
 */
package com.talletia.core.common.logger;

/**
 * 日志适配器
 */
public interface LogAdapter {

	void v(String tag, String message);

	void d(String tag, String message);

	void i(String tag, String message);

	void w(String tag, String message);

	void e(String tag, String message);

	void wtf(String tag, String message);
}
