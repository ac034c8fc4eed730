/*
 * Declares a hook to start dragging a given holder, plus a drawing callback with the same
 * parameters as ItemTouchHelper.Callback.onChildDrawOver.
 */
package ir.cydavio.mohasebe.draggableRecycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
