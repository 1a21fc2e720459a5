/*
 * Small helpers around Activity and PackageManager: posting a Runnable to an activity's UI thread,
 * and reading this app's label and version name. Both getters fall back to a fixed string when the
 * package lookup throws.
 */
package com.talletia.uiframe.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ContextUtil 
{
 
	  public static void runOnUiThread(Activity act, Runnable runnable)
	  {
	        // A null activity makes the call a no-op, so the runnable is dropped without error.
	        if(act != null)
	        {
	        	act.runOnUiThread(runnable);
	        }
	  }
	  
    public String getAppName(Context context)
    {
    	String versionName = "Unfind";
    	try
    	{
    		
    		// 获取packagemanager的实例
    		PackageManager packageManager = context.getPackageManager();
    		PackageInfo packInfo = packageManager.getPackageInfo(context.getApplicationInfo().packageName, 0 );
    		
    		// Despite the variable name, this is the application label; "Unfind" is returned if
    		// the lookup throws.
    		versionName = packInfo.applicationInfo.loadLabel(packageManager).toString();
    	}catch(PackageManager.NameNotFoundException e)
    	{ 
    		
    	}
    	return versionName;
    }
    
	 /**    
     * 获取应用程序版本名称信息    
     * @param context    
     * @return 当前应用的版本名称    
     */    
    public String getVersion(Context context) 
    {    
    	PackageManager pm = context.getPackageManager();    
    	String version = "Error Version";
    	PackageInfo packinfo = null;  
    	try 
    	{    
    		packinfo = pm.getPackageInfo(context.getPackageName(), 0);
    		// versionName comes from the manifest and can be null, in which case null is returned
    		// rather than "Error Version".
    		version = packinfo.versionName;    
    	} catch (PackageManager.NameNotFoundException e) 
    	{
    		
    	}    
    	return version;    
    }
    
   
}
