/*
 * Supplies a list with every song from SongQuery.loadAllSongs, grouped by the first character of
 * each title for sticky headers and fast-scroll sections. The constructor copies the titles into
 * an array, then derives the section start positions and their letters from it. getHeaderId,
 * getHeaderView and the SectionIndexer methods read only these arrays, while getView reads the
 * songs list. Sections come from runs of equal first characters, so they match alphabetical groups
 * only when the loaded list is ordered by title.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SongListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Parallel to songs: titles[i] is the title of songs.get(i). Every method that takes a first
     * character assumes each title is non-empty, or charAt(0) throws.
     */
    private String[] titles;

    /**
     * sectionStarts[k] is the position of the first song in section k, in increasing order;
     * sectionLetters[k] is that song's first character.
     */
    private int[] sectionStarts;
    private Character[] sectionLetters;

    final Context context;

    private LayoutInflater inflater;

    private ArrayList<MediaItem> songs;

    public SongListAdapter(Context context) {
        songs = SongQuery.loadAllSongs(context);
        this.context = context;

        inflater = LayoutInflater.from(context);

        titles = new String[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            titles[i] = songs.get(i).getTitle();
        }
        // computes the positions at which the letter sections start
        sectionStarts = computeSectionStarts();
        // Must run after computeSectionStarts, because it reads sectionStarts.
        sectionLetters = computeSectionLetters();
    }

    private int[] computeSectionStarts() {
        if (titles.length == 0) {
            return new int[0];
        }
        ArrayList<Integer> starts = new ArrayList<Integer>();
        // Example: titles [Apple, Avenue, Blue, Cat] give starts [0, 2, 3]. A first character that
        // comes back after a different one, as in [A.., B.., A..], starts a new section each time.
        char lastChar = titles[0].charAt(0);
        starts.add(0);
        for (int i = 1; i < titles.length; i++) {
            if (titles[i].charAt(0) != lastChar) {
                lastChar = titles[i].charAt(0);
                starts.add(i);
            }
        }
        // store in simple int array
        int[] startsArray = new int[starts.size()];
        for (int i = 0; i < starts.size(); i++)
            startsArray[i] = starts.get(i);
        return startsArray;
    }

    private Character[] computeSectionLetters() {
        Character[] letters = new Character[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            letters[i] = titles[sectionStarts[i]].charAt(0);
        }
        return letters;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;

        // Inflates and looks up views only for a fresh row; recycled rows carry their holder in
        // the tag.
        if (convertView == null) {
            holder = new SongViewHolder(this);
            convertView = inflater.inflate(R.layout.item_song, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.txv_item_song__name);
            holder.artist = (TextView) convertView.findViewById(R.id.txv_item_song__artist);
            holder.avatar = (ImageView) convertView.findViewById(R.id.imv_item_song__avatar);
            holder.option = (RelativeLayout) convertView.findViewById(R.id.rll_item_song__option);
            holder.line = (TextView) convertView.findViewById(R.id.txv_item_song_line);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        // The divider line is hidden on every bind, including for recycled rows.
        holder.line.setVisibility(View.GONE);
        holder.name.setText(songs.get(position).getTitle());
        holder.artist.setText(songs.get(position).getArtist());
        holder.name.setSelected(true);
        holder.artist.setSelected(true);
        // A new listener is made per bind so the option click reports this row's current position.
        holder.option.setOnClickListener(new SongOptionClickListener(this, position));
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionStarts.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped. With starts [0, 2, 3], section 5 gives 3 and section
        // -1 gives 0.
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first start that lies past position and returns the section before it. With
        // starts [0, 2, 3], position 1 stops at i = 1 and returns 0, and position 3 runs off the
        // end and returns 2. A negative position, or having no sections, gives -1.
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    /**
     * The id is the first character's code, so 'A' gives 65 and 'a' gives 97, and titles that
     * differ only in case get different headers.
     */
    @Override
    public long getHeaderId(int position) {
        // songs whose titles share a first letter share a header
        return titles[position].subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.background_header_item, parent, false);
            holder.header = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Uses the same first character as getHeaderId, so the header text always matches its id.
        CharSequence marker = titles[position].subSequence(0, 1);

        holder.header.setText(marker);
        return convertView;
    }
}
