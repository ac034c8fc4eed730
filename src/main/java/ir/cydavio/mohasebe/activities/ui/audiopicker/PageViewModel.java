package ir.cydavio.mohasebe.activities.ui.audiopicker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the tab index of one audio-picker page. getText emits once an index is set, and the page
 * starts loading its list when it observes that.
 */
public class PageViewModel extends ViewModel {

    private int mIndex;
    private final MutableLiveData<String> mText = new MutableLiveData<>();

    public void setIndex(int index) {
        mIndex = index;
        mText.setValue("section " + index);
    }

    public int getIndex() {
        return mIndex;
    }

    public LiveData<String> getText() {
        return mText;
    }
}
