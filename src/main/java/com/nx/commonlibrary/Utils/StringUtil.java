package com.nx.commonlibrary.Utils;

import java.util.List;

/**
 * 字符串和列表的判空
 */
public class StringUtil {

    /**
     * null or "" is empty
     */
    public static boolean isEmpty(String str) {
        // A string of only spaces has a length above zero and counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * null or a list with no entries is empty
     */
    public static boolean isEmpty(List<?> list) {
        // The null check comes first, so a null list never has isEmpty called on it.
        return list == null || list.isEmpty();
    }
}
