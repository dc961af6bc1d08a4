package com.braritec.pos.CustomView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.internal.LinkedTreeMap;
import com.braritec.pos.saledashboard.model.SalesApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Labels the x axis with the keys of the largest sales map in the response, one key per integer x
 * value.
 */
public class LineChartXaxisValueFormatter extends ValueFormatter {

    private final String[] mMonths = new String[]{
            "Jan", "Feb", "Mar",
            "Apr", "May", "Jun",
            "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"
    };
    private String[] mMonthDigit, mDates;
    private final BarLineChartBase<?> chart;

    SalesApiResponse apiResponse;

    public LineChartXaxisValueFormatter(BarLineChartBase<?> chart, SalesApiResponse lResponse) {
        this.chart = chart;
        this.apiResponse = lResponse;
        setData();
    }

    private void setData() {
        List<SalesApiResponse.Data> lXaxisList = getXaxisMaxLengthLebalValue(apiResponse);

        // mDates keeps keys in map iteration order; index i labels x value i.
        mDates = new String[lXaxisList.size()];
        for (int i = 0; i < lXaxisList.size(); i++)
            mDates[i] = lXaxisList.get(i).getKey();

    }

    @Override
    public String getFormattedValue(float value) {
        String name = "";
        try {
            int pos = (int) value;
            // In "month" mode each key is a month number, so "3" maps to "Mar". A non-numeric or
            // out-of-range key leaves the label empty.
            if (apiResponse.getSort_type().equalsIgnoreCase("month")) {
                try {
                    int month = Integer.parseInt(mDates[pos]);
                    name = mMonths[month-1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (apiResponse.getSort_type().equalsIgnoreCase("date")) {
                // In "date" mode the key is shown as is; any other sort type gives an empty label.
                name = mDates[pos];
            }
        } catch (Exception e) {
            // Catches a null sort type or an x value outside mDates, which leaves the label empty.
            e.printStackTrace();
        }
        if (!name.isEmpty() && name.length() > 10) {
            name = name.substring(0, 9) + "..";
        }

        return name;
    }

    /**
     * Casts each sales field to Gson's LinkedTreeMap; a getter returning another type throws
     * ClassCastException.
     */
    private List<SalesApiResponse.Data> getXaxisMaxLengthLebalValue(SalesApiResponse lResponse) {

        //Get size of array
        int avg = ((LinkedTreeMap) lResponse.getAvg_sales()).size();
        int card = ((LinkedTreeMap) lResponse.getCard_sales()).size();
        int cash = ((LinkedTreeMap) lResponse.getCash_sales()).size();
        int gross = ((LinkedTreeMap) lResponse.getGross_sales()).size();
        int net = ((LinkedTreeMap) lResponse.getNet_sales()).size();
        int points = ((LinkedTreeMap) lResponse.getPoints_sales()).size();

        //Create new list and fill with that length
        int sizes[] = {avg, card, cash, gross, net, points};
        // sortedSizes is sorted ascending so its last element is the largest size. sizes keeps the
        // order avg, card, cash, gross, net, points that the switch below relies on.
        int sortedSizes[] = {avg, card, cash, gross, net, points};
        Iterator<String> avgIterator = lResponse.getAvg_sales().keySet().iterator();
        Iterator<String> cardIterator = lResponse.getCard_sales().keySet().iterator();
        Iterator<String> cashIterator = lResponse.getCash_sales().keySet().iterator();
        Iterator<String> grossIterator = lResponse.getGross_sales().keySet().iterator();
        Iterator<String> netIterator = lResponse.getNet_sales().keySet().iterator();
        Iterator<String> pointsIterator = lResponse.getPoints_sales().keySet().iterator();

        //Sort list based on length
        int n = sortedSizes.length;
        int i = 0, j = 0, tmp = 0;

        for (i = 0; i < n; i++)
            for (j = i + 1; j < n; j++) {
                if (sortedSizes[i] > sortedSizes[j]) {
                    tmp = sortedSizes[i];
                    sortedSizes[i] = sortedSizes[j];
                    sortedSizes[j] = tmp;
                }
            }
        int maxSize = sortedSizes[sortedSizes.length - 1];

        int position = 0;
        //Get Larget length array position to find
        for (position = 0; position < sizes.length; position++) {
            // Takes the first field whose size reaches the maximum. With all maps empty, maxSize
            // is 0, so avg at index 0 is used.
            if (sizes[position] >= maxSize) {
                break;
            }
        }
        // Nothing found within the searched range: fall back to avg
        if (position >= sizes.length) {
            position = 0;
        }

        List<SalesApiResponse.Data> xData = new ArrayList<>();
        switch (position) {
            case 0:
                // avg
                xData.addAll(getList(avgIterator));
                break;
            case 1:
                // card
                xData.addAll(this.getList(cardIterator));
                break;
            case 2:
                // cash
                xData.addAll(this.getList(cashIterator));
                break;
            case 3:
                // gross
                xData.addAll(getList(grossIterator));
                break;
            case 4:
                // net
                xData.addAll(getList(netIterator));
                break;
            case 5:
                //points
                xData.addAll(getList(pointsIterator));
                break;
        }

        return xData;
    }

    private List<SalesApiResponse.Data> getList(Iterator<String> iterator) {
        List<SalesApiResponse.Data> lData = new ArrayList<>();
        while (iterator.hasNext()) {
            String value = iterator.next();
            // Values are read from the avg map, or from the first other map holding the key when avg
            // lacks it; the iterator only supplies the keys. setKey stores the key on that shared
            // Data object.
            SalesApiResponse.Data response = (SalesApiResponse.Data) apiResponse.getAvg_sales().get(value);
            if (response == null) {
                response = findData(value);
            }
            response.setKey(value);
            lData.add(response);
        }

        return lData;
    }

    private SalesApiResponse.Data findData(String key) {
        Object data = apiResponse.getCard_sales().get(key);
        if (data == null) data = apiResponse.getCash_sales().get(key);
        if (data == null) data = apiResponse.getGross_sales().get(key);
        if (data == null) data = apiResponse.getNet_sales().get(key);
        if (data == null) data = apiResponse.getPoints_sales().get(key);
        return (SalesApiResponse.Data) data;
    }

}
