/*
 * Builds a yes/no AlertDialog for one group and child position pair. newInstance stores both
 * positions in the fragment's arguments. The two buttons and onCancel each go through
 * notifyDismissed, which reads the positions back and passes them to the host activity along with
 * the answer.
 */
package ir.cydavio.mohasebe.advRecycleView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether a swiped child row stays marked; the answer goes to the host activity's
 * EventListener (cancelling counts as no).
 */
public class ExpandableItemPinnedMessageDialogFragment extends DialogFragment {

    /**
     * The host activity must implement this, because notifyDismissed casts the activity to it.
     */
    public interface EventListener {
        void onNotifyExpandableItemPinnedDialogDismissed(int groupPosition, int childPosition, boolean ok);
    }

    private static final String KEY_GROUP_POSITION = "group_position";
    private static final String KEY_CHILD_POSITION = "child_position";

    /**
     * The positions are kept in the arguments Bundle because the system restores it when it
     * recreates the fragment. Created without this method, the fragment has no arguments, and
     * requireArguments would throw.
     */
    public static ExpandableItemPinnedMessageDialogFragment newInstance(int groupPosition, int childPosition) {
        ExpandableItemPinnedMessageDialogFragment fragment = new ExpandableItemPinnedMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GROUP_POSITION, groupPosition);
        args.putInt(KEY_CHILD_POSITION, childPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("این مورد علامت زده شود؟")
                .setPositiveButton("بله", (dialog, which) -> notifyDismissed(true))
                .setNegativeButton("خیر", (dialog, which) -> notifyDismissed(false))
                .create();
    }

    /**
     * Back press or an outside touch cancels the dialog, and that reports false.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismissed(false);
    }

    /**
     * Throws if the fragment is detached or the activity is not an EventListener.
     */
    private void notifyDismissed(boolean ok) {
        ((EventListener) requireActivity()).onNotifyExpandableItemPinnedDialogDismissed(
                requireArguments().getInt(KEY_GROUP_POSITION), requireArguments().getInt(KEY_CHILD_POSITION), ok);
    }
}
