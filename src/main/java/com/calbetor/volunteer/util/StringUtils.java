/*
 * Turns each character outside the Basic Multilingual Plane into a [[...]] token holding its
 * URL-encoded UTF-8 bytes, and back again. The round trip gives the original text only when that
 * text held no [[...]] of its own.
 */
package com.calbetor.volunteer.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情（BMP以外的字符）与 [[URL编码]] 之间的转换，服务器只保存转换后的文字
 */
public class StringUtils {

    /**
     * Matches one supplementary code point, which is one surrogate pair in a Java string.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\x{10000}-\\x{10FFFF}]");
    /**
     * The reluctant .*? stops at the first ]], so two tokens side by side match separately.
     */
    private static final Pattern CONVERTED_PATTERN = Pattern.compile("\\[\\[(.*?)\\]\\]");

    /**
     * 发送前把表情换成 [[URL编码的UTF-8]]
     */
    public static String emojiConvert(String str) throws UnsupportedEncodingException {
        // str must not be null: unlike emojiRecovery, this method has no empty check.
        Matcher matcher = EMOJI_PATTERN.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Example: U+1F600 is four UTF-8 bytes and becomes "[[%F0%9F%98%80]]".
            String converted = "[[" + URLEncoder.encode(matcher.group(), "UTF-8") + "]]";
            // quoteReplacement keeps $ and \ literal, so they are not read as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(converted));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 显示前把 [[URL编码]] 还原成表情，null 和空串原样返回
     */
    public static String emojiRecovery(String str) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        Matcher matcher = CONVERTED_PATTERN.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // URLDecoder turns + into a space and throws IllegalArgumentException on a malformed %
            // sequence between the brackets.
            String recovered = URLDecoder.decode(matcher.group(1), "UTF-8");
            matcher.appendReplacement(sb, Matcher.quoteReplacement(recovered));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
