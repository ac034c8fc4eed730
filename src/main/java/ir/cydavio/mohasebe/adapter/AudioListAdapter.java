/*
 * Binds a list of audio items to rows with a play/pause button, and supports text filtering and
 * fast-scroll sections. The adapter keeps the original list and a filtered list. The filter builds
 * its matches off the UI thread, then publishResults swaps them in, rebuilds the section index and
 * refreshes the list, or shows the empty message instead. Playback goes through the static
 * MediaPlayer on AudioPicker, which all rows share. The static playingAudio and playingbtPlay
 * remember the current item and button so that starting another track can reset the old button,
 * and each item's isPlaying flag mirrors the icon it shows.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.AudioPicker;
import ir.cydavio.mohasebe.activities.ui.audiopicker.PlaceholderFragment;
import ir.cydavio.mohasebe.model.AudioModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioListAdapter extends ArrayAdapter<AudioModel> implements Filterable, SectionIndexer {


    /**
     * Shown in place of the list when a filter matches nothing; publishResults toggles it against
     * listView.
     */
    private final TextView emptyTaskMessage;
    /**
     * Unfiltered items that every search starts from; filtering never modifies this list.
     */
    List<AudioModel> orgList;
    /**
     * Items currently displayed; it starts as the same list object as orgList and is later
     * replaced by the filter's result list.
     */
    public List<AudioModel> filteredlistArray;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private Filter mFilter;
    /**
     * First characters of each section in list order, as returned by getSections.
     */
    private Object[] mSections;
    private static class ViewHolder {
        public MaterialButton btPlay;
        public TextView tvTitle;
        public TextView tvArtist;
        public TextView tvDuration;
        public LinearLayout llAudio;
    }

    /**
     * Maps a section index to the first list position of that section.
     */
    private int[] mPositionsIndexedBySection;
    /**
     * Maps each list position to the section it falls in; same length as filteredlistArray.
     */
    private int[] mSectionsIndexedByPosition;
    private final ListView listView;
    private PlaceholderFragment fragment;
    /**
     * Static, so they are shared by every adapter instance and survive row rebinding; they point
     * at the item and button of the last track started, which play resets when a new one starts.
     */
    private static AudioModel playingAudio = null;
    private static MaterialButton playingbtPlay = null;

    public AudioListAdapter(Context context, List<AudioModel> _listArray,
                           TextView tvEmptyTaskMessage, ListView listView) {
        super(context, R.layout.list_audio, _listArray);
        this.emptyTaskMessage = tvEmptyTaskMessage;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.orgList = _listArray;
        this.filteredlistArray = _listArray;
        this.listView = listView;
        this.fragment = fragment;
        // Sections are built only for a non-empty list; with an empty list the index arrays stay
        // null.
        if (_listArray.size() > 0) setupSections();

    }

    /**
     * Groups consecutive items by the first character of their title. Example with titles Apple,
     * Avocado, Banana: sections A and B, positions by section [0, 2], sections by position [0, 0,
     * 1]. The comparison is case-sensitive and only against the previous section, so Apple,
     * Banana, Apricot yields three sections A, B, A.
     */
    private void setupSections() {
        Log.d("sections", "run");
        List<String> sectionList = new ArrayList<String>();

        mSectionsIndexedByPosition = new int[filteredlistArray.size()];
        // we allocate the positions array the same size as the sections one
        // in order to avoid unnecessary array copies when resizing
        mPositionsIndexedBySection = new int[filteredlistArray.size()];
        // Sentinel that differs from any ordinary first character, so the first non-empty title
        // always opens section 0.
        String currentLetter = "\0";
        int currentIndex = 0;

        for (int i = 0; i < filteredlistArray.size(); i++) {
            AudioModel element = filteredlistArray.get(i);
            // An empty title never opens a section; its position takes the current section index,
            // which is 0 if no section has opened yet.
            if (element.getaTitle() != null && !element.getaTitle().isEmpty() && currentLetter.charAt(0) != element.getaTitle().charAt(0)) {
                // new letter
                currentLetter = element.getaTitle().substring(0, 1);
                currentIndex = sectionList.size();
                sectionList.add(currentLetter);
                mPositionsIndexedBySection[currentIndex] = i;
            }

            mSectionsIndexedByPosition[i] = currentIndex;
        }

        mSections = sectionList.toArray();
        // Compacting positions array to remove unused indices
        mPositionsIndexedBySection = Arrays.copyOf(mPositionsIndexedBySection, mSections.length);
    }

    /**
     * Used by the fast scroller; sectionIndex must be below getSections().length.
     */
    public int getPositionForSection(int sectionIndex) {
        return mPositionsIndexedBySection[sectionIndex];
    }

    public int getSectionForPosition(int position) {
        return mSectionsIndexedByPosition[position];
    }


    @Override
    public int getCount() {
        return filteredlistArray.size();
    }

    @Override
    public AudioModel getItem(int position) {
        return filteredlistArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled row and the ViewHolder stored in its tag when one is passed in, so
     * findViewById runs only when a row is first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioListAdapter.ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_audio, parent, false);
            holder = new AudioListAdapter.ViewHolder();
            holder.btPlay = (MaterialButton) convertView.findViewById(R.id.btPlay);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvArtist = (TextView) convertView.findViewById(R.id.tvArtist);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);
            holder.llAudio = (LinearLayout) convertView.findViewById(R.id.llAudio);
            convertView.setTag(holder);
        } else {
            holder = (AudioListAdapter.ViewHolder) convertView.getTag();

        }

        AudioModel m = filteredlistArray.get(position);
        if (m != null) {

            holder.tvTitle.setText(m.getaTitle());
            holder.tvArtist.setText(m.getaArtist());
            holder.tvDuration.setText(m.getaDuration());

            // The icon comes from the item's own isPlaying flag, so a recycled row shows the state
            // of the item it now displays.
            setPlayicon(m, holder.btPlay, m.isPlaying);
            ViewHolder finalHolder = holder;
            // The listener is replaced on every bind because a recycled button would otherwise
            // still act on the item it showed before.
            holder.btPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("play", "" + m.getaTitle());
                    Uri uri = Uri.parse(m.getaPath());



                    // A tap on the playing item pauses the shared player. Any other tap, including
                    // one on a paused item, goes through play, which builds a new player and
                    // starts that item from the beginning.
                    if (m.isPlaying && AudioPicker.mPlayer.isPlaying()) {
                        AudioPicker.mPlayer.pause();
                    } else {
                        try {

                            play(m, finalHolder.btPlay, uri);
                            // Recorded only after play succeeds, so after an IOException the
                            // earlier item stays the one that play will stop next time.
                            playingAudio = m;
                            playingbtPlay = finalHolder.btPlay;

                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                    // Reads the player's real state afterwards, so the icon shows pause only if
                    // playback actually started or is still running.
                    setPlayicon(m, finalHolder.btPlay,AudioPicker.mPlayer.isPlaying());
                }
            });

        }

        return convertView;
    }

    /**
     * Keeps the icon and the item's isPlaying flag in step: true shows the pause icon, false the
     * play icon.
     */
    private void setPlayicon(AudioModel m, MaterialButton btPlay, boolean b) {
        if (b) btPlay.setIconResource(R.drawable.ic_pause);
        else btPlay.setIconResource(R.drawable.ic_play);

        m.isPlaying = b;
    }

    /**
     * Stops the track that is playing, resetting its button through the static fields, then builds
     * a fresh player for the uri. prepare runs synchronously and throws IOException for a source
     * it cannot open, before start is reached.
     */
    private void play(AudioModel m, MaterialButton btPlay, Uri uri) throws IOException {

        if (AudioPicker.mPlayer !=null && AudioPicker.mPlayer.isPlaying()) {
            stopMediaPlayer(playingAudio, playingbtPlay);
        }
        if (AudioPicker.mPlayer != null) {
            AudioPicker.mPlayer.release();
        }

        AudioPicker.mPlayer = new MediaPlayer();
        AudioPicker.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AudioPicker.mPlayer.setDataSource(mContext, uri);

        AudioPicker.mPlayer.prepare();
        AudioPicker.mPlayer.setLooping(false);

        // When the track ends on its own, the captured item and button switch back to the play
        // icon.
        AudioPicker.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayicon(m,btPlay,false);
            }
        });
        AudioPicker.mPlayer.start();
    }

    /**
     * Any exception thrown while stopping is swallowed; the icon is reset only when the player was
     * actually playing.
     */
    private void stopMediaPlayer(AudioModel m, MaterialButton btPlay) {
        try {
            if (AudioPicker.mPlayer !=null && AudioPicker.mPlayer.isPlaying()) {
                AudioPicker.mPlayer.stop();
                setPlayicon(m,btPlay,false);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every call returns the same filter instance.
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String prefix = constraint.toString();
            FilterResults filterResults = new FilterResults();
            if (constraint.length() == 0) {
                ArrayList list = new ArrayList<AudioModel>(orgList);
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                ArrayList<AudioModel> nlist = new ArrayList<AudioModel>();
                for (int i = 0; i < orgList.size(); i++) {
                    AudioModel task = orgList.get(i);
                    if (containsIgnoreCase(task.getaTitle(), prefix) ||
                            containsIgnoreCase(task.getaArtist(), prefix) ||
                            containsIgnoreCase(task.getaName(), prefix)) {
                        nlist.add(task);
                    }
                }

                filterResults.values = nlist;
                filterResults.count = nlist.size();

            }
            return filterResults;
        }

        /**
         * Tries every start offset from the last possible one down to 0. Example: str Hello and
         * searchStr LL give length 2 and offsets 3, 2, 1, 0, and regionMatches succeeds at 2. A
         * str shorter than searchStr skips the loop and returns false.
         */
        public boolean containsIgnoreCase(String str, String searchStr) {
            if (str == null || searchStr == null) return false;

            final int length = searchStr.length();
            if (length == 0)
                return true;

            for (int i = str.length() - length; i >= 0; i--) {
                if (str.regionMatches(true, i, searchStr, 0, length))
                    return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                emptyTaskMessage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                filteredlistArray = (ArrayList<AudioModel>) results.values;   // has the filtered values
                setupSections();
                notifyDataSetChanged();// notifies the data with new filtered values
            }
            else {
                emptyTaskMessage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }
}
