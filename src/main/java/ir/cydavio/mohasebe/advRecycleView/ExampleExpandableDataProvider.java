/*
 * Loads every Jaza record and turns each one into an expandable group whose children are the
 * matching Task rows that pass a per-type filter. The whole list is built once, synchronously,
 * with database queries in the constructor. The group/child pairs then live in mData, which the
 * position-based accessors and the move and remove methods all edit in place. Each removal records
 * only that one item and its old place and clears the record of the other kind, so undoLastRemoval
 * can restore only the most recent removal. The sum methods multiply each group's amount by its
 * current child count, so their results change as children are removed or restored.
 */
package ir.cydavio.mohasebe.advRecycleView;

import android.util.Log;

import androidx.core.util.Pair;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.activities.JazaActivity;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class ExampleExpandableDataProvider extends AbstractExpandableDataProvider {
    /**
     * Outer index is the group position; each pair holds the group data and its children in
     * display order.
     */
    private final List<Pair<GroupData, List<ChildData>>> mData;
    /**
     * The parent is recorded by group id rather than position, so undo still finds it after groups
     * move. Ids start at 0, so -1 never matches and means no child removal is pending.
     */
    private long mLastRemovedChildParentGroupId = -1L;

    /**
     * Position the removed group held; -1 when no group removal is pending.
     */
    private int mLastRemovedGroupPosition = -1;

    /**
     * Index in the parent's child list at removal time; -1 when no child removal is pending.
     */
    private int mLastRemovedChildPosition = -1;

    /**
     * At most one of mLastRemovedChild and mLastRemovedGroup is non-null, because each remove
     * method clears the other.
     */
    private ChildData mLastRemovedChild;
    private Pair<GroupData, List<ChildData>> mLastRemovedGroup;

    /**
     * Runs the SugarRecord queries on the calling thread; the fragment in this package calls it
     * from a background task. Each group's id is its index in load order, so ids run 0..n-1 and
     * match positions until groups are moved.
     */
    public ExampleExpandableDataProvider() {
        mData = new LinkedList();
        List<Jaza> jazalist = SugarRecord.listAll(Jaza.class);
        if (jazalist.size() > 0) {
            int index = 0;
            for (Jaza list : jazalist) {
                // Cleared first, so the Jaza's in-memory tasklist holds only the tasks kept by
                // this build and none from an earlier one.
                list.tasklist.clear();
                String title = list.name;
                ConcreteGroupData group = new ConcreteGroupData(index, title, list.uniqId, list.type);
                List<Task> tasklistTEMP = null;
                // Type 1 groups match tasks by the padash column and all other types by jarime.
                // Both queries drop rows with state 0, ignored or disabled, and sort by day and
                // then by title.
                if (list.type == 1) {
                    tasklistTEMP = SugarRecord.find(Task.class, "padash = ? AND state <> 0 AND ignored <> 1 AND disabled <> 1 ORDER BY day ASC, title ASC", String.valueOf(list.uniqId));
                } else {
                    tasklistTEMP = SugarRecord.find(Task.class, "jarime = ? AND state <> 0 AND ignored <> 1 AND disabled <> 1 ORDER BY day ASC, title ASC", String.valueOf(list.uniqId));
                }
                List<Task> tasklist = new ArrayList<>();
                if (list.type == 1) {
                    // Each task is first skipped or kept by its padashDone count and then added
                    // only if its type-specific rule holds. A task whose type matches none of the
                    // four checks is never added.
                    for (Task task : tasklistTEMP) {
                        // a task is "positive" when its score range lies on the positive side
                        boolean positive = task.maxNomre >= 0 && task.minNomre <= 0;
                        boolean skip;
                        // Numerical tasks with maxDone 0 are counted per unit. When
                        // JazaActivity.finished is set, only tasks with some padashDone are shown.
                        // Before that, a positive task is skipped once padashDone reaches value,
                        // and a non-positive one as soon as any unit is counted.
                        if (task.type == Task.TYPE_NUMERICAL && task.maxDone == 0) {
                            if (JazaActivity.finished) {
                                skip = task.padashDone == 0;
                            } else if (positive) {
                                skip = task.padashDone >= task.value;
                            } else {
                                skip = task.padashDone > 0;
                            }
                        } else {
                            // For every other task: after finishing, show only those with
                            // padashDone; before finishing, only those with none.
                            skip = JazaActivity.finished ? task.padashDone == 0 : task.padashDone > 0;
                        }
                        if (skip) {
                            continue;
                        }

                        // TYPE_DONE: a positive task qualifies when state is 1, and a non-positive
                        // one when state is anything else.
                        if (task.type == Task.TYPE_DONE) {
                            if (task.state == 1) {
                                if (positive) {
                                    tasklist.add(task);
                                }
                            } else if (!positive) {
                                tasklist.add(task);
                            }
                        }
                        if (task.type == Task.TYPE_PERCENT && task.state == 1 && task.value >= task.minNomreIndex) {
                            tasklist.add(task);
                        }
                        // TYPE_TIME with state 1 qualifies if it is positive and value reaches
                        // maxNomreIndex, or if it is non-positive and value is below
                        // minNomreIndex. With any other state, only non-positive tasks qualify.
                        if (task.type == Task.TYPE_TIME) {
                            if (task.state == 1) {
                                if (positive && task.value >= task.maxNomreIndex) {
                                    tasklist.add(task);
                                }
                                if (!positive && task.value < task.minNomreIndex) {
                                    tasklist.add(task);
                                }
                            } else if (!positive) {
                                tasklist.add(task);
                            }
                        }
                        if (task.type == Task.TYPE_NUMERICAL) {
                            if (task.state == 1 && task.value > 0) {
                                // With maxDone above 0, the task is added once, when value reaches
                                // minNomreIndex.
                                if (task.maxDone > 0) {
                                    if (task.value >= task.minNomreIndex) {
                                        tasklist.add(task);
                                    }
                                } else if (positive) {
                                    // one entry per counted unit
                                    int count = JazaActivity.finished ? task.padashDone : task.value - task.padashDone;
                                    // Example: value 5 and padashDone 2 give 3 copies before
                                    // finishing, and 2 copies once JazaActivity.finished is set. A
                                    // count of 0 or less adds nothing.
                                    for (int a = 0; a < count; a++) {
                                        tasklist.add(task.duplicateTask());
                                    }
                                }
                            } else if (task.maxDone == 0 && !positive) {
                                // Reached when state is not 1 or value is at most 0; only a
                                // non-positive task with maxDone 0 is added.
                                tasklist.add(task);
                            }
                        }
                    }
                } else {
                    // Same structure as the type 1 loop but driven by jarimeDone, with the
                    // positive and non-positive roles swapped in most rules.
                    for (Task task : tasklistTEMP) {
                        boolean positive = task.maxNomre >= 0 && task.minNomre <= 0;
                        boolean skip;
                        // Here a non-positive numerical task with maxDone 0 stays until jarimeDone
                        // reaches value, and a positive one is skipped once any unit is counted.
                        if (task.type == Task.TYPE_NUMERICAL && task.maxDone == 0) {
                            if (JazaActivity.finished) {
                                skip = task.jarimeDone == 0;
                            } else if (positive) {
                                skip = task.jarimeDone > 0;
                            } else {
                                skip = task.jarimeDone >= task.value;
                            }
                        } else {
                            skip = JazaActivity.finished ? task.jarimeDone == 0 : task.jarimeDone > 0;
                        }
                        if (skip) {
                            continue;
                        }

                        if (task.type == Task.TYPE_DONE) {
                            if (task.state == 1) {
                                if (!positive) {
                                    tasklist.add(task);
                                }
                            } else if (positive) {
                                tasklist.add(task);
                            }
                        }
                        // TYPE_PERCENT: a state 1 task qualifies when value is below
                        // minNomreIndex; a task in any other state always qualifies.
                        if (task.type == Task.TYPE_PERCENT) {
                            if (task.state == 1) {
                                if (task.value < task.minNomreIndex) {
                                    tasklist.add(task);
                                }
                            } else {
                                tasklist.add(task);
                            }
                        }
                        if (task.type == Task.TYPE_TIME) {
                            if (task.state == 1) {
                                if (!positive && task.value >= task.maxNomreIndex) {
                                    tasklist.add(task);
                                }
                                if (positive && task.value < task.minNomreIndex) {
                                    tasklist.add(task);
                                }
                            } else if (positive) {
                                tasklist.add(task);
                            }
                        }
                        if (task.type == Task.TYPE_NUMERICAL) {
                            // Unlike the type 1 loop, a numerical task that is not state 1 with a
                            // positive value is added whenever maxDone is above 0 or the task is
                            // positive.
                            if (task.state == 1 && task.value > 0) {
                                if (task.maxDone > 0) {
                                    if (task.value < task.minNomreIndex) {
                                        tasklist.add(task);
                                    }
                                } else if (!positive) {
                                    // one entry per counted unit
                                    int count = JazaActivity.finished ? task.jarimeDone : task.value - task.jarimeDone;
                                    // Example: value 4 and jarimeDone 1 give 3 copies before
                                    // finishing, and 1 copy after.
                                    for (int a = 0; a < count; a++) {
                                        tasklist.add(task.duplicateTask());
                                    }
                                }
                            } else if (task.maxDone > 0) {
                                tasklist.add(task);
                            } else if (positive) {
                                tasklist.add(task);
                            }
                        }
                    }
                }

                // Children are built in tasklist order, so child i matches tasklist element i as
                // loaded. Later moves and removals change only this child list, not the Task list
                // stored on the group.
                List<ChildData> children = new ArrayList<>();
                if (tasklist.size() > 0) {
                    list.tasklist.addAll(tasklist);
                    for (Task task : tasklist) {
                        Calendar calendar = Calendar.getInstance();
                        // When campaign is not 123456789, the date is the campaign start plus day
                        // - 1 days, so day 1 is the start itself. Otherwise day is passed straight
                        // to shamsi2cal.
                        if (task.campaign != 123456789) {
                            calendar = AliUtils.shamsi2cal(task.getCampaign().start);
                            calendar.add(Calendar.DATE, task.day - 1);
                        } else {
                            calendar = AliUtils.shamsi2cal(task.day);
                        }
                        String date = AliUtils.getPersianFormatedDate(calendar);
                        // Child ids come from the group's counter, so they run 0, 1, 2 within each
                        // group. The text is the title followed by the formatted date in
                        // parentheses.
                        children.add(new ConcreteChildData(list.type, group.generateNewChildId(), task.title + " (" + date + ")", task.uniqId, task.nomre, task.maxNomre, task.state));
                    }

                }
                group.setChildList(tasklist);
                Log.d("jaza", "size : " + children.size());
                // A group with no kept tasks is still added, with an empty child list.
                mData.add(new Pair(group, children));
                ++index;
            }

        }

    }

    public int getGroupCount() {
        return mData.size();
    }

    public int getChildCount(int groupPosition) {
        return mData.get(groupPosition).second.size();
    }

    /**
     * Each group contributes its amount times its current child count; for example, amount -200
     * with 3 children adds -600. Groups whose title has no $$$ contribute 0.
     */
    public int getMablaghSum() {
        int kol = 0;
        for (int i = 0; i < mData.size(); i++) {
            kol += ((ExampleExpandableDataProvider.GroupData) mData.get(i).first).getMablagh() * mData.get(i).second.size();
        }
        return kol;
    }

    /**
     * Counts only groups whose amount is above 0; getJarimeSum does the same for amounts below 0,
     * so its result is 0 or negative.
     */
    public int getPadashSum() {
        int kol = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first != null && ((ExampleExpandableDataProvider.GroupData) mData.get(i).first).getMablagh() > 0) {
                kol += ((ExampleExpandableDataProvider.GroupData) mData.get(i).first).getMablagh() * mData.get(i).second.size();
            }
        }
        return kol;
    }

    public int getJarimeSum() {
        int kol = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first != null && ((ExampleExpandableDataProvider.GroupData) mData.get(i).first).getMablagh() < 0) {
                kol += ((ExampleExpandableDataProvider.GroupData) mData.get(i).first).getMablagh() * mData.get(i).second.size();
            }
        }
        return kol;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0..getGroupCount()-1; the message
     * labels the bad position groupSize.
     */
    public GroupData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupSize = " + groupPosition);
        }
        return mData.get(groupPosition).first;
    }

    /**
     * Checks the group position and then the child position, throwing IndexOutOfBoundsException
     * that names whichever one is out of range.
     */
    public ChildData getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        List<ChildData> children = mData.get(groupPosition).second;
        Log.d("jaza2", "groupPosition = " + groupPosition + " childPosition = " + childPosition + " childSize = " + children.size());
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    /**
     * Returns the pair held in mData, so edits to its child list change the provider. An
     * out-of-range position throws from List.get.
     */
    public Pair<GroupData, List<ChildData>> getChildItems(int groupPosition) {
        return mData.get(groupPosition);
    }

    /**
     * Removing first shifts later groups down, so toGroupPosition is applied to the list without
     * the moved item. For example, moving 0 to 2 in [A,B,C] gives [B,C,A].
     */
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }
        Pair<GroupData, List<ChildData>> item = mData.remove(fromGroupPosition);
        mData.add(toGroupPosition, item);
    }

    /**
     * A child moved to another group gets a new id from the destination's counter, so ids stay
     * distinct within that group; a move within one group keeps the id.
     */
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        if ((fromGroupPosition == toGroupPosition) && (fromChildPosition == toChildPosition)) {
            return;
        }
        Pair<GroupData, List<ChildData>> fromGroup = mData.get(fromGroupPosition);
        Pair<GroupData, List<ChildData>> toGroup = mData.get(toGroupPosition);
        ConcreteChildData item = (ConcreteChildData) ((List) fromGroup.second).remove(fromChildPosition);
        if (toGroupPosition != fromGroupPosition)
            item.setChildId(((ConcreteGroupData) toGroup.first).generateNewChildId());
        ((List) toGroup.second).add(toChildPosition, item);
    }

    /**
     * Replaces any earlier pending removal; the group's children are stored with it inside the
     * removed pair.
     */
    public void removeGroupItem(int groupPosition) {
        mLastRemovedGroup = mData.remove(groupPosition);
        mLastRemovedGroupPosition = groupPosition;
        mLastRemovedChild = null;
        mLastRemovedChildParentGroupId = -1L;
        mLastRemovedChildPosition = -1;
    }

    /**
     * Recording this child clears any pending group removal, so only this child can be undone.
     */
    public void removeChildItem(int groupPosition, int childPosition) {
        mLastRemovedChild = mData.get(groupPosition).second.remove(childPosition);
        mLastRemovedChildParentGroupId = mData.get(groupPosition).first.getGroupId();
        mLastRemovedChildPosition = childPosition;
        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;
    }

    /**
     * Group removal is checked first, although the remove methods never leave both pending.
     */
    public long undoLastRemoval() {
        if (mLastRemovedGroup != null)
            return undoGroupRemoval();
        if (mLastRemovedChild != null) {
            return undoChildRemoval();
        }
        return -1L;
    }

    /**
     * Restores the group at its old position while that position is still inside the list, and
     * otherwise appends it. Returns the packed group position for the item manager.
     */
    private long undoGroupRemoval() {
        int insertedPosition;
        if ((mLastRemovedGroupPosition >= 0) && (mLastRemovedGroupPosition < mData.size()))
            insertedPosition = mLastRemovedGroupPosition;
        else {
            insertedPosition = mData.size();
        }

        mData.add(insertedPosition, mLastRemovedGroup);

        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition);
    }

    /**
     * The parent is found by id because its position may have changed. If that group is gone, -1
     * is returned and the child stays pending.
     */
    private long undoChildRemoval() {
        Pair<GroupData, List<ChildData>> group = null;
        int groupPosition = -1;

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first.getGroupId() == mLastRemovedChildParentGroupId) {
                group = mData.get(i);
                groupPosition = i;
                break;
            }
        }

        if (group == null) {
            return -1L;
        }

        int insertedPosition;
        // Same clamp as for groups: the old index is used when it is still inside the child list,
        // and otherwise the child is appended.
        if ((mLastRemovedChildPosition >= 0) && (mLastRemovedChildPosition < group.second.size()))
            insertedPosition = mLastRemovedChildPosition;
        else {
            insertedPosition = group.second.size();
        }

        group.second.add(insertedPosition, mLastRemovedChild);
        mLastRemovedChildParentGroupId = -1L;
        mLastRemovedChildPosition = -1;
        mLastRemovedChild = null;

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, insertedPosition);
    }

    public AbstractExpandableDataProvider.ChildData getRemovedChildItem() {
        return mLastRemovedChild;
    }


    public Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>> getRemovedGroupItem() {
        return mLastRemovedGroup;
    }


    public List<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> getmData() {
        return mData;
    }

    /**
     * One row under a group, holding the display text with its date, the task's uniqId, nomre,
     * maxNomre and state, and the group's type.
     */
    public static final class ConcreteChildData extends AbstractExpandableDataProvider.ChildData {
        private long mId;
        private final String mText;
        private final int mType;
        private boolean mPinned;
        private final long muniqId;
        private final int mnomre;
        private final int mmaxnomre;
        private final int mstate;

        ConcreteChildData(int type, long id, String text, long uniqid, int nomre, int maxnomre, int state) {
            mType = type;
            mId = id;
            mText = text;
            muniqId = uniqid;
            mnomre = nomre;
            mmaxnomre = maxnomre;
            mstate = state;
        }

        public long getChildId() {
            return mId;
        }

        public int getChildType() {
            return mType;
        }

        public long getChildUniqId() {
            return muniqId;
        }

        public String getText() {
            return mText;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }

        /**
         * Returns the task state captured when the row was built.
         */
        @Override
        public int getChildDone() {
            return mstate;
        }

        @Override
        public int getChildNomre() {
            return mnomre;
        }

        @Override
        public int getChildMaxNomre() {
            return mmaxnomre;
        }

        /**
         * Called only when a child moves into a different group.
         */
        public void setChildId(long id) {
            mId = id;
        }
    }

    public static final class ConcreteGroupData extends AbstractExpandableDataProvider.GroupData {
        private final long mId;
        private final long muniqId;
        private final int mtype;
        private String mText;
        private boolean mPinned;
        private List<Task> mtasklist;
        private long mNextChildId;
        private int mablagh;

        ConcreteGroupData(long id, String text, long uniq_id, int type) {
            mId = id;
            mText = text;
            mNextChildId = 0L;
            muniqId = uniq_id;
            mtype = type;
            // titles marked with "$$$" carry an amount; penalties (type 0) count negative
            if (text.contains("$$$")) {
                // mText keeps the original title; only the local copy loses $$$. For example,
                // "$$$500" gives 500, or -500 for type 0. Any other leftover text makes
                // Integer.parseInt throw NumberFormatException, which ends the whole provider
                // build.
                text = text.replace("$$$", "");
                mablagh = Integer.parseInt(text);
                if (type == 0) {
                    mablagh = -1 * mablagh;
                }
            } else {
                mablagh = 0;
            }
        }

        /**
         * Post-increment: the first call returns 0, then 1, 2 and so on.
         */
        public long generateNewChildId() {
            return mNextChildId++;
        }

        @Override
        public long getGroupId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public int getGroupType() {
            return mtype;
        }

        @Override
        public long getGroupUniqId() {
            return muniqId;
        }

        @Override
        public int getMablagh() {
            return mablagh;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }
        @Override
        public void setText(String text) {
            mText = text;
        }

        /**
         * Holds the Task list the children were built from, including the duplicated per-unit
         * entries.
         */
        public void setChildList(List<Task> tasklist) {
            mtasklist = tasklist;
        }

        public List<Task> getChildList() {
            return mtasklist;
        }
    }
}
