/*
 * Validates form input with precompiled patterns. Each string check rejects null first, then uses
 * matches(), which must cover the whole string. A longer text that merely contains a valid part
 * therefore fails.
 */
package com.pelberio.zypg.student.utils;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtils {

    /**
     * Requires 1 followed by ten digits. 13812345678 matches, but a ten-digit number or one with a
     * +86 prefix does not.
     */
    private static final Pattern PHONE = Pattern.compile("[1]\\d{10}");
    /** 密码由6到20位数字,字母组成 */
    private static final Pattern PWD = Pattern.compile("[A-Za-z0-9]{6,20}");
    /**
     * Needs a local part, @, one or more dot-separated domain labels, and a last label of at least
     * two letters. A domain ending in a one-letter label or in digits fails.
     */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    /**
     * null、空串或只含空白时返回 true。文本控件（EditText 等）按其内容判断，
     * 其他对象按 toString() 判断。
     */
    public static boolean isEmpty(Object obj) {
        // An EditText is a TextView, so an input field is judged by its text rather than by the
        // view's toString().
        if (obj instanceof TextView) {
            obj = ((TextView) obj).getText();
        }
        return obj == null || obj.toString().trim().length() == 0;
    }

    /**
     * 整数取值：0（例如 Bundle 中缺省的 int）视为空
     */
    public static boolean isEmpty(int value) {
        // Only 0 counts as empty; negative values do not.
        return value == 0;
    }

    /**
     * 是否为11位手机号（1开头）
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 密码是否为6到20位数字、字母
     */
    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * 邮箱格式是否正确
     */
    public static boolean isEmail(String email) {
        // Only this check trims before matching, so leading or trailing spaces are accepted here
        // but rejected by isPhoneNumber and isPwd.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            // codePointAt joins a surrogate pair into one value, and charCount then advances by 2.
            // This way U+1F600 is tested whole rather than as two halves that match no range.
            int codePoint = source.codePointAt(i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF) // 补充平面的表情、符号、旗帜等
                || (c >= 0x2600 && c <= 0x27BF)  // 杂项符号、装饰符号
                || (c >= 0x2B00 && c <= 0x2BFF)  // 星形、方块等
                || c == 0x200D                   // 零宽连接符
                || c == 0x20E3                   // 组合键帽
                || c == 0xFE0F;                  // 表情变体选择符
    }
}
