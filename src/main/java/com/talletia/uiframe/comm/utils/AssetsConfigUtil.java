/*
 * Builds the server base URL from the server_ip, server_port and server_name entries of the
 * address properties.
 */
package com.talletia.uiframe.comm.utils;

public class AssetsConfigUtil {
	public String getServerUrl()
	{
		AssetsUtil assetsUtil = AssetsUtil.getInstance();
		String urlString = "http://"+assetsUtil.getAddressValue("server_ip")+":"+assetsUtil.getAddressValue("server_port")+"/"+assetsUtil.getAddressValue("server_name");
		return  urlString;
	}
}
