/*
 * Retained fragment that owns the data provider and builds it off the main thread.
 * onActivityCreated starts an AsyncTask whose background step runs the provider's database-loading
 * constructor. On completion, the task passes the group count to JazaActivity.loadlist2 and hides
 * the progress indicator. getDataProvider returns null until that background step has finished.
 */
package ir.cydavio.mohasebe.advRecycleView;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import ir.cydavio.mohasebe.activities.JazaActivity;

public class ExampleExpandableDataProviderFragment extends Fragment {
    private ExampleExpandableDataProvider mDataProvider;
    private final Context context;

    public ExampleExpandableDataProviderFragment(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mDataProvider across activity recreation, but each
        // onActivityCreated still starts a fresh load.
        setRetainInstance(true);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("jazza", "onActivityCreated");
        new AsyncGetData().execute();
    }

    public AbstractExpandableDataProvider getDataProvider() {
        return mDataProvider;
    }

    private class AsyncGetData extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        private AsyncGetData() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("jazza", "onPreExecute");
            JazaActivity.showProgress(true);
        }

        protected String doInBackground(String... arg0) {
            Log.d("jazza", "doInBackground");
            mDataProvider = new ExampleExpandableDataProvider();
            return "finished";

        }

        /**
         * Runs on the main thread after the provider exists. Any Throwable from either
         * JazaActivity call is discarded, so the progress indicator is still hidden when loading
         * the list fails.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JazaActivity.loadlist2(requireActivity(), mDataProvider.getGroupCount());
            } catch (Throwable e) {
            }
            Log.d("jazza", "onPostExecute");
            try {
                JazaActivity.showProgress(false);
            } catch (Throwable e) {
            }
        }

        protected void onProgressUpdate(Integer... values) {
        }
    }
}
