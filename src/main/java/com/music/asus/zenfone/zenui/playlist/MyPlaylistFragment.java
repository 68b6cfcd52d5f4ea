/*
 * Shows saved playlists from MusicDatabase in a RecyclerView and manages a delete mode.
 * onCreateView binds views, then loads playlists into a PlaylistAdapter whose clicks go to
 * PlaylistItemClickListener. That listener and SongPickResultListener read and replace the
 * package-private adapter, playlists and listener fields. The add button starts a chain of
 * AddPlaylistDialog, CreatePlaylistResultListener, SongToPlaylistDialog and
 * SongPickResultListener, which saves the playlist and refreshes the list. The option button opens
 * a popup whose delete item enters selection mode, and while in that mode the same button leaves
 * it.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.adapter.PlaylistAdapter;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.dialog.AddPlaylistDialog;
import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

/**
 * Lists saved playlists. New ones are created through a chain of two dialogs. A long press deletes
 * one, and selection mode sets every item's delete flag.
 */
public class MyPlaylistFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Static, so it outlives this fragment instance. PlaylistItemClickListener sets it to the
     * clicked playlist's name before notifying the listener.
     */
    public static String currentPlaylistName = "";
    private RecyclerView recyclerView;
    private String searchText = "";
    private ImageView addButton;
    private ImageView optionButton;
    /**
     * Decides what the option button does on click; enterSelectionMode and exitSelectionMode keep
     * it in step with the button's icon.
     */
    private Boolean selectionMode = false;
    private LinearLayout menuLayout;
    private com.c.a.e slidingMenu;
    PlaylistAdapter adapter;
    ArrayList<Session> playlists;
    /**
     * Null until setListener is called; PlaylistItemClickListener calls it on every item click
     * without a check, so the host must set it first.
     */
    SelectionChangeListener listener;

    /**
     * Needs recyclerView, so it runs only after bindViews. playlists is the same list object given
     * to the adapter, so flag changes on its items show after notifyDataSetChanged.
     */
    private void setUpAdapter() {
        adapter = new PlaylistAdapter(getActivity());
        playlists = MusicDatabase.loadPlaylists(getActivity());
        adapter.setItems(playlists);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PlaylistItemClickListener(this));
    }


    /**
     * pos must be a valid index into playlists. The list is reloaded from the database rather than
     * edited in place, so playlists and the adapter always match storage.
     */
    void removePlaylist(int pos) {
        Session playlist = playlists.get(pos);
        MusicDatabase.removePlaylist(getActivity(), playlist);
        playlists = MusicDatabase.loadPlaylists(getActivity());
        // Every reloaded item gets its delete flag set, whether the removal came from selection
        // mode or from a plain long press.
        for (int i = 0; i < playlists.size(); i++) {
            playlists.get(i).setDeleteShown(true);
        }
        adapter.setItems(playlists);
        adapter.notifyDataSetChanged();

        // Once the last playlist is gone, selection mode is left so the option button shows its
        // normal icon again.
        if (playlists.size() == 0) {
            exitSelectionMode();
        }
    }

    private void bindViews() {
        // The cast requires the hosting activity to be a MenuActivity; any other host throws
        // ClassCastException here.
        slidingMenu = ((MenuActivity) getActivity()).getSlidingMenu();
        menuLayout = (LinearLayout) rootView.findViewById(R.id.lnl_my_playlist__layout_menu);
        addButton = (ImageView) rootView.findViewById(R.id.imv_my_playlist__add);
        optionButton = (ImageView) rootView.findViewById(R.id.imv_my_playlist__option);
        menuLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_my_playlist);

        LinearLayoutManager lnm = new LinearLayoutManager(getActivity());
        lnm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lnm);
    }

    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), optionButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.playlist_popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuClickListener(this));
        popupMenu.show();
    }

    final void enterSelectionMode() {
        // With no playlists there is nothing to mark, so a toast is shown and the mode and icon
        // stay unchanged.
        if (playlists.size() == 0) {
            Toast.makeText(getActivity(), "No have data", Toast.LENGTH_SHORT).show();
            return;
        }

        selectionMode = true;
        optionButton.setImageResource(R.drawable.ic_done);
        for (int i = 0; i < playlists.size(); i++) {
            playlists.get(i).setDeleteShown(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Also called after a playlist is created and after the last one is deleted; on an empty list
     * the loop simply does nothing.
     */
    final void exitSelectionMode() {
        selectionMode = false;
        optionButton.setImageResource(R.drawable.ic_option);
        for (int i = 0; i < playlists.size(); i++) {
            playlists.get(i).setDeleteShown(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(SelectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_my_playlist__layout_menu:
                slidingMenu.a(0);
                break;
            case R.id.imv_my_playlist__add:
                AddPlaylistDialog addPlaylistDialog = new AddPlaylistDialog(getActivity());
                addPlaylistDialog.show();
                addPlaylistDialog.setListener(new CreatePlaylistResultListener(this));
                break;
            case R.id.imv_my_playlist__option:
                // In selection mode the option button shows a done icon and a tap leaves the mode;
                // otherwise a tap opens the popup.
                if (selectionMode) {
                    exitSelectionMode();
                }
                else {
                    showPopupMenu();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_control_my_playlist, container, false);
        // bindViews must come first because setUpAdapter uses recyclerView.
        bindViews();
        setUpAdapter();
        return rootView;
    }
}
