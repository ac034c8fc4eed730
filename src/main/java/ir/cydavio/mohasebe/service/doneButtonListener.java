/*
 * Handles the notification's Done action. After the base receiver's onReceive, it looks up the
 * task whose id is in the "task" extra, marks it DONE and saves it. It then refreshes the task
 * list and both widgets. A missing extra bundle or an unknown id does nothing more.
 */
package ir.cydavio.mohasebe.service;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;

/**
 * "Done" on a task notification: marks the task done as a tap on its check box does.
 */
public class doneButtonListener extends cancelButtonListener {

    public static Ringtone r;

    @Override
    protected Ringtone ringtone() {
        return r;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent); // stops this receiver's ringtone, clears the notification
        if (intent.getExtras() != null) {
            Task task = SugarRecord.findById(Task.class, intent.getLongExtra("task", 0));
            if (task != null) {
                task.state = Task.DONE;
                // Done-type tasks get value 1 and percent tasks get value 100, and both get their
                // full score, maxNomre; other types keep their value and score.
                if (task.type == Task.TYPE_DONE) task.value = 1;
                if (task.type == Task.TYPE_PERCENT) task.value = 100;
                if (task.type == Task.TYPE_DONE || task.type == Task.TYPE_PERCENT) task.nomre = task.maxNomre;
                task.save();
                AliUtils.updateList(context, -1);
                MohasebeWidget.updateWidget(context);
                MohasebeWidgetSimple.updateWidget(context);
            }
        }
    }
}
