/*
 * Called without arguments when the handler's event highlighting changes.
 */
package ir.cydavio.mohasebe.persiancalendar.core.interfaces;

public interface OnEventUpdateListener {
    void update();
}
