/*
 * One shared, lazily made instance that forwards requests and tag cancellations to MyApplication's
 * queue. getInstance does not use its Context.
 */
package ir.cydavio.mohasebe.model;

import android.content.Context;

import com.android.volley.Request;

// hands requests to the application's one RequestQueue, keeping the tag the caller set
public class VolleySingleton {

    private static VolleySingleton mInstance;

    private VolleySingleton() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) mInstance = new VolleySingleton();
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        MyApplication.getInstance().getRequestQueue().add(req);
    }

    public void cancelAll(Object tag) {
        MyApplication.getInstance().cancelPendingRequests(tag);
    }
}
