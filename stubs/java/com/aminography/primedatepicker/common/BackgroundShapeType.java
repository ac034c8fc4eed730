// Stand-in for the primedatepicker library's BackgroundShapeType: the shape behind a picked day.
package com.aminography.primedatepicker.common;

public enum BackgroundShapeType {
    CIRCLE, ROUND_SQUARE
}
