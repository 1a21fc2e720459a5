/*
 * Constants that FileManager inherits by implementing this interface: metadata values attached to
 * uploads, and the protocol, separators and web port that form returned URLs. TRACKER_NGNIX_PORT
 * is taken from ConfigUtils once, when the interface initialises.
 */
package com.talletia.fastdfs.util;

import java.io.Serializable;

public abstract interface FileManagerConfig
  extends Serializable
{
  public static final String CLIENT_CONFIG_FILE = "fdfs_client.conf";
  public static final String FILE_DEFAULT_AUTHOR = "ZTE";
  public static final String FILE_DEFAULT_HEIGHT = "120";
  public static final String FILE_DEFAULT_WIDTH = "120";
  public static final String PROTOCOL = "http://";
  public static final String SEPARATOR = "/";
  public static final String SEPARATOR1 = ":";
  public static final String TRACKER_NGNIX_PORT = ConfigUtils.getTrackerNgnixPort();
}
