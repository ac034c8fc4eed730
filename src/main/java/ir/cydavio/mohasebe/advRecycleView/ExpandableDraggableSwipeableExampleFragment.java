/*
 * Builds a RecyclerView in code and shows JazaActivity's data provider as expandable groups with
 * child rows, using the advrecyclerview managers for expanding, swiping and touch guarding. The
 * adapter is wrapped first by the expandable manager and then by the swipe manager. The managers
 * are released in onDestroyView before the adapter is detached. Clicks, long clicks, pins,
 * removals and group unpins are passed to the activity by group and child position. The activity
 * calls the public notify methods back when it changes the provider itself, and restored items are
 * scrolled into view.
 */
package ir.cydavio.mohasebe.advRecycleView;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.JazaActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.TextUtils;

/**
 * JazaActivity's list of rewards and penalties: one group per Jaza, its tasks as children. A
 * swipe right takes an item off this tab (removes it), a swipe left pins it (slid half open), a
 * swipe back or a tap unpins it. Every change is reported to JazaActivity's on... callbacks.
 */
public class ExpandableDraggableSwipeableExampleFragment extends Fragment {

    /**
     * Fraction of the row width that a pinned row stays slid; the negative sign means to the left.
     * At -0.5 the container covers half the row and half of the dark background shows.
     */
    private static final float PINNED_AMOUNT = -0.5f;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JazaActivity activity = (JazaActivity) requireActivity();
        // Null means no saved expand state is restored, so which groups are open is not kept when
        // the view is rebuilt.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Blocks vertical scrolling while a swipe animation runs, so a row is not scrolled away in
        // the middle of a dismiss or settle.
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();

