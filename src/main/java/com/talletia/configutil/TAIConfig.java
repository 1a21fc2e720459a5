/*
 * Declares the operations that every configuration back end returned by ConfigUtil must offer:
 * open and close, clearing, a load step with a loaded flag, storing and rebuilding a whole object,
 * and typed reads, writes and removals of single values. Each typed value can be addressed either
 * by a String key or by an int key.
 */
package com.talletia.configutil;

public interface TAIConfig {
	/**
	 * 打开配置
	 */
	public void open();

	/**
	 * 判断配置是否已经关闭
	 * @return
	 */
	public boolean isClosed();

	/**
	 * 关闭配置
	 */
	public void close();

	/**
	 * 清除配置
	 */
	public void clear();


	/**
	 * Takes any object and pairs with getConfig(Class), which returns an instance of the class
	 * passed in.
	 */
	public void setConfig(Object obj);
	/**
	 * 获取配置文件中T类的配置项
	 * 
	 * @param clz
	 * @return
	 */
	public <T> T getConfig(Class<T> clz);

	/**
	 * 加载配置
	 */
	public void loadConfig();
	
	/**
	 * 是否加载配置
	 */
	public Boolean isLoadConfig();


	/**
	 * Getters take their default as a boxed type (Float, Boolean, Short, Long, Double), except
	 * getInt, which takes a primitive int, so null can be passed as a default only to the boxed
	 * ones.
	 */
	public float getFloat(int key, Float defaultValue);

	public float getFloat(String key, Float defaultValue);

	public boolean getBoolean(String key, Boolean defaultValue);

	public short getShort(int key, Short defaultValue);

	public short getShort(String key, Short defaultValue);

	public int getInt(int key, int defaultValue);

	public int getInt(String key, int defaultValue);

	public long getLong(int key, Long defaultValue);

	public long getLong(String key, Long defaultValue);

	public double getDouble(int key, Double defaultValue);

	public double getDouble(String key, Double defaultValue);

	public String getString(int key, String defaultValue);

	public String getString(String key, String defaultValue);

	public byte[] getByte(int key, byte[] defaultValue);

	public byte[] getByte(String key, byte[] defaultValue);

	public void setFloat(int key, float value);

	public void setFloat(String key, float value);

	public void setInt(int key, int value);

	public void setInt(String key, int value);

	public void setBoolean(int key, Boolean value);

	public void setBoolean(String key, Boolean value);

	public void setShort(int key, short value);

	public void setShort(String key, short value);

	public void setLong(int key, long value);

	public void setLong(String key, long value);

	public void setDouble(int key, double value);

	public void setDouble(String key, double value);

	public void setString(int key, String value);

	public void setString(String key, String value);

	public void setByte(int key, byte[] value);

	public void setByte(String key, byte[] value);

	public boolean getBoolean(int key, Boolean defaultValue);

	/**
	 * With a single String argument, Java picks the remove(String) overload over the varargs one.
	 */
	public void remove(String... names);

	public void remove(String key);

}
