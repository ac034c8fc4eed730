/*
 * Answers each widget list request with a new WidgetViewsFactory, built from the application
 * context and the request intent, which supplies the rows.
 */
package ir.cydavio.mohasebe.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import ir.cydavio.mohasebe.widget.WidgetViewsFactory;

/**
 * Serves the widgets' list of today's tasks.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(getApplicationContext(), intent);
    }
}
