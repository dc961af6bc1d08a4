/*
 * MPAndroidChart calls refreshContent with the touched entry before it draws the marker, then
 * reads getOffset to place the inflated custom_marker_view relative to that point.
 */
package com.braritec.pos.CustomView;

import android.content.Context;
import android.widget.TextView;

import com.braritec.pos.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Marker over a highlighted bar: the x label from the axis formatter and the y value, centred
 * above the bar.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter xAxisValueFormatter;
    /**
     * Groups thousands and keeps at most one decimal place, so 12345.67 shows as 12,345.7 and
     * 200.0 shows as 200.
     */
    private final DecimalFormat format = new DecimalFormat("###,###,###.#");

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the super call because that call measures and lays out the
        // marker, so its size fits the new text.
        tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX()) + ": " + format.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A 120 by 40 view gets (-60, -40), which puts its centre over the point and its bottom
        // edge on it.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
