/*
 * Adds doubles through their shortest decimal strings instead of their exact binary values.
 */
package com.torvivan.outofbusiness.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    //exact decimal sum, so 0.1 + 0.2 stays 0.3
    public static BigDecimal add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2)));
    }
}
