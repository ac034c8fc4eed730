/*
 * Declares callbacks a row holder receives when it becomes selected and when it is cleared.
 */
package ir.cydavio.mohasebe.draggableRecycler;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
