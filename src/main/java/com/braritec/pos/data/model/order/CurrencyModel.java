/*
 * Describes a currency as Gson parses it from JSON keys such as symbol_native and decimal_digits,
 * with plain accessors and Java serialization support.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyModel implements Serializable{

    @SerializedName("symbol_native")
    String symbolNative;

    @SerializedName("name_plural")
    String namePlural;

    @SerializedName("code")
    String code;

    /**
     * Held as a string, not a number, so a caller must convert it before using it to round or
     * format amounts.
     */
    @SerializedName("decimal_digits")
    String decimalDigits;

    /**
     * Bound to the JSON key symbol_position; the field and its accessors use the spelling
     * symbolPositon, which callers must match.
     */
    @SerializedName("symbol_position")
    String symbolPositon;
    @SerializedName("symbol")
    String symbol;

    public String getSymbolNative() {
        return symbolNative;
    }

    public void setSymbolNative(String symbolNative) {
        this.symbolNative = symbolNative;
    }

    public String getNamePlural() {
        return namePlural;
    }

    public void setNamePlural(String namePlural) {
        this.namePlural = namePlural;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(String decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public String getSymbolPositon() {
        return symbolPositon;
    }

    public void setSymbolPositon(String symbolPositon) {
        this.symbolPositon = symbolPositon;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
