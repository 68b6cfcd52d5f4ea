/*
 * Asks for a new playlist name. The Save button is enabled and shown in blue only while the text
 * field is non-empty. On Save, the trimmed name is checked with MusicDatabase.playlistExists; an
 * unused name goes to the NameCallback and the dialog closes, while a used name shows a toast and
 * the dialog stays open. Cancel passes the literal "cancel" to the callback. setListener must be
 * called before either button is clicked, since onClick calls the listener directly.
 */
package com.music.asus.zenfone.zenui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenphone.zenui.R;

public class AddPlaylistDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the toasts and the database lookup in onClick.
     */
    Context context;
    private TextView cancelButton;
    private TextView saveButton;
    private EditText nameEdit;
    private NameCallback listener;

    public AddPlaylistDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_playlist);
        initViews();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edt_dialog_add_playlist__name);
        cancelButton = (TextView) findViewById(R.id.btn_dialog_add_playlist__cancel);
        cancelButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.btn_dialog_add_playlist__save);
        saveButton.setOnClickListener(this);
        // The watcher fires only on edits, so Save's state before the first keystroke comes from
        // the layout.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This tests the raw text, so text made only of spaces enables Save; onClick trims
                // it and shows the empty-name toast instead.
                if (!String.valueOf(s).equals("")) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(Color.BLUE);

                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListener(NameCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_add_playlist__cancel:
                // Callers can tell a cancel from a save only by this literal string.
                listener.onNameChosen("cancel");
                dismiss();
                break;
            case R.id.btn_dialog_add_playlist__save:
                if (nameEdit.getText().toString().trim().length() != 0) {
                    // The trimmed name is what gets checked, so " Rock " is compared as "Rock".
                    if (MusicDatabase.playlistExists(context, nameEdit.getText().toString().trim())) {
                        Toast.makeText(context, "This name already exists", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onNameChosen(nameEdit.getText().toString().trim());
                        dismiss();
                    }
                } else {
                    Toast.makeText(context, "Playlist names is empty", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
