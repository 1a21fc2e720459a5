package com.talletia.volunteer.comm.util;

import android.view.View;
import android.widget.ImageView;

/**
 * 权限工具类
 * 
 */
public class AuthorityUtil
{
    // 编号为0为普通，其他为权限
    // 普通义工
    public static final int AUTHORITY_NORMAL = 0;
    
    // 义工队长
    public static final int AUTHORITY_LEADER = 1;

    /**
     * 加載認證義工
     * loadPersonAuthroyImage
     * 
     * @param imageView imageView
     * @param authority authority
     */
    public static void loadPersonAuthroyImage(ImageView imageView, int authority)
    {
        // Any positive authority shows the badge; zero and negative values hide it.
        if (authority > 0)
        {
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 判断是否是普通义工
     * isCommonVolunteer
     * 
     * @param authority authority
     * @return boolean
     */
    public static boolean isCommonVolunteer(int authority)
    {
        // Only exactly 0 counts as normal, so a negative authority is neither normal here nor
        // shown as a badge above.
        return authority == AUTHORITY_NORMAL;
    }
}
