/*
 * Small string checks and number formatting.
 */
package com.rensavio.www.util;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isNullorEmpty(String s) {
        // Whitespace counts as content: " " returns false.
        return s == null || s.length() == 0;
    }

    /** The number without trailing zeros: 5.0 gives "5", 2.50 gives "2.5". */
    public static String getStringNum(float num) {
        // Float.toString keeps the short decimal form, so 0.1f gives "0.1", not the float's full
        // binary value.
        return new BigDecimal(Float.toString(num)).stripTrailingZeros().toPlainString();
    }
}
