/*
 * Receives a rebuilt TempTask plus an int from a child page fragment.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import ir.cydavio.mohasebe.model.TempTask;

public interface OnUpdateListener
{
    void onUpdate(TempTask tempTask, int days);
}
