/*
 * At class load, builds a map from each currency to a locale that uses it. getCurrencySymbol uses
 * that locale to render a code's symbol and falls back to the code itself.
 */
package com.braritec.pos.util;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class CurrencySymbolHelper {

    public static SortedMap<Currency,Locale> currencyLocaleMap;

    static {
        // Ordering by currency code makes lookups match on the code alone.
        currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
            @Override
            public int compare(Currency c1, Currency c2) {
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }});
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                // Later locales that share a currency overwrite earlier ones, so each currency
                // keeps the last matching locale in getAvailableLocales order.
                currencyLocaleMap.put(currency, locale);
            } catch (Exception exc)
            {
                // No currency for this locale
            }
        }
    }

    public static String getCurrencySymbol(String currencyCode)
    {

        try
        {
            // An unknown code makes getInstance throw, and a currency with no mapped locale makes
            // getSymbol(null) throw; both cases return the code unchanged.
            Currency currencyInstance = Currency.getInstance(currencyCode);
            System.out.println(currencyCode + ":-"
                    + currencyInstance.getSymbol(currencyLocaleMap.get(currencyInstance)));
            return currencyInstance.getSymbol(currencyLocaleMap.get(currencyInstance));
        }

        catch (Exception e)
        {
            return currencyCode;
        }
    }

}
