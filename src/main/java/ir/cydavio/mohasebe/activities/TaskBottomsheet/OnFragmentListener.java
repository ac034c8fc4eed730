/*
 * Callback interface that hands a Fragment to whoever implements it.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import androidx.fragment.app.Fragment;

public interface OnFragmentListener {
    void onFragmentGet(Fragment fragment);
}
