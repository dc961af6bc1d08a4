/*
 * Turns prices, quantities, distances, percentages and dashboard totals into strings that use '.'
 * for decimals and ',' for grouping, whatever the device locale. A static block fills two lists of
 * DecimalFormat, with and without grouping, where index i allows up to i fraction digits (0–4);
 * the accessors clamp larger indexes to the last entry. In price formatting, whole values use the
 * zero-fraction grouped format, and other values are rounded to ROUNDED_NUMBER (one) decimal
 * place. The currency symbol is then appended after the number.
 */
package com.braritec.pos.util;

import android.content.Context;

import com.braritec.pos.application.PosApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumberFormatHelper {
    public static final char DECIMAL_SEPARATOR_SYMBOL = '.';
    public static final char GROUP_SEPARATOR_SYMBOL = ',';

    /**
     * Starts from the default locale's symbols; the static block then overrides both separators
     * before any format is built.
     */
    static DecimalFormatSymbols sDecimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
    /**
     * '#' drops trailing zeros, so index 2 formats 1234.5 as "1,234.5", not "1,234.50".
     */
    static List<DecimalFormat> sDecimalFormats;
    static List<DecimalFormat> sDecimalWithoutCommaFormats;

    static {
        sDecimalFormatSymbols.setDecimalSeparator(DECIMAL_SEPARATOR_SYMBOL);
        sDecimalFormatSymbols.setGroupingSeparator(GROUP_SEPARATOR_SYMBOL);
        sDecimalFormats = new ArrayList<>();
        sDecimalFormats.add(new DecimalFormat("###,###,###,###", sDecimalFormatSymbols));
        sDecimalFormats.add(new DecimalFormat("###,###,###,###.#", sDecimalFormatSymbols));
        sDecimalFormats.add(new DecimalFormat("###,###,###,###.##", sDecimalFormatSymbols));
        sDecimalFormats.add(new DecimalFormat("###,###,###,###.###", sDecimalFormatSymbols));
        sDecimalFormats.add(new DecimalFormat("###,###,###,###.####", sDecimalFormatSymbols));

        sDecimalWithoutCommaFormats = new ArrayList<>();
        sDecimalWithoutCommaFormats.add(new DecimalFormat("###", sDecimalFormatSymbols));
        sDecimalWithoutCommaFormats.add(new DecimalFormat("###.#", sDecimalFormatSymbols));
        sDecimalWithoutCommaFormats.add(new DecimalFormat("###.##", sDecimalFormatSymbols));
        sDecimalWithoutCommaFormats.add(new DecimalFormat("###.###", sDecimalFormatSymbols));
        sDecimalWithoutCommaFormats.add(new DecimalFormat("###.####", sDecimalFormatSymbols));
    }

    /**
     * Static initializers run in textual order, so this format and the two below it get the
     * separators already set in the static block.
     */
    private static DecimalFormat DECIMAL_FORMAT_FOR_ORDER =
            new DecimalFormat("#.###", sDecimalFormatSymbols);

    private static DecimalFormat DECIMAL_FORMAT_FOR_DISTANCE =
            new DecimalFormat("#.#", sDecimalFormatSymbols);

    private static DecimalFormat DECIMAL_FORMAT_FOR_ORDER_ONLINE =
            new DecimalFormat("#,###", sDecimalFormatSymbols);

    public static final int ROUNDED_NUMBER = 1;

    /**
     * Rounds to ROUNDED_NUMBER decimals by scaling with pow10 = 10. For example, 12.46 becomes
     * 124.6, which Math.round makes 125, giving 12.5. Math.round rounds halves upward, so -1.25
     * becomes -12, giving -1.2.
     */
    public static double round(double number) {
        long pow10 = (long) Math.pow(10, ROUNDED_NUMBER);
        return ((double) Math.round(number * pow10)) / pow10;
    }

    public static String roundFormatWithoutComma(double number) {
        return getDecimalWithoutCommaFormatAt(ROUNDED_NUMBER).format(round(number));
    }

    private static String roundFormat(double number) {
        return getDecimalFormatAt(ROUNDED_NUMBER).format(round(number));
    }

    /**
     * A pow past the last index falls back to the four-digit format; a negative pow would throw
     * from List.get.
     */
    private static DecimalFormat getDecimalFormatAt(int pow) {
        if (pow >= sDecimalFormats.size()) {
            return sDecimalFormats.get(sDecimalFormats.size() - 1);
        }
        return sDecimalFormats.get(pow);
    }

    private static DecimalFormat getDecimalWithoutCommaFormatAt(int pow) {
        if (pow >= sDecimalWithoutCommaFormats.size()) {
            return sDecimalWithoutCommaFormats.get(sDecimalWithoutCommaFormats.size() - 1);
        }
        return sDecimalWithoutCommaFormats.get(pow);
    }

    public static String priceFormatWithCurrency(double price, String currency) {
        try {
            String results;
            // Casting to long and comparing detects whole values. For example, 1500.0 gives
            // "1,500" and 1500.25 rounds to "1,500.3"; both then get the currency symbol.
            if (price == (long) price) {
                results = sDecimalFormats.get(0).format(price);
                return formatWithCurrency(results, currency);
            }
            results = roundFormat(price);
            return formatWithCurrency(results, currency);
        } catch (Exception e) {
            return "";
        }
    }

    public static String priceFormatWithoutCurrency(Double obj) {
        if (obj == null)
            return "";

        double price = obj;
        try {
            if (price == (long) price) {
                return sDecimalFormats.get(0).format(price);
            }
            return roundFormat(price);
        } catch (Exception e) {
            return "";
        }
    }

    private static String formatWithCurrency(String price, String currency) {
        // An empty price is returned as is, with no symbol. A null or empty currency gets "đ"
        // appended, giving for example "1,500đ".
        if (!TextUtils.isEmpty(price)) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(price);
            if (currency != null && !currency.equals("")) {
                String currencySymbol = CurrencySymbolHelper.getCurrencySymbol(currency);
                stringBuilder.append(currencySymbol);
            } else {
                stringBuilder.append("đ");
            }

            return stringBuilder.toString();
        }

        return price;
    }

    /**
     * Whole quantities print with no decimals. Others keep up to three decimals, so 2.5 gives
     * "2.5" and 1.23456 gives "1.235".
     */
    public static String foodQuantityFormat(double rawQuantity) {
        long quantity = (long) rawQuantity;
        if (rawQuantity == quantity) {
            return String.format("%d", quantity);
        }
        return DECIMAL_FORMAT_FOR_ORDER.format(rawQuantity);
    }

    /**
     * Keeps at most one decimal, so 3.14 gives "3.1" and 5.0 gives "5".
     */
    public static String distanceFormat(double range) {
        long intRange = (long) range;
        if (range == intRange) {
            return String.format("%d", intRange);
        }
        return DECIMAL_FORMAT_FOR_DISTANCE.format(range);
    }

    public static String taxDisPercentFormat(Context mCtx, double percent) {
        String results;
        try {
            // Whole values use the grouped format, so 12.0 gives "12%". Other values use the full
            // double text, so 7.5 gives "7.5%".
            if (percent == (long) percent) {
                results = sDecimalFormats.get(0).format(percent) + "%";
            } else {
                results = String.valueOf(percent) + "%";
            }
            return results;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * exp is the floor of log base 1000 and selects the suffix at exp-1. For example, 1,500,000
     * gives exp 2, shown as "1.5M"; values below 1000 print unchanged. This DecimalFormat uses the
     * default locale's symbols, not the overridden ones.
     */
    public static String coolNumberFormat(long i) {
        if (i < 1000) return "" + i;
        double d = i;
        int exp = (int) (Math.log(d) / Math.log(1000));
        return String.format("%s%c", new DecimalFormat("0.#").format(d / Math.pow(1000, exp)),
                "kMBTPE".charAt(exp - 1));
    }

    /**
     * The currency code comes from the current outlet's settings and is upper-cased before the
     * switch.
     */
    public static String numberFormatValueSaleDashboard(float d) {
        String currencyCode = PosApplication.getOutlet().getSettings().getCurrency();
        currencyCode = currencyCode.toUpperCase();
        switch (currencyCode) {
            case "VND":
                // Shows millions with one decimal, so 12,340,000 gives 12.34, rounded to "12.3M".
                return sDecimalFormats.get(1).format(round(d / 1000000)) + "M";
            case "USD":
                // Shows thousands without grouping; after round() only one decimal remains, so
                // 2,560 gives "2.6K".
                return getDecimalWithoutCommaFormatAt(3).format(round(d / 1000)) + "K";
            default:
                return sDecimalFormats.get(1).format(d) + currencyCode;
        }
    }
}
