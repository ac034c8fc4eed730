/*
 * Drives vertical drag-to-reorder for a CampaignsAdapter list through ItemTouchHelper callbacks.
 * During a drag, onMove forwards each step to the adapter and records the latest target, and
 * onSelectedChanged records where the drag began. When the touch returns to idle, the overall move
 * is reported once with onItemDragged. The start position, the latest target and the dragged
 * holder are state shared between these callbacks, and they are reset to -1 and null after each
 * drag. Swipe refresh on the adapter is turned off when a drag starts and back on when it
 * finishes.
 */
package ir.cydavio.mohasebe.draggableRecycler;

import android.graphics.Canvas;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ir.cydavio.mohasebe.adapter.CampaignsAdapter;

public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback{
    // Drag from whichPosition to which position
    private int dragFromPosition = -1;
    private int dragToPosition = -1;
    private final CampaignsAdapter  mAdapter;

    /**
     * The holder being dragged, kept here so the idle branch can act on it. That branch does not
     * use the holder passed along with the idle state.
     */
    private CampaignsAdapter.ViewHolder mviewHolder;

    public EditItemTouchHelperCallback(CampaignsAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    //Drag starts on long press
    @Override
    public boolean isLongPressDragEnabled(){
        return true;
    }

    //Whether to support sliding
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //Drag
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down are allowed as drag directions, so rows can be reordered but not
        // dragged sideways.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN ;
        return makeMovementFlags(dragFlags, 0x030);
    }

    // The key to achieving drag and sort-The callback interface when dragging
    @Override
    public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The new coordinates after drag
        dragToPosition = target.getAdapterPosition();
        // move item in `fromPosition` to `toPosition` in adapter.
        mAdapter.onItemMove((CampaignsAdapter.ViewHolder)source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;// Return true to indicate that the item has been moved to the new position
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder)
    {
        Log.d("dragging","clearView()");
        super.clearView(recyclerView, holder);
    }

    //Slide to delete
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    // Touch item selection status changes (when toggle to select from state status)
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if(actionState==ItemTouchHelper.ACTION_STATE_DRAG)
        {
            // Swipe refresh is disabled while a drag is under way. It is turned back on in the
            // idle branch once a drag with a recorded start position ends.
            mAdapter.init_swiperefresh(false);
            // A start position and holder are recorded only for a non-null holder. If none is
            // recorded, the idle branch skips both onItemDragged and the re-enabling of swipe
            // refresh.
            if (viewHolder != null ) {
                dragFromPosition = viewHolder.getAdapterPosition();
                mviewHolder = (CampaignsAdapter.ViewHolder)viewHolder;
            }
        }
        if(actionState==ItemTouchHelper.ACTION_STATE_IDLE)
        {
            // With no move recorded, the item is treated as back at its start. For example,
            // starting at 3 with no onMove gives target 3, while moving 3 to 5 gives 5.
            int targetPosition = dragToPosition==-1?dragFromPosition:dragToPosition;
            mAdapter.ResetTransparency(mviewHolder,targetPosition);
            // The final reorder is reported once, and only when the item ended somewhere else. A
            // drag from 2 to 3 and back to 2 is not reported.
            if(dragFromPosition!=-1 && dragToPosition!=-1 && dragFromPosition!=dragToPosition)
            {
                mAdapter.onItemDragged(mviewHolder,dragFromPosition,dragToPosition);
            }
            if(dragFromPosition!=-1)
            {
                Log.d("dragging","drag finished");
                mAdapter.init_swiperefresh(true);
            }
            // Clearing the shared state here keeps a later drag from reusing this drag's positions
            // or holder.
            dragFromPosition = dragToPosition = -1;
            mviewHolder = null;
        }
        Log.d("dragging","onSelectedChanged "+actionState+" dragFromPosition "+dragFromPosition+" To "+dragToPosition);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if(actionState==ItemTouchHelper.ACTION_STATE_DRAG) {
            // Runs on every redraw during a drag and tells the adapter which holder is being
            // dragged and at which current position.
            mAdapter.onDragging((CampaignsAdapter.ViewHolder)viewHolder,viewHolder.getAdapterPosition());
        }
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
