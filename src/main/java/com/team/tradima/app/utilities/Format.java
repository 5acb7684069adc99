/*
 * Builds display strings for savings, discount percentages and rupee prices.
 */
package com.team.tradima.app.utilities;

import java.text.DecimalFormat;

public class Format {

    public static String youSave(String amount) {
        return "You save "+amount;
    }

    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 10.0 gives "10%" and 12.5 gives
     * "12.5%".
     */
    public static String discount(double dis) {
        return new DecimalFormat("0.##").format(dis) + "%";
    }

    public static String price(double price) {
        return "Rs. " + new DecimalFormat("0.##").format(price);
    }
}
