/*
 * Declares the adapter operations a touch helper calls to move an item between positions or to
 * dismiss one.
 */
package ir.cydavio.mohasebe.draggableRecycler;

import ir.cydavio.mohasebe.adapter.CampaignsAdapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(CampaignsAdapter.ViewHolder holder , int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
