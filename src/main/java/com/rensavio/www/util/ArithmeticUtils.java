package com.rensavio.www.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithmeticUtils {

    /** At most two decimals, rounded half up, without trailing zeros: 12.5 gives "12.5", 3.006 gives "3.01". */
    public static String doubleWithFormat(double num) {
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
