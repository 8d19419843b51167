/*
 * Small helpers for strings and comma-separated lists, where the literal text "null" counts as
 * empty, just like null and "". Lists of booleans or integers are turned into comma-joined strings
 * and back, and isEmptyList checks whether such a string holds no true value.
 */
package com.calbetor.volunteer.util;

import java.util.ArrayList;
import java.util.List;

public class ZHStringUtil {

    public static boolean isEmpty(String string) {
        return (string == null || string.equals("") || string.equals("null"));
    }

    // true when the list is null/empty or contains at least one empty string
    public static boolean isEmpty(List<String> stringList) {
        if (stringList == null || stringList.size() == 0) {
            return true;
        } else {
            for (String string : stringList) {
                if (isEmpty(string)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static String boolList2String(List<Boolean> values) {
        String result = "";
        if (values == null || values.size() == 0) {
        } else {
            for (int i = 0; i < values.size(); i++) {
                result = result + values.get(i) + ",";
            }
            // Drops the trailing comma, e.g. [true, false] builds "true,false," and returns
            // "true,false".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }


    /**
     * Empty input gives an empty list; any part other than "true" (ignoring case) parses to false,
     * e.g. "true,yes" gives [true, false].
     */
    public static List<Boolean> string2BoolLists(String string) {
        List<Boolean> result = new ArrayList<>();
        if (isEmpty(string)) {
        } else {
            String[] strings = string.split(",");
            for (int i = 0; i < strings.length; i++) {
                result.add(Boolean.parseBoolean(strings[i]));
            }
        }
        return result;
    }

    /**
     * Unlike string2BoolLists, empty input gives null rather than an empty list, and a non-numeric
     * or space-padded part throws NumberFormatException.
     */
    public static List<Integer> string2IntegerLists(String string) {
        List<Integer> result = null;
        if (isEmpty(string)) {
        } else {
            result = new ArrayList<>();
            String[] strings = string.split(",");
            for (int i = 0; i < strings.length; i++) {
                result.add(Integer.parseInt(strings[i]));
            }
        }
        return result;
    }

    /**
     * True when no element is true, including for empty input, e.g. "false,false" gives true and
     * "false,true" gives false.
     */
    public static boolean isEmptyList(String string) {
        List<Boolean> values = string2BoolLists(string);
        if (values != null) {
            for (Boolean value : values) {
                if (value) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

}
