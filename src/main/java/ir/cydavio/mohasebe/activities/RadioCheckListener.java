package ir.cydavio.mohasebe.activities;

import android.widget.RadioGroup;

/**
 * Lets WidgetConfigure save only once a widget mode is checked.
 */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final WidgetConfigure activity;

    public RadioCheckListener(WidgetConfigure activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.btnSave.setEnabled(checkedId != -1);
    }
}
