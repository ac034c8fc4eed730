/*
 * Runs a two-phase data sync between the local SugarRecord tables and a remote HTTP server,
 * started by an intent whose "type" extra picks the phase. The pull phase is a chain of Volley
 * POST requests, one per table: deleted rows, campaigns, notes, jazas, categories and tasks. Each
 * success callback starts the next request, rows are merged by comparing updatedAt, and task rows
 * are merged on an AsyncTask that ends in CheckSyncToServer. The push phase sends pending delete
 * statements, then the unsynced rows (or every row under force) of campaigns, notes, jazas and
 * categories, then tasks in chunks of 50. Static counters count responses so the last response of
 * a stage starts the next one. destroyNotification ends a run by cancelling the background tasks,
 * stopping this service and starting AlarmService, and most failures lead there.
 */
package ir.cydavio.mohasebe.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.VolleySingleton;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.myDB;
import ir.cydavio.mohasebe.model.task_uid;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static state is shared by the service instance, its Volley callbacks and the static nested
 * AsyncTask classes, so the counters describe one run at a time. destroyNotification and onDestroy
 * dereference asyncTask and asyncSyncTasksToServer, so they rely on onCreate having assigned both
 * fields first.
 */
public class MohasebeSyncService extends Service {
    private static final String TAG = "MohasebeSyncService";
    /**
     * Server database version taken from the "version" field of the campaign, note, jaza and
     * category pull responses. Each response overwrites it, so the last one read wins. It stays
     * null until a response sets it. After the task pull, syncversion stores it as the local
     * version.
     */
    public static Long new_dbVer;
    /**
     * Set true only for a "ForceSync" start. Each push stage then sends every row of its table
     * instead of only rows matching "synced = 0". onDestroy also calls refreshForceSync when it is
     * set.
     */
    public static boolean force = false;
    /**
     * Reset to false at each start. When it is true at the moment a background loop sees it was
     * cancelled, that loop calls AliUtils.logout before returning.
     */
    public static boolean logout = false;
    /**
     * deltocount counts every delete row iterated, suc_deltocount the rows the server accepted or
     * marked noneed, and respo_deltocount the responses received. Campaign push starts when
     * respo_deltocount reaches deltocount, and addDBver runs when suc_deltocount reaches
     * deltocount.
     */
    public static int deltocount,suc_deltocount,respo_deltocount;
    /**
     * For campaigns, notes, jazas and categories, the suc_ counter is raised on every response and
     * every network error, whatever the outcome. It is compared against the stage total to detect
     * the last reply.
     */
    public static int camptocount,suc_camptocount;
    public static int notetocount,suc_notetocount;
    public static int jazatocount,suc_jazatocount;
    public static int cattocount,suc_cattocount;
    /**
     * tasktocount holds the number of 50-task chunks, not the number of tasks. suc_tasktocount
     * counts chunk responses and errors.
     */
    public static int tasktocount,suc_tasktocount;
    /**
     * Kept so destroyNotification and onDestroy can cancel the push task. It is replaced by a
     * fresh instance for each run because an AsyncTask can execute only once.
     */
    private static AsyncSyncTasksToServer asyncSyncTasksToServer;
    private static AsyncSyncTasksFrom asyncTask;
    /**
     * SaveSyncedToTasks instances still running. Each is added right after execute, removes itself
     * in onPostExecute, and is cancelled by onDestroy if still listed.
     */
    public static List<SaveSyncedToTasks> asynclist = new ArrayList<>();


    public MohasebeSyncService() {
        super();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        // Unexecuted instances are created here so the cancel calls in destroyNotification and
        // onDestroy have an object to act on even when no sync has started yet.
        asyncTask = new AsyncSyncTasksFrom();
        asyncSyncTasksToServer = new AsyncSyncTasksToServer(new WeakReference<Context>(getApplicationContext()));
    }

    /**
     * Chooses the notification text and the sync phase from the "type" extra. Every start resets
     * logout. With a null intent, such as a sticky restart, type stays null, no phase starts and
     * the service stays running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        logout = false;
        Log.e("Rotation","refreshSync from onStartCommand");
        // Called at both ends of a run: here on each start and again in onDestroy.
        AliUtils.refreshSync(getApplicationContext());
        // Default text, used when no "type" extra is present or it matches none of the three known
        // values.
        String eventtext = "در حال سینک کردن برنامه ها ...";
        String type = null;
        if (intent!=null && intent.getExtras()!=null) {
            type = (String) intent.getExtras().get("type");
            if (type.equals("SyncFromServer")) {
                eventtext = "در حال سینک کردن برنامه ها از سرور ...";
            }
            else if (type.equals("SyncToServer") || type.equals("ForceSync")) {
                eventtext = "در حال سینک کردن برنامه ها بر روی سرور ...";
            }
        }

        // On API 26 and above, a notification is built on the "NewServiceChannel" channel with the
        // chosen text. Its content intent reopens MainActivity the way the launcher does.
        // FLAG_IMMUTABLE is included because newer Android versions reject a PendingIntent that
        // has no mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Notification mNotification = new NotificationCompat.Builder(getApplicationContext(), "NewServiceChannel")
                    .setContentTitle("محاسبه اعمال")
                    .setContentText(eventtext)
                    .setGroup("ServiceGroup")
                    .setSmallIcon(R.mipmap.mohasebe_notification)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
                            | Intent.FILL_IN_ACTION
                    ))
                    .build();

            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // "SyncToServer" and "ForceSync" both go straight to the push phase and differ only in
        // force. "SyncFromServer" pulls first and reaches the push phase later through
        // CheckSyncToServer. Any other value stops the service at once.
        if(type!=null) {
            switch (type) {
                case "SyncToServer":
                    force = false;
                    SyncToServer();
                    break;
                case "ForceSync":
                    force = true;
                    SyncToServer();
                    break;
                case "SyncFromServer":
                    force = false;
                    SyncFromServer();
                    break;
                default:
                    destroyNotification(getApplicationContext());
                    break;
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. The redelivered
        // intent is then null, so no sync phase starts.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * The local database version read here is the single baseline passed down the whole pull
     * chain. Every endpoint is asked for changes since the same point, even though new_dbVer
     * changes between stages.
     */
    public void SyncFromServer() {
        long version = AliUtils.getLocDBVer();
        syncDelsFromServer(version);
    }

