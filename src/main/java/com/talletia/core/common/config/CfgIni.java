/*
 * Loads INI settings into one shared IniEditor and reads typed values from it, each falling back
 * to a caller-supplied default. The single instance is created on the first getInstance call. init
 * must run before any getValue call, or every lookup returns its default. init first loads the
 * bundled asset at the given relative path, then loads a file of the same relative name under
 * PathUtils' root path if that file exists.
 */
package com.talletia.core.common.config;

import android.content.res.AssetManager;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CfgIni {
	static CfgIni instance = null;

	private IniEditor iniEdit = null;
	
	private CfgIni() {
		iniEdit = new IniEditor();
	}
	
	public static CfgIni getInstance() {
		if(instance == null) {
			instance = new CfgIni();
		}
		return instance;
	}
	
	/**
	 * Any IOException is printed and swallowed. A missing asset does not stop the file step, and a
	 * missing file leaves whatever the asset supplied.
	 */
	public void init(String path) {
		InputStream reader = null;
		AssetManager assetManager = BaseApplication.application().getAssets();
		try {
			reader = assetManager.open(path);
			if(reader != null) {
				iniEdit.load(reader);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The root is whatever PathUtils holds when init runs. Before PathUtils.initDirs it is
		// "/", so a path of "cfg.ini" becomes "//cfg.ini".
		String iniPath = PathUtils.getInstance().getRootPath() + File.separator + path;
		try {
			File file = new File(iniPath);
			// isFile is false for a missing path or a directory, so no external file is skipped
			// without error.
			if(file.isFile()){
				iniEdit.load(file);			
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * A null from the editor means the option was not loaded, and the default is returned in its
	 * place.
	 */
	public String getValue(String section, String option, String defaultOption) {
		String tmp = null;
		tmp = iniEdit.get(section, option);
		if(tmp == null) {
			tmp = defaultOption;
		}
		return tmp;
	}
	
	public boolean getValue(String section, String option, boolean defaultOption) {
		String tmp = null;
		boolean result = defaultOption;
		
		tmp = iniEdit.get(section, option);
		// Only exact lowercase "true" or "false" are recognised. "TRUE", "1" or "yes" all leave
		// the default in place.
		if (tmp != null && tmp.equals("true"))
		{
			result = true;
		}
		else if (tmp != null && tmp.equals("false"))
		{
			result = false;
		}
		
		return result;
	}
	
	public int getValue(String section, String option, int defaultOption) {
		String tmp = null;
		int result = defaultOption;
		
		tmp = iniEdit.get(section, option);
		
		if(tmp != null) {
			try
			{
				// "42" gives 42, while "42a" or "" throws NumberFormatException, which is ignored
				// so the default stands.
				result = Integer.parseInt(tmp);
			}
			
			catch (NumberFormatException e)
			{
			}
		}
		return result;
	}
	
}
