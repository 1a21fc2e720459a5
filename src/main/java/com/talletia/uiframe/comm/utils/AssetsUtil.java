/*
 * Serves key lookups from three properties files bundled as classpath resources, and loads bitmaps
 * through the Android asset manager. One eagerly created instance holds the three Properties
 * objects. Each object is loaded by loadConfig on its first lookup and reused after that. A key
 * missing from a file makes the matching getter return null.
 */
package com.talletia.uiframe.comm.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsUtil {
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * same cached properties.
	 */
	private static AssetsUtil instance = new AssetsUtil();
	private Properties configProperties = null;
	private Properties activityProperties = null;
	private Properties addressProperties = null;
	
	private final static String CONFIG_ASSETS_PATH = "/assets/config.properties";
	private final static String ACTIVITY_ASSETS_PATH = "/assets/activityconfig.properties";
	private final static String IP_ASSETS_PATH="/assets/ipconfig.properties";
	

	
	/**
	 * 私有构造器
	 * 
	 * **/
	private AssetsUtil(){
		

	}
	
	/**
	 * 取得单实例对象
	 * 
	 * **/
	public static AssetsUtil getInstance(){
		return instance;
	}
	
	/**
	 * 取得系統配置文件config.properites中的属性（新属性值需增加到config.properties文件中）
	 * 
	 * 
	 * **/
	public String getConfigValue(String propertyKey){
		return this.getConfigProperties().getProperty(propertyKey);
	}
	
	private Properties getConfigProperties(){
		// The result is cached after the first load, including an empty result after a read error,
		// so the file is not read again while the process lives.
		if(configProperties == null){
			configProperties = loadConfig(CONFIG_ASSETS_PATH);
		}
		return configProperties;
	}
	
	/**
	 * 取得Activity配置项activityconfig.properites中的属性
	 * （新属性值需增加到activityconfig.properties文件中）
	 * **/
	public String getActivityValue(String propertyKey){
		return this.getActivityProperties().getProperty(propertyKey);
	}
	
	private Properties getActivityProperties(){
		if(activityProperties == null){
			activityProperties = loadConfig(ACTIVITY_ASSETS_PATH);
		}
		
		return activityProperties;
	}
	
	public String getAddressValue(String propertyKey){
		return this.getAddressProperties().getProperty(propertyKey);
	}
	
	private Properties getAddressProperties(){
		if(addressProperties == null){
			addressProperties = loadConfig(IP_ASSETS_PATH);
		}
		
		return addressProperties;
	}
    
	/**
	 * 讀取配置文件
	 * 
	 * 
	 * **/
	private static Properties loadConfig(String filePath){
		Properties properties = new Properties();
		try{
			// The path is resolved through the class loader as an absolute resource name. On an
			// IOException the error is logged and an empty Properties is returned, so later
			// lookups yield null instead of throwing.
			properties.load(AssetsUtil.class.getResourceAsStream(filePath));
		}catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// get its own log message.
			Log.e("FileUtil.loadConfig", "file not found error, filePath="+filePath);
		}catch (IOException e) {
			Log.e("FileUtil.loadConfig", "io error, filePath="+filePath);
		}
	    return properties;
	}
	
	/**
	 * 取得图片文件
	 * 
	 * **/
	public Bitmap getImageFromAssetsFile(Context context, String assetsFilePath) 
	{ 
	    // Returns null when the asset cannot be opened or its bytes are not an image. The stream
	    // is closed in finally whichever way decoding ends, and close errors are ignored.
	    Bitmap image = null; 
	    AssetManager am = context.getResources().getAssets(); 
	    InputStream is = null;
	    try 
	    { 
	        is = am.open(assetsFilePath); 
	        // decodeStream returns null rather than throwing when the data cannot be decoded.
	        image = BitmapFactory.decodeStream(is); 

	    } 
	    catch (IOException e) 
	    { 
	    } finally {
	    	if(is != null)
	    	{
	    		try {
					is.close();
				} catch (IOException e) {
					
				}
	    	}
	    }
	    return image;
	} 
}
