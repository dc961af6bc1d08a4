package com.braritec.pos.signup.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A currency the business can trade in, with the countries it is the local currency of.
 */
public class Currency {
    private static final String[][] CURRENCIES = {
            {"VND", "Vietnamese Dong", "VN"},
            {"USD", "US Dollar", "US"},
            {"EUR", "Euro", "DE,FR,IT,ES,NL,BE,AT,PT,FI,IE,GR"},
            {"GBP", "British Pound", "GB"},
            {"JPY", "Japanese Yen", "JP"},
            {"KRW", "South Korean Won", "KR"},
            {"CNY", "Chinese Yuan", "CN"},
            {"SGD", "Singapore Dollar", "SG"},
            {"THB", "Thai Baht", "TH"},
            {"MYR", "Malaysian Ringgit", "MY"},
            {"IDR", "Indonesian Rupiah", "ID"},
            {"PHP", "Philippine Peso", "PH"},
            {"AUD", "Australian Dollar", "AU"},
            {"INR", "Indian Rupee", "IN"}
    };

    private int id;
    private String code;
    private String name;
    private String countries;

    public Currency(int id, String code, String name, String countries) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.countries = countries;
    }

    public static List<Currency> getCurrencies() {
        List<Currency> currencies = new ArrayList<>();
        for (int i = 0; i < CURRENCIES.length; i++) {
            currencies.add(new Currency(i + 1, CURRENCIES[i][0], CURRENCIES[i][1], CURRENCIES[i][2]));
        }
        return currencies;
    }

    /**
     * The currency of a country given by its ISO code ("VN" gives VND). A country outside the list
     * gets its own currency from the platform when that is in the list, otherwise the first one.
     */
    public static Currency getCurrencyCode(String countryCode) {
        List<Currency> currencies = getCurrencies();
        String country = countryCode == null ? "" : countryCode.toUpperCase(Locale.US);
        for (Currency currency : currencies) {
            for (String c : currency.countries.split(",")) {
                if (c.equals(country)) {
                    return currency;
                }
            }
        }
        try {
            String code = java.util.Currency.getInstance(new Locale("", country)).getCurrencyCode();
            for (Currency currency : currencies) {
                if (currency.code.equals(code)) {
                    return currency;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return currencies.get(0);
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
