/*
 * Formats chart values with grouping separators and one decimal place, then appends the suffix;
 * for example, 1234.56 gives "1,234.6" in a comma-grouping locale.
 */
package com.braritec.pos.CustomView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    private DecimalFormat mFormat;
    private String suffix;

    public MyValueFormatter(String suffix) {
        mFormat = new DecimalFormat("###,###,###,##0.0"); // use one decimal
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase base) {
        // X-axis labels, and Y-axis values of zero or below, omit the suffix, so only positive Y
        // labels carry it.
        if (base instanceof XAxis) {
            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