    /**
     * First pull stage. The server replies with "error", and on success with an "items" JSON array
     * of deletedSQL rows, whose appsql statements are run locally in order. error false runs them
     * and moves on. error true with noneed true moves on without changes. Any other error, a
     * missing key or a network failure stops the whole sync, so no later pull stage and no push
     * phase run.
     */
    private void syncDelsFromServer(long version) {
        String URL = "https://sync-server.example/api/syncDeletes.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncDelsFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        String items = jObj.getString("items");
                        Gson gson = new Gson();
                        deletedSQL[] sqls = gson.fromJson(items, deletedSQL[].class);
                        for (deletedSQL sql : sqls) {
                            Log.i(TAG,"syncDelsFromServer = " + sql.appsql);
                            // Each statement runs on its own, so a failing one does not stop the
                            // rest of the list or the chain.
                            runSQL(sql.appsql);
                        }
                        // The campaign stage starts only after every delete statement has been
                        // run, so a deleted row cannot be merged back in afterwards.
                        syncCampsFromServer(version);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            syncCampsFromServer(version);
                        } else {
                            // An error without noneed ends the run here. Reading error_msg throws
                            // if the key is missing, which the catch below handles the same way.
                            String errorMsg = jObj.getString("error_msg");
                            destroyNotification(getApplicationContext());
                        }
                    }
                } catch (JSONException | IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncDelsFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            // Volley calls this when it builds the POST body. The user and the baseline version
            // are sent as form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                return params;
            }
        };
        // The shared tag lets onDestroy drop every request still queued with one cancelAll call.
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }

    /**
     * The checked exceptions come from getting the database handle, not from the statement. They
     * propagate to syncDelsFromServer, whose catch then stops the sync.
     */
    private static void runSQL(String appsql) throws NoSuchFieldException, IllegalAccessException {
        SQLiteDatabase db = AliUtils.getDatabase();
        // failing statements are ignored
        try {
            db.execSQL(appsql);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Second pull stage. It follows the same error/noneed contract as the delete stage and merges
     * each returned Campaign through updateCamp. After merging, AliUtils.updateList is called with
     * -1 before the note stage starts.
     */
    private void syncCampsFromServer(long version) {
        String URL = "https://sync-server.example/api/syncCamps.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncCampsFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    // Read before the error check, so a noneed reply also updates new_dbVer. A
                    // reply without "version" throws JSONException and stops the sync.
                    new_dbVer = Long.valueOf(jObj.getString("version"));
                    if (!error) {
                        String items = jObj.getString("items");
                        Gson gson = new Gson();
                        Campaign[] camps = gson.fromJson(items, Campaign[].class);
                        for (Campaign camp : camps) {
                            updateCamp(camp);
                        }
                        AliUtils.updateList(getApplicationContext(), -1);
                        syncNotesFromServer(version);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            syncNotesFromServer(version);
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                            destroyNotification(getApplicationContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncCampsFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }

    /**
     * Merge rule shared by the pull stages: the incoming row is stored only if it is new locally
     * or strictly newer. Rows match on CID here. Example: local updatedAt 100 and server 120 leads
     * to update(); local 130 keeps the local row and drops the server one; an equal value also
     * keeps the local row.
     */
    private static void updateCamp(Campaign camp2) {
        // The flag is set before save or update so the stored row carries it.
        camp2.sync = true;
        String query1 = "CID = ? LIMIT 1";
        List<Campaign> image1 = SugarRecord.find(Campaign.class, query1, String.valueOf(camp2.cid));
        if (image1.size() > 0) { // this camp is already in local db
            Campaign camp1 = image1.get(0);
            if (camp1.updatedAt < camp2.updatedAt) {
                camp2.update();
            }
        } else { // this is a new camp in local db
            camp2.save();
        }
    }

    /**
     * Third pull stage, with the same contract. Each returned Note goes through updateNote before
     * the jaza stage starts.
     */
    private void syncNotesFromServer(long version) {
        String URL = "https://sync-server.example/api/syncNotes.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncNotesFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    new_dbVer = Long.valueOf(jObj.getString("version"));
                    if (!error) {
                        String items = jObj.getString("items");
                        Gson gson = new Gson();
                        Note[] notes = gson.fromJson(items, Note[].class);
                        for (Note note : notes) {
                            updateNote(note);
                        }
                        syncJazasFromServer(version);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            syncJazasFromServer(version);
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                            destroyNotification(getApplicationContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncNotesFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }


    /**
     * Notes are matched on their DAY column, not on a unique id, so the day value is the note's
     * identity here. If two server notes share a day, both are compared against the same local
     * row.
     */
    private static void updateNote(Note note2) {
        note2.sync = true;
        String query1 = "DAY = ? LIMIT 1";
        List<Note> image1 = SugarRecord.find(Note.class, query1, String.valueOf(note2.day));
        if (image1.size() > 0) { // this note is already in local db
            Note note1 = image1.get(0);
            if (note1.updatedAt < note2.updatedAt) {
                note2.update();
            }
        } else { // this is a new note in local db
            note2.save();
        }
    }

    /**
     * Fourth pull stage, with the same contract. Jazas are merged through updateJaza before the
     * category stage starts.
     */
    private void syncJazasFromServer(long version) {
        String URL = "https://sync-server.example/api/syncJazas.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncJazasFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    new_dbVer = Long.valueOf(jObj.getString("version"));
                    if (!error) {
                        String items = jObj.getString("items");
                        Gson gson = new Gson();
                        Jaza[] jazas = gson.fromJson(items, Jaza[].class);
                        for (Jaza jaza : jazas) {
                            updateJaza(jaza);
                        }
                        syncCatsFromServer(version);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            syncCatsFromServer(version);
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                            destroyNotification(getApplicationContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncJazasFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }

    /**
     * Same newer-wins merge as updateCamp, with rows matched on UNIQ_ID.
     */
    private static void updateJaza(Jaza jaza2) {
        jaza2.sync = true;
        String query1 = "UNIQ_ID = ? LIMIT 1";
        List<Jaza> jazas = SugarRecord.find(Jaza.class, query1, String.valueOf(jaza2.uniqId));
        if (jazas.size() > 0) { // this jaza is already in local db
            Jaza jaza1 = jazas.get(0);
            if (jaza1.updatedAt < jaza2.updatedAt) {
                jaza2.update();
            }
        } else { // this is a new jaza in local db
            jaza2.save();
        }
    }

    /**
     * Fifth pull stage, with the same contract. The boxed version comes from the long passed down
     * the chain, so it is never null here.
     */
    private void syncCatsFromServer(Long version) {
        String URL = "https://sync-server.example/api/syncCats.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncCatsFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    new_dbVer = Long.valueOf(jObj.getString("version"));
                    if (!error) {
                        String items = jObj.getString("items");
                        Gson gson = new Gson();
                        Category[] cats = gson.fromJson(items, Category[].class);
                        for (Category cat : cats) {
                            updateCat(cat);
                        }
                        syncTasksFromServer(version);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            syncTasksFromServer(version);
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                            destroyNotification(getApplicationContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncCatsFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }

    /**
     * Same newer-wins merge as updateCamp, with categories matched on UNIQ_ID.
     */
    private static void updateCat(Category cat2) {
        cat2.sync = true;
        String query1 = "UNIQ_ID = ? LIMIT 1";
        List<Category> cats = SugarRecord.find(Category.class, query1, String.valueOf(cat2.uniqId));
        if (cats.size() > 0) { // this cat is already in local db
            Category cat1 = cats.get(0);
            if (cat1.updatedAt < cat2.updatedAt) {
                cat2.update();
            }
        } else { // this is a new cat in local db
            cat2.save();
        }
    }

    /**
     * Last pull stage. The request lists every local task's uniqId and updatedAt so the server can
     * name the tasks whose local copy must be resent ("sync", "sync_count") and return newer ones
     * ("items"). Work goes to AsyncSyncTasksFrom when the reply is not an error or names tasks to
     * resend. A noneed reply stores new_dbVer and checks for pending pushes. Any other error still
     * goes on to the push check, unlike the earlier stages.
     */
    private void syncTasksFromServer(Long version) {
        String URL = "https://sync-server.example/api/syncTasks2.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncTasksFromServer Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Read before "error", so an error reply can still carry uids to mark
                    // unsynced. A missing key throws and stops the sync.
                    int sync_count = jObj.getInt("sync_count");
                    boolean error = jObj.getBoolean("error");
                    if(!error || sync_count>0) {
                        // A fresh instance is needed because an AsyncTask can execute only once.
                        // The field is replaced so destroyNotification and onDestroy cancel the
                        // running one.
                        asyncTask = new AsyncSyncTasksFrom();
                        asyncTask.execute(jObj);
                    }
                    else if (jObj.getBoolean("noneed")) {

                        if (new_dbVer != null) {
                            Log.d(TAG, "syncTasksFromServer new_dbVer = " + new_dbVer);
                            syncversion(new_dbVer);
                            CheckSyncToServer();

                        }
                    } else {
                        String errorMsg = jObj.getString("error_msg");
                        CheckSyncToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    destroyNotification(getApplicationContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "syncTasksFromServer Error: " + error.getMessage());
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));

                // Every local task is listed, built when Volley asks for the body, not when the
                // request is queued. Example: three local tasks give a JSON array of three
                // task_uid objects and count "3".
                List<Task> taskslist=SugarRecord.listAll(Task.class);
                ArrayList<task_uid> task_uids = new ArrayList<>();
                for (Task task:taskslist) {
                    task_uids.add(new task_uid(String.valueOf(task.uniqId),String.valueOf(task.updatedAt)));
                }
                Gson gson = new Gson();
                params.put("tasks",gson.toJson(task_uids));
                params.put("count",String.valueOf(task_uids.size()));
                Log.d(TAG,"syncTasksFromServer params is = " + params);

                return params;
            }
        };
        // The timeout is 50 s per attempt, with the default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }
    /**
     * An inner class so onPostExecute can reach the service's CheckSyncToServer. doInBackground
     * first marks each task named in "sync" as unsynced, then merges "items". Between rows it
     * checks isCancelled, so destroyNotification can stop the work partway through.
     */
    private class AsyncSyncTasksFrom extends AsyncTask<JSONObject, Integer, String> {

        public AsyncSyncTasksFrom() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(JSONObject... jObj) {

            try {
                // "sync" is a comma-separated list of uniqIds. Example: "a1,b2" gives two
                // setNotSynced calls. A JSON error here is only logged, and the merge pass below
                // still runs.
                int sync_count = jObj[0].getInt("sync_count");
                if (sync_count > 0) {
                    String sync = jObj[0].getString("sync");
                    String[] task_uids = sync.split(",");
                    for(String task_uid:task_uids) {
                        if (isCancelled()){
                            if(logout)
                                AliUtils.logout();
                            return "canceled";
                        }
                        setNotSynced(task_uid);
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            try {
                // Reached with error true only when sync_count was above zero. In that case
                // nothing is merged, and only the noneed branch can store the version.
                boolean error = jObj[0].getBoolean("error");
                if (!error) {
                    String items = null;
                    try {
                        items = jObj[0].getString("items");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    Gson gson = new Gson();
                    Task[] tasks = gson.fromJson(items, Task[].class);

                    for (Task task : tasks) {
                        if (isCancelled()){
                            if(logout)
                                AliUtils.logout();
                            return "canceled";
                        }
                        // Each task is merged with the newer-wins rule of updateTask. A cancel
                        // between rows returns before the version is stored below.
                        updateTask(task);
                    }

                    AliUtils.updateList(getApplicationContext(), -1);

                    // The server version is stored only after every task has been merged. An
                    // interrupted merge keeps the old local version, so the next pull asks for the
                    // same range again.
                    if (new_dbVer != null) {
                        Log.d(TAG, "new_dbVer = " + new_dbVer);
                        syncversion(new_dbVer);
                    }
                }
                else {
                    boolean noneed;
                    try {
                        noneed = jObj[0].getBoolean("noneed");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // A missing "noneed" key still reports "finished", so the push check runs
                        // without the version being stored.
                        return "finished";
                    }
                    if (noneed) {
                        // if there is a new db ver from server we sync version
                        if (new_dbVer != null) {
                            syncversion(new_dbVer);
                        }
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Runs on the main thread after the background pass. A "finished" result hands over to the
         * push phase through CheckSyncToServer.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("finished")) {
                Log.d(TAG, "AsyncSyncTasksFrom finished.");
                MohasebeSyncService.this.CheckSyncToServer();
            }

            else {
                Log.d(TAG, "AsyncSyncTasksFrom finished with error!");
            }
        }
    }

    /**
     * Same newer-wins merge as updateCamp, on UNIQ_ID. A task with hasAlarm is handed to
     * AlarmUtils.updateAlarm in place of the direct update or save, both for existing and for new
     * tasks.
     */
    private static void updateTask(Task task2) {
        task2.sync = true;
        List<Task> tasks =
                SugarRecord.find(Task.class, "UNIQ_ID = ? LIMIT 1", String.valueOf(task2.uniqId));
        if (tasks.size() > 0) { // this task is already in local db
            Task task1 = tasks.get(0);
            if (task1.updatedAt < task2.updatedAt) {
                if (task2.hasAlarm == true) {
                    AlarmUtils.updateAlarm(task2);
                } else {
                    task2.update();
                }
            }
        } else { // this is a new task in local db
            if (task2.hasAlarm == true) {
                AlarmUtils.updateAlarm(task2);
            } else {
                task2.save();
            }
        }
    }

    /**
     * A uid with no local match is skipped. A match is saved with sync false so the following push
     * phase resends it.
     */
    private static void setNotSynced(String uid) {
        List<Task> tasks =
                SugarRecord.find(Task.class, "UNIQ_ID = ? LIMIT 1", uid);
        if (tasks.size() > 0) { // this task is already in local db
            Task task1 = tasks.get(0);
            Log.d(TAG, "setNotSynced : " + task1.uniqId);
            task1.sync = false;
            task1.save();
        }
    }

    /**
     * Decides whether a push is needed by counting pending delete rows plus rows matching "synced
     * = 0" in the five tables. Force is not taken into account here. If anything is pending,
     * MyApplication.SYNCED is set false and the push starts; otherwise SYNCED is set true and the
     * run ends.
     */
    public void CheckSyncToServer(){
        Log.d(TAG,"CheckSyncToServer");
        List<deletedSQL> delsqls = SugarRecord.listAll(deletedSQL.class);

        List<Campaign> campsToSync = SugarRecord.find(Campaign.class, "synced = 0");

        List<Task > tasksToSync =
                SugarRecord.find(Task .class, "synced = 0");

        List<Note> notesToSync =
                SugarRecord.find(Note.class, "synced = 0");

        List<Category> catsToSync =
                SugarRecord.find(Category.class, "synced = 0");

        List<Jaza> jazasToSync =
                SugarRecord.find(Jaza.class, "synced = 0");

        if(delsqls.size()>0 || campsToSync.size()>0 || tasksToSync.size()>0 ||
                notesToSync.size()>0 || catsToSync.size()>0 || jazasToSync.size()>0) {
            MyApplication.SYNCED = false;
            SyncToServer();
        }
        else {
            MyApplication.SYNCED = true;
            Log.d(TAG,"no need to sync to server.");
            destroyNotification(getApplicationContext());
        }
    }

    /**
     * Push entry point. Each delete row holding both statements is sent with its own request, and
     * all requests are in flight at once. A row missing either statement is deleted locally
     * without a request but is still counted in deltocount. With no delete rows at all, the
     * campaign push starts directly.
     */
    public void SyncToServer() {
        Log.d(TAG, "SyncToServer started.");

        List<deletedSQL> delsqls = SugarRecord.listAll(deletedSQL.class);
        if (delsqls.size() > 0) {
            deltocount = 0;
            suc_deltocount = 0;
            respo_deltocount = 0;
            for (deletedSQL sql : delsqls) {
                deltocount += 1;
                if(sql.appsql!=null && sql.sersql!=null){
                    // The same local version is read for every row, since nothing in this loop
                    // changes it.
                    long version = AliUtils.getLocDBVer();
                    syncDelsTo(sql,version);
                } else {
                    sql.delete();
                }
            }
        } else {
            Log.d(TAG, "no del sql");
            syncCampsToServer();
        }
    }

    /**
     * Sends one deletion with both its server and app statements. Success or noneed removes the
     * local row. When every row has succeeded, addDBver asks the server for a version bump. Each
     * response raises respo_deltocount, and the last one starts the campaign push whatever the
     * outcomes. Example: three rows with two accepted gives suc 2, so there is no bump, and respo
     * 3, so campaigns start. A network error stops the service immediately.
     */
    private void syncDelsTo(deletedSQL delsql, long version) {
        String URL = "https://sync-server.example/api/delete.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncDelsTo Response: " + response);
                respo_deltocount += 1;
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        suc_deltocount += 1;
                        delsql.delete();
                        if(suc_deltocount==deltocount) {
                            addDBver();
                        }
                    }
                    else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            // no need to delete related task in server
                            suc_deltocount += 1;
                            delsql.delete();
                            if(suc_deltocount==deltocount) {
                                addDBver();
                            }
                        } else {
                            // A rejected deletion keeps its local row, so the next push sends it
                            // again.
                            String errorMsg = jObj.getString("error_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"deltocount = " + deltocount);
                Log.d(TAG,"suc_deltocount = " + suc_deltocount);
                Log.d(TAG,"respo_deltocount = " + respo_deltocount);
                if(respo_deltocount == deltocount)
                    syncCampsToServer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("version", String.valueOf(version));
                params.put("sersql", delsql.sersql);
                params.put("appsql", delsql.appsql);
                Log.d(TAG, "syncDelsTo params = " + params);
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Resets the stage counters and sends one request per campaign, all in flight at once. An
     * empty list moves straight on to notes.
     */
    public void syncCampsToServer() {
        Log.d(TAG, "syncCampsToServer");
        List<Campaign> campslist;
        if (force) {
            campslist = SugarRecord.listAll(Campaign.class);
        } else {
            campslist = SugarRecord.find(Campaign.class, "synced = 0");
        }
        if (campslist.size() > 0) {
            camptocount = 0;
            suc_camptocount = 0;
            for (Campaign camp : campslist) {
                camptocount += 1;
                syncCampTo(camp);
            }
        } else {
            syncNotesToServer();
        }
    }

    /**
     * The counter rises on every reply. Success marks the campaign synced and raises the local
     * version by one. noneed marks it synced without a version change. A rejection leaves it
     * unsynced for the next push. The stage's last reply starts the note push.
     */
    private void syncCampTo(Campaign camp) {
        String URL = "https://sync-server.example/api/saveCamp.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncCampTo Response: " + response);
                suc_camptocount += 1;
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        Log.d(TAG, "syncCampTo successful");
                        camp.sync = true;
                        camp.save();
                        addversion(1);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            camp.sync = true;
                            camp.save();
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "camptocount=" + camptocount);
                Log.d(TAG, "suc_camptocount=" + suc_camptocount);
                if (suc_camptocount == camptocount)
                    syncNotesToServer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also counts as a reply, but if it is the last one the service
                // stops instead of moving on. Example: with four campaigns, an error arriving
                // first followed by three successes still starts notes; three successes followed
                // by an error stop the run.
                suc_camptocount += 1;
                if (suc_camptocount == camptocount)
                    destroyNotification(getApplicationContext());
            }
        }) {
            // Serializes the campaign by reflection. Every field declared on its own class goes
            // in, except @Ignore, static and transient fields and one named "synced".
            // getDeclaredFields leaves out inherited fields and returns them in no guaranteed
            // order. A field that cannot be read or stored is logged and skipped.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                Field fields[] = camp.getClass().getDeclaredFields();
                JSONObject task_detail = new JSONObject();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Ignore.class) ||
                            Modifier.isStatic(field.getModifiers()) ||
                            Modifier.isTransient(field.getModifiers()))
                        continue;
                    String name = field.getName();
                    if (name.equals("synced")) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(camp);
                        try {
                            task_detail.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                params.put("camp", task_detail.toString());
                Log.d(TAG, "syncCampTo params = " + params);
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Same stage shape as syncCampsToServer for notes. An empty list moves on to jazas.
     */
    public void syncNotesToServer() {
        Log.d(TAG, "syncNotesToServer");
        List<Note> noteslist;
        if (force) {
            noteslist = SugarRecord.listAll(Note.class);
        } else {
            noteslist = SugarRecord.find(Note.class, "synced = 0");
        }
        if (noteslist.size() > 0) {
            notetocount = 0;
            suc_notetocount = 0;
            for (Note note : noteslist) {
                notetocount += 1;
                syncNoteTo(note);
            }
        } else {
            syncJazasToServer();
        }
    }

    /**
     * Same reply handling as syncCampTo. Success raises the local version by one. The last reply
     * starts the jaza push, unless it is a network error, which stops the service.
     */
    private void syncNoteTo(Note note) {
        String URL = "https://sync-server.example/api/saveNote.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncNoteTo Response: " + response);
                suc_notetocount += 1;
                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        Log.d(TAG, "syncNoteTo successful");
                        note.sync = true;
                        note.save();
                        addversion(1);
                    }
                    else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            note.sync = true;
                            note.save();
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"notetocount=" + notetocount);
                Log.d(TAG,"suc_notetocount=" + suc_notetocount);
                if(suc_notetocount == notetocount)
                    syncJazasToServer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                suc_notetocount += 1;
                if(suc_notetocount == notetocount)
                    destroyNotification(getApplicationContext());
            }
        }) {
            // Reflection serialization identical to the campaign one, sent under the "note" key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                Field fields[] = note.getClass().getDeclaredFields();
                JSONObject task_detail = new JSONObject();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Ignore.class) ||
                            Modifier.isStatic(field.getModifiers()) ||
                            Modifier.isTransient(field.getModifiers()))
                        continue;
                    String name = field.getName();
                    if (name.equals("synced")) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(note);
                        try {
                            task_detail.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                params.put("note", task_detail.toString());
                Log.d(TAG, "syncNoteTo params = " + params);
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Same stage shape for jazas. An empty list moves on to categories.
     */
    public void syncJazasToServer() {
        Log.d(TAG, "syncJazasToServer");
        List<Jaza> jazaslist;
        if (force) {
            jazaslist = SugarRecord.listAll(Jaza.class);
        } else {
            jazaslist = SugarRecord.find(Jaza.class, "synced = 0");
        }
        if (jazaslist.size() > 0) {
            jazatocount = 0;
            suc_jazatocount = 0;
            for (Jaza jaza : jazaslist) {
                jazatocount += 1;
                syncJazaTo(jaza);
            }
        } else {
            syncCatsToServer();
        }
    }

    /**
     * Same reply handling as syncCampTo. The last reply starts the category push, or stops the
     * service if it is a network error.
     */
    private void syncJazaTo(Jaza jaza) {
        String URL = "https://sync-server.example/api/saveJaza.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncJazaTo Response: " + response);
                suc_jazatocount += 1;
                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        Log.d(TAG, "syncJazaTo successful");
                        jaza.sync = true;
                        jaza.save();
                        addversion(1);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            jaza.sync = true;
                            jaza.save();
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"jazatocount" + jazatocount);
                Log.d(TAG,"suc_jazatocount"+suc_jazatocount);
                if (suc_jazatocount == jazatocount) {
                    syncCatsToServer();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                suc_jazatocount += 1;
                if (suc_jazatocount == jazatocount) {
                    destroyNotification(getApplicationContext());
                }
            }
        }) {
            // Reflection serialization identical to the campaign one, sent under the "jaza" key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                Field fields[] = jaza.getClass().getDeclaredFields();
                JSONObject task_detail = new JSONObject();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Ignore.class) ||
                            Modifier.isStatic(field.getModifiers()) ||
                            Modifier.isTransient(field.getModifiers()))
                        continue;
                    String name = field.getName();
                    if (name.equals("synced")) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(jaza);
                        try {
                            task_detail.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                params.put("jaza", task_detail.toString());
                Log.d(TAG, "syncJazaTo params = " + params);
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Same stage shape for categories. An empty list moves on to tasks.
     */
    public void syncCatsToServer() {
        Log.d(TAG, "syncCatsToServer");
        List<Category> catslist;
        if (force) {
            catslist = SugarRecord.listAll(Category.class);
        } else {
            catslist = SugarRecord.find(Category.class, "synced = 0");
        }
        if (catslist.size() > 0) {
            cattocount = 0;
            suc_cattocount = 0;
            for (Category cat : catslist) {
                cattocount += 1;
                syncCatTo(cat);
            }
        } else {
            syncTasksToServer();
        }
    }

    /**
     * Same reply handling as syncCampTo. The last reply starts the task push, or stops the service
     * if it is a network error.
     */
    private void syncCatTo(Category cat) {
        String URL = "https://sync-server.example/api/saveCat.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncCatTo Response: " + response);
                suc_cattocount += 1;
                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        Log.d(TAG, "syncCatTo successful");
                        cat.sync = true;
                        cat.save();
                        addversion(1);
                    } else {
                        boolean noneed = jObj.getBoolean("noneed");
                        if (noneed) {
                            cat.sync = true;
                            cat.save();
                        } else {
                            String errorMsg = jObj.getString("error_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"catTocount" + cattocount);
                Log.d(TAG,"suc_catTocount" + suc_cattocount);
                if (suc_cattocount == cattocount) {
                    syncTasksToServer();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "syncCatTo Error");
                suc_cattocount += 1;
                if (suc_cattocount == cattocount)
                    destroyNotification(getApplicationContext());
            }
        }) {
            // Reflection serialization identical to the campaign one, sent under the "cat" key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                Field fields[] = cat.getClass().getDeclaredFields();
                JSONObject task_detail = new JSONObject();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Ignore.class) ||
                            Modifier.isStatic(field.getModifiers()) ||
                            Modifier.isTransient(field.getModifiers()))
                        continue;
                    String name = field.getName();
                    if (name.equals("synced")) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(cat);
                        try {
                            task_detail.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                params.put("cat", task_detail.toString());
                Log.d(TAG, "SyncCat params = " + params);
                return params;
            }
        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Only checks whether any task needs sending. The list is queried again inside
     * AsyncSyncTasksToServer, which also sets the chunk total. Counters are reset before the task
     * starts. No tasks means the push phase is complete, and the run ends.
     */
    public void syncTasksToServer() {
        Log.d(TAG, "syncTasksToServer");
        List<Task> taskslist;
        if (force) {
            taskslist = SugarRecord.listAll(Task.class);
        } else {
            taskslist = SugarRecord.find(Task.class, "synced = 0");
        }
        if (taskslist.size() > 0) {
            tasktocount = 0;
            suc_tasktocount = 0;
            Log.d(TAG,"tasksToSync");
            asyncSyncTasksToServer = new AsyncSyncTasksToServer(new WeakReference<Context>(getApplicationContext()));
            asyncSyncTasksToServer.execute("");
        } else {
            destroyNotification(getApplicationContext());
        }
    }

    /**
     * Static, so it holds no reference to the service. It reaches a Context only through the
     * WeakReference to the application context. Its job is to split the tasks into chunks and
     * queue one request per chunk.
     */
    private static class AsyncSyncTasksToServer extends AsyncTask<String, Integer, String> {
        private final WeakReference<Context> mWeakContext;

        public AsyncSyncTasksToServer(WeakReference<Context> mWeakContext) {
            this.mWeakContext = mWeakContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            List<Task> tasklist;
            if (force) {
                tasklist = SugarRecord.listAll(Task.class);
            } else {
                tasklist = SugarRecord.find(Task.class, "synced = 0");
            }
            Log.d(TAG,"tasksToSync size = " + tasklist.size());
            // send the tasks in chunks of 50
            List<List<Task>> tasks_string_list = new ArrayList<>();
            int counter = 0;
            while (counter < tasklist.size()){
                tasks_string_list.add(tasklist.subList(counter, Math.min((counter + 50),
                        tasklist.size())));
                counter = counter + 50;
            }
            // Set before any request is queued, so every chunk reply is compared against the final
            // total.
            tasktocount = tasks_string_list.size();
            for (List<Task> taskslist : tasks_string_list) {
                if (isCancelled())
                    return "canceled";
                // Only queues the request. Replies arrive later through the Volley listeners, and
                // cancelling stops the chunks not yet queued.
                syncTasksToServer(taskslist,mWeakContext.get());
            }
            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("finished")) {
                Log.d(TAG, "AsyncSyncTasksToServer finished.");
            }
            else {
                Log.d(TAG, "AsyncSyncTasksToServer finished with error!");
            }
        }
    }
    /**
     * Sends one chunk and reads "error", "addversion" and "suc_count" from the reply. The server's
     * version increase is copied locally first. A fully accepted chunk is marked synced by
     * SaveSyncedToTasks, and the stage's last reply passes last=true so the service stops after
     * saving. A partly accepted last chunk without error starts an empty save only to stop the
     * service. An error reply stops the service immediately.
     */
    private static void syncTasksToServer(final List<Task> tasks, Context context) {
        String URL = "https://sync-server.example/api/saveTasks.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "syncTaskTo Response: " + response);
                suc_tasktocount += 1;
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    // A missing key throws before any task is marked. The chunk has already been
                    // counted, so its tasks stay unsynced.
                    int addversion = jObj.getInt("addversion");
                    int suc_count = jObj.getInt("suc_count");

                    // after saving tasks on server, db version on server is updated too,
                    // so the local db version is raised by the same amount
                    addversion(addversion);
                    // "Last" means the last reply to arrive, not the last chunk sent. Example:
                    // chunks of 50 and 20 with the 20 answering first; the 20 is saved with
                    // last=false and the 50 with last=true.
                    if(suc_count==tasks.size()) {
                        if (suc_tasktocount == tasktocount) {
                            // the last response marks the tasks synced and then stops the service
                            SaveSyncedToTasks saveSyncedToTasks = new SaveSyncedToTasks(tasks, true, new WeakReference<>(context));
                            saveSyncedToTasks.execute();
                            asynclist.add(saveSyncedToTasks);
                        } else {
                            SaveSyncedToTasks saveSyncedToTasks = new SaveSyncedToTasks(tasks, false, new WeakReference<>(context));
                            saveSyncedToTasks.execute();
                            asynclist.add(saveSyncedToTasks);
                        }
                    } else if (suc_tasktocount == tasktocount && !error) {
                        // none of this chunk is marked synced; the last save stops the service
                        SaveSyncedToTasks saveSyncedToTasks = new SaveSyncedToTasks(new ArrayList<>(), true, new WeakReference<>(context));
                        saveSyncedToTasks.execute();
                        asynclist.add(saveSyncedToTasks);
                    }

                    if (error) {
                        String errorMsg = jObj.getString("error_msg");
                        destroyNotification(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"taskTocount=" + tasktocount);
                Log.d(TAG,"suc_taskToCount=" + suc_tasktocount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                suc_tasktocount += 1;
                // A network error on the stage's last reply stops the service, while earlier
                // errors only count.
                if(suc_tasktocount==tasktocount)
                    destroyNotification(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(context));

                // Every task in the chunk is serialized with the same reflection rules as the
                // other tables, collected into one JSON array with its size in "count".
                JSONArray array = new JSONArray();
                for (Task task : tasks) {
                    Field fields[] = task.getClass().getDeclaredFields();
                    JSONObject task_detail = new JSONObject();
                    for (Field field : fields) {
                        if (field.isAnnotationPresent(Ignore.class) ||
                                Modifier.isStatic(field.getModifiers()) ||
                                Modifier.isTransient(field.getModifiers()))
                            continue;
                        String name = field.getName();
                        if (name.equals("synced")) {
                            continue;
                        }
                        try {
                            field.setAccessible(true);
                            Object value = field.get(task);
                            try {
                                task_detail.put(name, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    array.put(task_detail);
                }
                params.put("tasks", array.toString());
                params.put("count",String.valueOf(tasks.size()));
                Log.d(TAG, "syncTaskTo params = " + params);
                return params;
            }
        };
        // The timeout is 10 s per attempt, with the default retries and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(context).addToRequestQueue(strReq);
    }


    /**
     * Marks a sent chunk as synced in the background. Each task is re-read by uniqId, and the
     * stored copy is marked only if it is not newer than the copy that was sent. Example: sent
     * with updatedAt 200 but edited locally to 250 meanwhile, the task stays unsynced for the next
     * push.
     */
    private static class SaveSyncedToTasks extends AsyncTask<String, Integer, String> {

        private final List<Task> tasklist;
        private final boolean last;
        private final WeakReference<Context> mWeakContext;

        SaveSyncedToTasks(List<Task> tasklist, boolean last, WeakReference<Context> mWeakContext) {
            this.tasklist = tasklist;
            this.last = last;
            this.mWeakContext = mWeakContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            for (Task task : tasklist) {
                if (isCancelled()) {
                    if (logout) {
                        Log.d(TAG,"deleteAll task from async");
                        AliUtils.logout();
                    }
                    return "canceled";
                }
                // The row is looked up again instead of saving the sent object, so edits made
                // while the request was in flight are not overwritten.
                List<Task> tasks_with_uid = SugarRecord.find(Task.class, "UNIQ_ID = ? LIMIT 1", String.valueOf(task.uniqId));
                if(tasks_with_uid.size()>0) {
                    Task task_with_uid = tasks_with_uid.get(0);
                    if(task_with_uid.updatedAt<=task.updatedAt) {
                        task_with_uid.sync = true;
                        task_with_uid.save();
                    }
                }
            }
            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Removed first so a later onDestroy does not try to cancel a finished task.
            asynclist.remove(this);
            super.onPostExecute(result);
            if (result.equals("finished")) {
                Log.d(TAG, "AsyncSaveSyncedTask finished.");
            }
            else {
                Log.d(TAG, "AsyncSaveSyncedTask finished with error!");
            }
            // Only the instance created for the stage's last reply ends the run.
            if(last)
                destroyNotification(mWeakContext.get());
        }
    }

    /**
     * Adds a delta to the local database version held in the myDB row with id 1, which must exist.
     * Example: local version 40 and a chunk reply with addversion 3 give 43.
     */
    private static void addversion(final long version) {
        long localDBver = AliUtils.getLocDBVer();
        myDB mydb = SugarRecord.findById(myDB.class, 1);
        mydb.version = localDBver + version;
        mydb.save();
    }

    /**
     * Asks the server to raise its database version after all deletions were accepted, and raises
     * the local one by one on success so both stay in step. The campaign push does not wait for
     * this request. A network error stops the service.
     */
    private void addDBver() {
        String URL = "https://sync-server.example/api/addDBver.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "add dbver Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if(!error){
                        addversion(1);
                    }
                    else {
                        String errorMsg = jObj.getString("error_msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                destroyNotification(getApplicationContext());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));

                Log.d(TAG, "add dbver params = " + params);
                return params;
            }

        };
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Replaces the local version with the server's value instead of adding to it, and creates the
     * id 1 row if it is missing.
     */
    private void syncversion(final Long version) {
        myDB mydb = SugarRecord.findById(myDB.class, 1);
        if(mydb!=null){
            mydb.version = version;
            mydb.save();
        }
        else new myDB(version).save();
    }

    /**
     * Ends a run: cancels notification 1418, cancels both background tasks, stops the service
     * (which triggers onDestroy) and starts AlarmService. It is static so the static task code can
     * call it with any Context.
     */
    private static void destroyNotification(Context context) {
        Log.d(TAG, "destroyNotification");
        AliUtils.cancelNotification(context, 1418);
        asyncTask.cancel(true);
        asyncSyncTasksToServer.cancel(true);
        context.stopService(new Intent(context, MohasebeSyncService.class));
        context.startService(new Intent(context, AlarmService.class));
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Queued requests are dropped first so no callback starts a new stage while the service is
        // being torn down.
        VolleySingleton.getInstance(getApplicationContext()).cancelAll(MyApplication.tag_string_req);
        asyncTask.cancel(true);
        asyncSyncTasksToServer.cancel(true);
        if(asynclist.size()>0) {
            for (SaveSyncedToTasks saveSyncedToTasks : asynclist) {
                saveSyncedToTasks.cancel(true);
                Log.d("asynclist","cancel");
            }
        }

        Log.e("Rotation","refreshSync from onDestroy");
        AliUtils.refreshSync(getApplicationContext());
        // Only a forced run also triggers refreshForceSync.
        if(force)
            AliUtils.refreshForceSync(getApplicationContext());

        super.onDestroy();
    }
}
