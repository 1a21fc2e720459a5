package com.talletia.volunteer.comm.util;

import java.util.HashSet;
import java.util.List;

/**
 * 集合工具类
 * 
 */
public class CollectionUtil
{
    /**
     * 去除集合中重复的一行或多行
     * removeDuplicateRecord
     * 
     * @param list list
     * @param <T> T
     */
    public static <T> void removeDuplicateRecord(List<T> list)
    {
        // Order is not kept: survivors come back in HashSet order, and duplicates are judged by
        // equals and hashCode of T.
        if (!list.isEmpty())
        {
            HashSet<T> hs = new HashSet<T>(list);
            list.clear();
            list.addAll(hs);
        }
    }
}
