/*
 * Shows one tab of an audio picker: a searchable list of sounds, sorted by title, where tapping an
 * entry stores it in AudioPicker's static result fields and then backs out of the activity. The
 * section index and mode arrive through newInstance arguments, and each value the page view model
 * emits starts AsyncGetData. For section 2 the background task builds the list itself from two
 * bundled raw sounds plus the device MediaStore. For other sections it broadcasts a request, and
 * the Noti_Selected receiver answers it while the page is resumed by loading notification or
 * ringtone sounds. loadlist then renders whatever the shared audios field holds.
 */
package ir.cydavio.mohasebe.activities.ui.audiopicker;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.AudioPicker;
import ir.cydavio.mohasebe.adapter.AudioListAdapter;
import ir.cydavio.mohasebe.model.AudioModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class PlaceholderFragment extends Fragment {

    /**
     * View model scoped to this fragment; it holds the section index, and its text stream drives
     * reloads.
     */
    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Packs the 1-based section number and the mode into the fragment arguments, so both are
     * restored when the framework recreates the fragment.
     */
    public static PlaceholderFragment newInstance(int index, int mode) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Adapter built by the latest loadlist call; the search listener and click handler read the
     * ListView's current adapter rather than this field.
     */
    private AudioListAdapter adapter;
    private TextView emptyTaskMessage;
    public ListView alarmsList;
    private ProgressBar progressBar;
    /**
     * Shared by the background task, Noti_Selected and loadlist; it stays null until one of the
     * loaders assigns it.
     */
    private List<AudioModel> audios;
    /**
     * Value 2 selects notification sounds and any other value selects ringtones; it stays 0 when
     * no arguments were supplied, which takes the ringtone branch.
     */
    private int mode;

    /**
     * LocalBroadcastManager delivers this broadcast on the main thread, where it replaces audios.
     * A "type" extra equal to "noti" loads notification sounds and any other value loads
     * ringtones; a missing extra gives getStringExtra a null result, and the equals call then
     * throws.
     */
    private final BroadcastReceiver Noti_Selected = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra("type").equals("noti"))
            {
                audios = getNotificationSounds();
            }
            else
            {
                audios = getRingtoneSounds();
            }

        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, so a request sent while
        // the page is paused goes unanswered and audios keeps its previous value.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(Noti_Selected,new IntentFilter("MohasebeAudioReciver"));
    }
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(Noti_Selected);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Defaults to the first section when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
            mode = getArguments().getInt("mode");
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audiopicker, container, false);
        final SearchView searchView = root.findViewById(R.id.search);
        // The search field starts expanded but without holding focus.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (searchView.isIconified()) {
                }
                // Filtering goes through the adapter currently on the list; until loadlist
                // installs one, the query is ignored. Returning false leaves the SearchView's
                // default handling in place.
                AudioListAdapter adapter = (AudioListAdapter) alarmsList.getAdapter();
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every text change, so the list narrows as the user types; a missing
                // adapter is handled the same way as on submit.
                AudioListAdapter adapter = (AudioListAdapter) alarmsList.getAdapter();
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }

        });
        emptyTaskMessage = root.findViewById(R.id.empty_audio_list);
        alarmsList = root.findViewById(R.id.listAudio);
        progressBar = root.findViewById(R.id.progress);
        // The spinner stays visible until loadlist hides it, or until onPostExecute hides it after
        // a failure.
        progressBar.setVisibility(View.VISIBLE);
        // Each emitted value starts a fresh AsyncGetData, so repeated emissions reload and re-sort
        // the list. The observer is bound to the view lifecycle owner.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PlaceholderFragment.AsyncGetData async = new PlaceholderFragment.AsyncGetData();
                async.execute();
            }
        });
        return root;
    }

    /**
     * Resolves a file to a MediaStore audio URI. If a row's DATA column equals the absolute path,
     * that row is reused as EXTERNAL_CONTENT_URI plus its _ID (row 42 gives ".../audio/media/42").
     * Otherwise a new row is created for an existing file, and null is returned when the file is
     * missing.
     */
    public static Uri getAudioContentUri(Context cntxt, File audioFile) {
        String filePath = audioFile.getAbsolutePath();
        Cursor cursor = cntxt.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (audioFile.exists()) {
                // From Android 10 on, the row is inserted as pending and the file's bytes are
                // copied into it in 8192-byte chunks. Pending is then cleared so the entry becomes
                // visible. The display name keeps the file's name while the relative path is a
                // random UUID. Any exception along the way is swallowed and the method returns
                // null, because contentUri is only set after the final update.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri contentUri = null;
                    try {
                        ContentResolver resolver = cntxt.getContentResolver();
                        Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        ContentValues newSongDetails = new ContentValues();
                        newSongDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, audioFile.getName());
                        newSongDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, "/" + UUID.randomUUID().toString());
                        newSongDetails.put(MediaStore.Audio.Media.IS_PENDING, 1);
                        Uri inserted = resolver.insert(collection, newSongDetails);
                        try (InputStream in = new FileInputStream(audioFile);
                             OutputStream out = resolver.openOutputStream(inserted)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) > 0) {
                                out.write(buffer, 0, read);
                            }
                        }
                        newSongDetails.clear();
                        newSongDetails.put(MediaStore.Audio.Media.IS_PENDING, 0);
                        resolver.update(inserted, newSongDetails, null, null);
                        contentUri = inserted;
                    } catch (Throwable ignore) {
                    }
                    return contentUri;
                } else {
                    // Before Android 10 the row is registered by its path alone, and the result of
                    // insert is returned directly.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Media.DATA, filePath);
                    return cntxt.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            values);
                }
            } else {
                return null;
            }
        }
    }


    /**
     * Runs the load off the main thread, then hands rendering to loadlist in onPostExecute on the
     * main thread.
     */
    private class AsyncGetData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strMethod) {
            // requireContext and requireActivity throw IllegalStateException once the fragment is
            // detached. That is logged and the task still returns, so onPostExecute works with
            // whatever audios already holds.
            try {
            // Section 2 is the device-wide list, built directly on this worker thread.
            if (pageViewModel.getIndex() == 2) {
                audios = getAllAudioFromDevice();
            } else {
                // The ringtone/notification lists are loaded by Noti_Selected
                if(mode==2)
                {
                    // Mode 2 asks for notification sounds; the intent carries only the type, and
                    // the receiver runs the RingtoneManager query on the main thread.
                    Intent intent = new Intent("MohasebeAudioReciver");
                    intent.putExtra("type","noti");
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                }
                else
                {
                    // Every mode other than 2 asks for ringtones.
                    Intent intent = new Intent("MohasebeAudioReciver");
                    intent.putExtra("type","ring");
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                }
            }
            } catch (IllegalStateException e) {
                Log.e("AudioPicker", "Fragment detached while loading", e);
            }
            return "finished";
        }

        @Override
        protected void onPostExecute(String integer) {
            super.onPostExecute(integer);
            try {
                loadlist();

            } catch (Throwable e) {
                Log.e("AudioPicker", "loadlist failed", e);
                emptyTaskMessage.setVisibility(View.VISIBLE);
                alarmsList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

    }

    /**
     * Sorts audios by title ignoring case, with null titles treated as empty so they sort first,
     * then installs a new adapter and click handler. An empty list shows the empty message
     * instead, and in both cases the spinner is hidden at the end.
     */
    public void loadlist() {
        if (audios.size() > 0) {
            Collections.sort(audios, new Comparator<AudioModel>() {
                @Override
                public int compare(AudioModel t, AudioModel t1) {
                    String a = t.getaTitle() == null ? "" : t.getaTitle();
                    String b = t1.getaTitle() == null ? "" : t1.getaTitle();
                    return a.compareToIgnoreCase(b);
                }
            });
            adapter = new AudioListAdapter(requireActivity(), audios, emptyTaskMessage, alarmsList);
            emptyTaskMessage.setVisibility(View.GONE);
            alarmsList.setVisibility(View.VISIBLE);
            alarmsList.setAdapter(adapter);
            alarmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
                {
                    AudioListAdapter adapter = (AudioListAdapter) parent.getAdapter();
                    if (null != adapter) {
                        AudioModel item = adapter.filteredlistArray.get(position);
                        if (null != item) {
                            Log.e("select", "" + item.getaTitle());
                            // A MediaStore URI for the item's file path is preferred; when none is
                            // found or created, the URI recorded while the list was built is used
                            // instead.
                            Uri newuri = getAudioContentUri(requireContext(), new File(item.getaPath()));
                            if(newuri==null)
                            {
                                newuri=item.getaUri();
                            }
                            Log.e("ringtonepicker", "1-> " + newuri.toString());
                            // The choice is handed back through AudioPicker's static fields before
                            // the back press leaves the screen.
                            AudioPicker.resultPath = item.getaPath();
                            Log.e("ringtonepicker", "path-> " + newuri);
                            AudioPicker.resultUri = newuri;
                            requireActivity().onBackPressed();
                        }
                    }
                }

            });
        } else {
            emptyTaskMessage.setVisibility(View.VISIBLE);
            alarmsList.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds the section-2 list: the two bundled raw sounds first, then every row of the external
     * audio MediaStore. Metadata failures on the bundled sounds are swallowed: a failure on the
     * first skips both, and a failure on the second keeps only the first. The MediaStore part runs
     * in either case.
     */
    public List<AudioModel> getAllAudioFromDevice() {
        List<AudioModel> tempAudioList = new ArrayList<>();
        try {
            AudioModel audioModel = new AudioModel();
            Uri myUri = Uri.parse("android.resource://ir.cydavio.mohasebe/raw/sound0");
            MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
            metaRetriver.setDataSource(getContext(), myUri);

            String title =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

            String artist =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String length =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The title fills both name and title; extractMetadata returns null for an absent key,
            // and the sort in loadlist treats a null title as empty.
            audioModel.setaName(title);
            audioModel.setaArtist(artist);
            audioModel.setaPath("android.resource://ir.cydavio.mohasebe/raw/sound0");
            audioModel.setaUri(myUri);
            audioModel.setaTitle(title);
            audioModel.setaDuration(length);
            tempAudioList.add(audioModel);

            audioModel = new AudioModel();
            myUri = Uri.parse("android.resource://ir.cydavio.mohasebe/raw/notification");
            metaRetriver.setDataSource(getContext(), myUri);

            title =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

            artist =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            length =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            audioModel.setaName(title);
            audioModel.setaArtist(artist);
            audioModel.setaPath("android.resource://ir.cydavio.mohasebe/raw/notification");
            audioModel.setaUri(myUri);
            audioModel.setaTitle(title);
            audioModel.setaDuration(length);
            tempAudioList.add(audioModel);
            metaRetriver.release();

        } catch (Throwable ignore) {
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection;
        // Column 1 is DURATION from API 29 on but ALBUM_ID before it, so the cursor's duration is
        // only read on API 29 and above, and older devices measure it through setduration.
        if (Build.VERSION.SDK_INT >= 29) {
            projection = new String[]{
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.Audio.AudioColumns.ARTIST,
                    MediaStore.Audio.AudioColumns.TITLE
            };
        } else {
            projection = new String[]{
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.ArtistColumns.ARTIST,
                    MediaStore.Audio.AudioColumns.TITLE
            };
        }
        Cursor c = requireActivity().getContentResolver().query(uri, projection, null, null, null);

        if (c != null) {
            while (c.moveToNext()) {
                AudioModel audioModel = new AudioModel();
                // Columns are read by position in projection order: 0 path, 2 artist, 3 title.
                String path = c.getString(0);
                String artist = c.getString(2);
                String title = c.getString(3);
                // The name is the part after the last slash, so "/storage/Music/song.mp3" gives
                // "song.mp3"; a path without a slash is kept whole because lastIndexOf returns -1.
                String name = path.substring(path.lastIndexOf("/") + 1);
                audioModel.setaName(name);
                audioModel.setaArtist(artist);
                audioModel.setaPath(path);
                audioModel.setaTitle(title);
                if (Build.VERSION.SDK_INT >= 29) {
                    String length = c.getString(1);
                    // A missing, empty, zero, negative or non-numeric duration falls back to
                    // reading the file's metadata. For example, "0" and "abc" both go to
                    // setduration, while "183000" is stored as is.
                    if (length == null || length.isEmpty() || length.equals("0")) {
                        setduration(audioModel);
                    } else {
                        try {
                            if (Integer.parseInt(length) > 0) {
                                audioModel.setaDuration(length);
                            } else {
                                setduration(audioModel);
                            }
                        } catch (Throwable ignore) {
                            setduration(audioModel);
                        }
                    }
                } else
                    setduration(audioModel);
                tempAudioList.add(audioModel);
            }
            c.close();
        }
        return tempAudioList;
    }

    /**
     * Lists system notification sounds from RingtoneManager's cursor, whose columns 0, 1 and 2 are
     * the id, title and base URI. Each item URI is the base plus "/" plus the id, so base
     * ".../audio/media" with id "7" gives ".../audio/media/7". Name and artist are left empty, and
     * the path is null when getRealPathFromURI cannot resolve it.
     */
    public List<AudioModel> getNotificationSounds() {
        List<AudioModel> tempAudioList = new ArrayList<>();
        RingtoneManager ringtoneMgr = new RingtoneManager(requireContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor alarmsCursor = ringtoneMgr.getCursor();
        while (null != alarmsCursor && alarmsCursor.moveToNext()) {
            String id = alarmsCursor.getString(0);
            String uri = alarmsCursor.getString(2);
            String title = alarmsCursor.getString(1);
            Uri uri2 = Uri.parse(uri + "/" + id);
            String path = getRealPathFromURI(requireContext(), uri2);
            AudioModel audioModel = new AudioModel();
            audioModel.setaName("");
            audioModel.setaArtist("");
            audioModel.setaPath(path);
            audioModel.setaUri(uri2);
            audioModel.setaTitle(title);
            setduration(audioModel);
            tempAudioList.add(audioModel);
        }
        return tempAudioList;
    }

    /**
     * Works like getNotificationSounds but for ringtones, and the loop also stops once the cursor
     * is closed.
     */
    public List<AudioModel> getRingtoneSounds() {
        RingtoneManager ringtoneMgr = new RingtoneManager(requireContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor alarmsCursor = ringtoneMgr.getCursor();
        List<AudioModel> tempAudioList = new ArrayList<>();
        while (null != alarmsCursor && !alarmsCursor.isClosed() && alarmsCursor.moveToNext()) {
            String id = alarmsCursor.getString(0);
            String uri = alarmsCursor.getString(2);
            String title = alarmsCursor.getString(1);
            Uri uri2 = Uri.parse(uri + "/" + id);
            String path = getRealPathFromURI(requireContext(), uri2);
            AudioModel audioModel = new AudioModel();
            audioModel.setaName("");
            audioModel.setaArtist("");
            audioModel.setaPath(path);
            audioModel.setaUri(uri2);
            audioModel.setaTitle(title);
            setduration(audioModel);
            tempAudioList.add(audioModel);
        }
        return tempAudioList;
    }

    /**
     * Measures duration by opening aPath as a URI. Any exception, including one from a null path,
     * is printed and leaves the previous duration in place, and the retriever is released in every
     * case.
     */
    private void setduration(AudioModel audioModel) {
        String length = "";
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            Uri myUri = Uri.parse(audioModel.getaPath());
            metaRetriver.setDataSource(requireContext(), myUri);
            length =
                    metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            audioModel.setaDuration(length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metaRetriver.release();
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Reads the DATA column of the first row for a content URI. A null cursor, an empty result or
     * a missing column ends in the catch and returns null, and any cursor that was opened is
     * closed either way.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("TAG", "getRealPathFromURI Exception : " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
