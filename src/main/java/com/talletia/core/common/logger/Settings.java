/*
 * Provides mutable, chainable logger options: every setter returns this, so calls can be strung
 * together after Printer.init. Defaults are two method lines, thread info shown, level FULL,
 * offset 0 and no file output. reset restores only the method count, offset, thread info and
 * level, so the adapter, file name and write-to-file flag survive it.
 */
package com.talletia.core.common.logger;

/**
 * 打印日志设置参数
 */
public final class Settings {

	private int methodCount = 2;
	private boolean showThreadInfo = true;
	private boolean write2File = false;
	private int methodOffset = 0;
	private LogLevel logLevel = LogLevel.FULL;
	private LogAdapter logAdapter;
	private String fileName;

	/** 不显示线程信息 */
	public Settings hideThreadInfo() {
		showThreadInfo = false;
		return this;
	}

	/**
	 * 日志写入文件开关
	 */
	public Settings write2File() {
		// No member sets this back to false, and reset leaves it untouched.
		write2File = true;
		return this;
	}

	/**
	 * 显示方法行数，0:不显示方法行数
	 */
	public Settings methodCount(int methodCount) {
		// Negative counts clamp to zero, so -3 stores 0, which means no method lines are shown.
		if (methodCount < 0) {
			methodCount = 0;
		}
		this.methodCount = methodCount;
		return this;
	}

	public Settings logLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	/**
	 * 开始打印日志的方法深度级别
	 */
	public Settings methodOffset(int offset) {
		// The offset is stored as given, with no range check.
		methodOffset = offset;
		return this;
	}

	public Settings logAdapter(LogAdapter logAdapter) {
		this.logAdapter = logAdapter;
		return this;
	}

	public Settings fileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public int getMethodCount() {
		return methodCount;
	}

	public boolean isShowThreadInfo() {
		return showThreadInfo;
	}

	public boolean doesWrite2File() {
		return write2File;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public int getMethodOffset() {
		return methodOffset;
	}

	public LogAdapter getLogAdapter() {
		// Creates the Android adapter on first read when none was set and keeps it, so later calls
		// return the same object.
		if (logAdapter == null) {
			logAdapter = new AndroidLogAdapter();
		}
		return logAdapter;
	}

	public String getFileName() {
		return fileName;
	}

	public void reset() {
		methodCount = 2;
		methodOffset = 0;
		showThreadInfo = true;
		logLevel = LogLevel.FULL;
	}
}
