/*
 * Hands out two lazily created, shared BitmapUtils loaders: one uses the oblong loading and
 * failure placeholders, the other the square ones, and both decode to RGB_565 and cap bitmaps at a
 * reduced screen size. Each getter builds its loader on the first call and returns that same
 * object afterward, so every caller shares its settings and caches.
 */
package com.talletia.volunteer.comm.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.volunteer.R;

/**
 * 图片工具类工厂
 * 
 */
public class BitmapFactory
{
    /**
     * Kept for the life of the process once created; only the Context given on the first call is
     * used to build it, and later arguments are ignored.
     */
    private static BitmapUtils oblongBitmapUtils;
    private static BitmapUtils squareBitmapUtils;
    
    /**
     * Private so the class is used only through its static getters.
     */
    private  BitmapFactory()
    {
    }
    
    /**
     * 获取长方形图片类
     * 
     * @param appContext appContext
     * @return BitmapUtils
     */
    public static BitmapUtils getBitmapUtils(Context appContext)
    {
        if (oblongBitmapUtils == null)
        {
            oblongBitmapUtils = new BitmapUtils(appContext);
            
            // 图片加载过程中
            oblongBitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
            // 图片加载失败
            oblongBitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
            // 设置缓存精度
            oblongBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            // 设置图片大小，为屏幕的1/3
            oblongBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(appContext).scaleDown(3));
        }
        return oblongBitmapUtils;
    }
    
    /**
     * 获取正方形图片类
     * 
     * @param appContext appContext
     * @return BitmapUtils
     */
    public static BitmapUtils getSquareBitmapUtils(Context appContext)
    {
        if (squareBitmapUtils == null)
        {
            squareBitmapUtils = new BitmapUtils(appContext);
            squareBitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_square);
            // 图片加载失败
            squareBitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_square);
            // 设置缓存精度
            squareBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            // 设置图片大小，为屏幕的1/3
            squareBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(appContext).scaleDown(3));
        }
        return squareBitmapUtils;
    }
}
