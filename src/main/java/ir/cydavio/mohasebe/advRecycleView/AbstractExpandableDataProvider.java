/*
 * Defines the contract an expandable list reads from: groups, and children addressed by group
 * position plus a position within that group. Each group also carries an amount (getMablagh),
 * which the three sum methods total per group, and the Task list its children were built from. The
 * move and remove methods edit items in place. A single removed group or child is remembered so
 * that undoLastRemoval can put it back and report where it went.
 */
package ir.cydavio.mohasebe.advRecycleView;

import androidx.core.util.Pair;

import ir.cydavio.mohasebe.model.Task;

import java.util.List;

public abstract class AbstractExpandableDataProvider {
    /**
     * Shared by groups and children: display text and a pinned flag that callers may toggle.
     */
    public abstract static class BaseData {
        public abstract String getText();

        public abstract boolean isPinned();

        public abstract void setPinned(boolean paramBoolean);
    }

    public abstract static class GroupData extends BaseData {
        public abstract void setText(String paramString);

        public abstract long getGroupId();

        public abstract int getMablagh();

        public abstract int getGroupType();

        public abstract long getGroupUniqId();

        public abstract boolean isSectionHeader();

        public abstract void setChildList(List<Task> paramList);

        public abstract List<Task> getChildList();
    }

    public abstract static class ChildData extends BaseData {
        public abstract long getChildId();

        public abstract int getChildType();

        public abstract long getChildUniqId();

        public abstract int getChildDone();

        public abstract int getChildNomre();

        public abstract int getChildMaxNomre();
    }

    public abstract int getGroupCount();

    public abstract int getMablaghSum();

    public abstract int getChildCount(int paramInt);

    public abstract int getPadashSum();

    public abstract int getJarimeSum();

    public abstract GroupData getGroupItem(int paramInt);

    public abstract ChildData getChildItem(int paramInt1, int paramInt2);

    public abstract Pair<GroupData, List<ChildData>> getChildItems(int paramInt);

    public abstract void moveGroupItem(int paramInt1, int paramInt2);

    public abstract void moveChildItem(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    public abstract void removeGroupItem(int paramInt);

    public abstract void removeChildItem(int paramInt1, int paramInt2);

    /**
     * Implementations return a packed position of the restored item, or -1 when no removal is
     * pending.
     */
    public abstract long undoLastRemoval();

    public abstract ChildData getRemovedChildItem();

    public abstract Pair<GroupData, List<ChildData>> getRemovedGroupItem();

    public abstract List<Pair<GroupData, List<ChildData>>> getmData();
}
