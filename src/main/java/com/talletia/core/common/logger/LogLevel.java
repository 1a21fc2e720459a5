package com.talletia.core.common.logger;

/**
 * 日志级别
 */
public enum LogLevel {
	/** 输出全部日志 */
	FULL,
	/** 不输出日志 */
	NONE
}
