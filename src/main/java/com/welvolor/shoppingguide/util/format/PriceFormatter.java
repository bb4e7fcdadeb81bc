/*
 * Rounds a float or double half up to two decimals and prints it with no trailing zeros and no
 * exponent.
 */
package com.welvolor.shoppingguide.util.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices with at most two decimals and no trailing zeros: "9.9", "12", "128.5".
 */
public class PriceFormatter {

    public static String format(float value) {
        // Float.toString gives 9.9f as "9.9" rather than the float's longer binary value.
        return format(new BigDecimal(Float.toString(value)));
    }

    public static String format(double value) {
        return format(new BigDecimal(Double.toString(value)));
    }

    private static String format(BigDecimal value) {
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP);
        // Anything that rounds to zero, such as -0.004, prints as "0".
        if (rounded.signum() == 0) {
            return "0";
        }
        // toPlainString keeps 1200 from printing as 1.2E+3.
        return rounded.stripTrailingZeros().toPlainString();
    }
}
