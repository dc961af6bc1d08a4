/*
 * Turns a chart axis value into a label by truncating it to an int and using it as a 1-based index
 * into the supplied name array, then shortening long names.
 */
package com.braritec.pos.CustomView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DayAxisValueFormatter extends ValueFormatter {

    private final String[] mMonths;
    private final BarLineChartBase<?> chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart,String mMonths[]) {
        this.chart = chart;
        this.mMonths = mMonths;

    }

    @Override
    public String getFormattedValue(float value) {
        String name = "";
        int pos = (int) value;
        try {

             // Value 1.0 maps to mMonths[0]; a value of 0, or one past the array's length, lands
             // in the catch and yields "Exception".
             name = mMonths[pos-1];

        } catch (Exception e) {
            e.printStackTrace();
            name = "Exception";
        }

        // Names over 10 characters keep their first 9 characters plus "..", so a 12-character name
        // becomes 11 characters.
        if(!name.isEmpty() && name.length()>10)
        {
            name = name.substring(0,9)+"..";
        }

        return name;
    }
}
