/*
 * Holds process-wide logging and root-directory settings in one lazily created instance. The log
 * tag, log file name and root directory name stay null until their setters are called, and
 * debugging is off by default.
 */
package com.talletia.core.common.config;

public class Config {
	private boolean isDebuggable;

	private String logTag;
	private String logFileName;
	private String rootDirName;

	private static Config instance;

	private Config() {
		isDebuggable = false;
	}

	public static Config getInstance() {
		// The null check and construction both run under the class lock, so concurrent first
		// callers all receive the same instance.
		synchronized (Config.class) {
			if (instance == null) {
				instance = new Config();
			}
			return instance;
		}
	}

	public String getLogTag() {
		return logTag;
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public String getRootDirName() {
		return rootDirName;
	}

	public void setRootDirName(String rootDirName) {
		this.rootDirName = rootDirName;
	}

	public boolean isDebuggable() {
		return isDebuggable;
	}

	public void setDebuggable(boolean isDebuggable) {
		this.isDebuggable = isDebuggable;
	}

}
