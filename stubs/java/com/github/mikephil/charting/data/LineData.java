// Stand-in for MPAndroidChart: the data of a line chart.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