        ItemAdapter adapter = new ItemAdapter(activity, activity.getDataProvider());
        // The expandable wrapper goes first and the swipe wrapper around it. mWrappedAdapter ends
        // up as the outermost one, which the RecyclerView uses and onDestroyView releases as a
        // chain.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapter);
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mWrappedAdapter);

        SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();
        // With change animations off, notifyGroupItemChanged or notifyChildItemChanged on pin or
        // unpin rebinds the row in place instead of cross-fading two copies of it.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);

        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    public void onDestroyView() {
        // The managers are released before the adapter is removed, and releaseAll then frees every
        // wrapper in the chain, so none of them keeps the destroyed RecyclerView.
        mRecyclerViewSwipeManager.release();
        mRecyclerViewTouchActionGuardManager.release();
        mRecyclerViewExpandableItemManager.release();
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(null);
        WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        super.onDestroyView();
    }

    /**
     * For the activity after it changes the provider itself; the arguments are group and child
     * indexes, not flat adapter positions.
     */
    public void notifyGroupItemRemoved(int groupPosition) {
        mRecyclerViewExpandableItemManager.notifyGroupItemRemoved(groupPosition);
    }

    public void notifyGroupItemChanged(int groupPosition) {
        mRecyclerViewExpandableItemManager.notifyGroupItemChanged(groupPosition);
    }

    public void notifyChildItemChanged(int groupPosition, int childPosition) {
        mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * For an item put back into the provider: the row is inserted and then scrolled to, so the
     * user can see where it came back.
     */
    public void notifyGroupItemRestored(int groupPosition) {
        mRecyclerViewExpandableItemManager.notifyGroupItemInserted(groupPosition);
        scrollTo(RecyclerViewExpandableItemManager.getPackedPositionForGroup(groupPosition));
    }

    public void notifyChildItemRestored(int groupPosition, int childPosition) {
        mRecyclerViewExpandableItemManager.notifyChildItemInserted(groupPosition, childPosition);
        scrollTo(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition));
    }

    /**
     * Turns a packed group and child position into a flat row index. NO_POSITION comes back when
     * there is no row, for example a child of a collapsed group, and then nothing scrolls.
     */
    private void scrollTo(long packedPosition) {
        int flatPosition = mRecyclerViewExpandableItemManager.getFlatPosition(packedPosition);
        if (flatPosition != RecyclerView.NO_POSITION) {
            mRecyclerView.scrollToPosition(flatPosition);
        }
    }

    /** A row: a coloured background (shown when the row is slid) under a white sliding container. */
    static class ItemViewHolder extends AbstractSwipeableItemViewHolder {
        final LinearLayout container;
        final TextView text;
        final TextView count;

        /**
         * Group rows get 16sp text and equal padding on both sides; child rows get 14sp text and
         * 36dp of right padding. dp holds the display density, so 16dp is 32px at a density of 2.
         */
        ItemViewHolder(Context context, boolean group) {
            super(new FrameLayout(context));
            float dp = context.getResources().getDisplayMetrics().density;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container = new LinearLayout(context);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            container.setPadding((int) (16 * dp), (int) (14 * dp), (int) ((group ? 16 : 36) * dp), (int) (14 * dp));
            text = new TextView(context);
            text.setTypeface(MyApplication.IranSans);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, group ? 16 : 14);
            // Zero width with weight 1 lets the title take all the space the count does not need.
            container.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            count = new TextView(context);
            count.setTypeface(MyApplication.IranSans);
            container.addView(count);
            ((FrameLayout) itemView).addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The swipe manager slides only this white container; the FrameLayout behind it stays put,
         * and its background colour shows through as the row moves.
         */
        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    private class ItemAdapter extends AbstractExpandableItemAdapter<ItemViewHolder, ItemViewHolder>
            implements ExpandableSwipeableItemAdapter<ItemViewHolder, ItemViewHolder> {

        private final JazaActivity activity;
        private final AbstractExpandableDataProvider provider;

        ItemAdapter(JazaActivity activity, AbstractExpandableDataProvider provider) {
            this.activity = activity;
            this.provider = provider;
            // Stable ids taken from the provider's items let the managers follow rows across
            // expand, collapse and removal.
            setHasStableIds(true);
        }

        @Override
        public int getGroupCount() {
            return provider.getGroupCount();
        }

        @Override
        public int getChildCount(int groupPosition) {
            return provider.getChildCount(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return provider.getGroupItem(groupPosition).getGroupId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return provider.getChildItem(groupPosition, childPosition).getChildId();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemViewHolder holder = new ItemViewHolder(parent.getContext(), true);
            // The position is looked up when the click happens, not captured at bind time, because
            // rows shift as groups expand, collapse or are removed. A holder that is leaving the
            // list reports NO_POSITION and is ignored.
            holder.container.setOnClickListener(v -> {
                int group = groupOf(holder);
                if (group != RecyclerView.NO_POSITION) activity.onGroupItemClicked(group);
            });
            holder.container.setOnLongClickListener(v -> {
                int group = groupOf(holder);
                if (group != RecyclerView.NO_POSITION) activity.onGroupItemLongClicked(group);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
            return holder;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemViewHolder holder = new ItemViewHolder(parent.getContext(), false);
            holder.container.setOnClickListener(v -> {
                long packed = packedOf(holder);
                if (packed != RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION) {
                    activity.onChildItemClicked(RecyclerViewExpandableItemManager.getPackedPositionGroup(packed),
                            RecyclerViewExpandableItemManager.getPackedPositionChild(packed));
                }
            });
            holder.container.setOnLongClickListener(v -> {
                long packed = packedOf(holder);
                if (packed != RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION) {
                    activity.onChildItemLongClicked(RecyclerViewExpandableItemManager.getPackedPositionGroup(packed),
                            RecyclerViewExpandableItemManager.getPackedPositionChild(packed));
                }
                return true;
            });
            return holder;
        }

        private long packedOf(ItemViewHolder holder) {
            // The absolute position is the row's index in the RecyclerView's outermost adapter,
            // which is the flat position that getExpandablePosition takes.
            int flatPosition = holder.getAbsoluteAdapterPosition();
            if (flatPosition == RecyclerView.NO_POSITION) {
                return RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION;
            }
            return mRecyclerViewExpandableItemManager.getExpandablePosition(flatPosition);
        }

        private int groupOf(ItemViewHolder holder) {
            long packed = packedOf(holder);
            return packed == RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION
                    ? RecyclerView.NO_POSITION : RecyclerViewExpandableItemManager.getPackedPositionGroup(packed);
        }

        @Override
        public void onBindGroupViewHolder(@NonNull ItemViewHolder holder, int groupPosition, int viewType) {
            AbstractExpandableDataProvider.GroupData item = provider.getGroupItem(groupPosition);
            int mablagh = item.getMablagh();
            // A non-zero amount is shown by its absolute value through TextUtils.getCurrency with
            // a toman label, so -5000 and 5000 read the same; an amount of zero shows the item's
            // text instead.
            holder.text.setText(mablagh != 0 ? TextUtils.getCurrency(Math.abs(mablagh)) + " تومن" : item.getText());
            // The counter shows the number of children, passed through TextUtils.getPersianString
            // and coloured by the group's type.
            holder.count.setText(TextUtils.getPersianString(provider.getChildCount(groupPosition)));
            holder.count.setTextColor(typeColor(item.getGroupType()));
            bindSwipe(holder, item.isPinned(), item.getGroupType());
        }

        @Override
        public void onBindChildViewHolder(@NonNull ItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
            AbstractExpandableDataProvider.ChildData item = provider.getChildItem(groupPosition, childPosition);
            holder.text.setText(item.getText());
            bindSwipe(holder, item.isPinned(), item.getChildType());
        }

        /**
         * Every bind resets the slide, because holders are recycled. A pinned item is drawn half
         * open over dark gray, and an unpinned one is drawn closed with no background. The left
         * limit caps any left swipe at half the width.
         */
        private void bindSwipe(ItemViewHolder holder, boolean pinned, int type) {
            holder.setMaxLeftSwipeAmount(PINNED_AMOUNT);
            holder.setSwipeItemHorizontalSlideAmount(pinned ? PINNED_AMOUNT : 0);
            setSwipeBackground(holder, pinned ? SwipeableItemConstants.DRAWABLE_SWIPE_LEFT_BACKGROUND : SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND, type);
        }

        private int typeColor(int type) {
            // Type 1 is green and any other value is red.
            return ContextCompat.getColor(activity, type == 1 ? R.color.my_green : R.color.my_red);
        }

        /**
         * A left drag or pin shows dark gray, a right drag shows the item's type colour, and
         * neutral clears the background.
         */
        private void setSwipeBackground(ItemViewHolder holder, int backgroundType, int type) {
            if (backgroundType == SwipeableItemConstants.DRAWABLE_SWIPE_LEFT_BACKGROUND) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.darkgray));
            } else if (backgroundType == SwipeableItemConstants.DRAWABLE_SWIPE_RIGHT_BACKGROUND) {
                holder.itemView.setBackgroundColor(typeColor(type));
            } else {
                holder.itemView.setBackground(null);
            }
        }

        @Override
        public boolean onCheckCanExpandOrCollapseGroup(@NonNull ItemViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            // A pinned group does not expand or collapse on a tap, so the half-open row stays as
            // it is.
            return !provider.getGroupItem(groupPosition).isPinned();
        }

        @Override
        public int onGetGroupItemSwipeReactionType(@NonNull ItemViewHolder holder, int groupPosition, int x, int y) {
            // Both directions are allowed on every group and child; what a finished swipe does is
            // decided in onSwipeGroupItem and onSwipeChildItem.
            return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
        }

        @Override
        public int onGetChildItemSwipeReactionType(@NonNull ItemViewHolder holder, int groupPosition, int childPosition, int x, int y) {
            return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
        }

        @Override
        public void onSwipeGroupItemStarted(@NonNull ItemViewHolder holder, int groupPosition) {
        }

        @Override
        public void onSwipeChildItemStarted(@NonNull ItemViewHolder holder, int groupPosition, int childPosition) {
        }

        @Override
        public void onSetGroupItemSwipeBackground(@NonNull ItemViewHolder holder, int groupPosition, int type) {
            // The manager calls this as the drag changes direction, so the colour shown follows
            // the current direction of the swipe.
            AbstractExpandableDataProvider.GroupData item = provider.getGroupItem(groupPosition);
            setSwipeBackground(holder, type, item.getGroupType());
        }

        @Override
        public void onSetChildItemSwipeBackground(@NonNull ItemViewHolder holder, int groupPosition, int childPosition, int type) {
            AbstractExpandableDataProvider.ChildData item = provider.getChildItem(groupPosition, childPosition);
            setSwipeBackground(holder, type, item.getChildType());
        }

        @Override
        public SwipeResultAction onSwipeGroupItem(@NonNull ItemViewHolder holder, final int groupPosition, int result) {
            final AbstractExpandableDataProvider.GroupData item = provider.getGroupItem(groupPosition);
            if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
                return new SwipeResultActionMoveToSwipedDirection() {
                    @Override
                    protected void onPerformAction() {
                        // A group's pin is applied and reported to the activity at the same
                        // moment, in onPerformAction.
                        item.setPinned(true);
                        activity.onGroupItemPinned(groupPosition);
                    }
                };
            }
            if (result == SwipeableItemConstants.RESULT_SWIPED_RIGHT && !item.isPinned()) {
                return new SwipeResultActionRemoveItem() {
                    @Override
                    protected void onPerformAction() {
                        // The provider is changed before the manager is notified, so the counts
                        // match the removal. The activity is told only after the slide animation
                        // ends, using the position the group had before it was removed.
                        provider.removeGroupItem(groupPosition);
                        mRecyclerViewExpandableItemManager.notifyGroupItemRemoved(groupPosition);
                    }

                    @Override
                    protected void onSlideAnimationEnd() {
                        activity.onGroupItemRemoved(groupPosition);
                    }
                };
            }
            if (item.isPinned()) {
                return new SwipeResultActionDefault() {
                    @Override
                    protected void onPerformAction() {
                        // The group is unpinned and rebound, which closes the row, before the
                        // activity hears of it at the end of the slide.
                        item.setPinned(false);
                        mRecyclerViewExpandableItemManager.notifyGroupItemChanged(groupPosition);
                    }

                    @Override
                    protected void onSlideAnimationEnd() {
                        activity.onGroupItemUnPinned(groupPosition);
                    }
                };
            }
            return null;
        }

        @Override
        public SwipeResultAction onSwipeChildItem(@NonNull ItemViewHolder holder, final int groupPosition, final int childPosition, int result) {
            final AbstractExpandableDataProvider.ChildData item = provider.getChildItem(groupPosition, childPosition);
            if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
                return new SwipeResultActionMoveToSwipedDirection() {
                    @Override
                    protected void onPerformAction() {
                        // The pin is set at once, but the activity is told only after the slide
                        // animation ends, unlike for a group.
                        item.setPinned(true);
                    }

                    @Override
                    protected void onSlideAnimationEnd() {
                        activity.onChildItemPinned(groupPosition, childPosition);
                    }
                };
            }
            if (result == SwipeableItemConstants.RESULT_SWIPED_RIGHT && !item.isPinned()) {
                return new SwipeResultActionRemoveItem() {
                    @Override
                    protected void onPerformAction() {
                        // Same order as for a group: remove the child from the provider first,
                        // then notify the manager, and report to the activity once the slide is
                        // done.
                        provider.removeChildItem(groupPosition, childPosition);
                        mRecyclerViewExpandableItemManager.notifyChildItemRemoved(groupPosition, childPosition);
                    }

                    @Override
                    protected void onSlideAnimationEnd() {
                        activity.onChildItemRemoved(groupPosition, childPosition);
                    }
                };
            }
            if (item.isPinned()) {
                return new SwipeResultActionDefault() {
                    @Override
                    protected void onPerformAction() {
                        // The child is unpinned and rebound so the row closes; no activity
                        // callback follows here.
                        item.setPinned(false);
                        mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
                    }
                };
            }
            return null;
        }
    }
}
