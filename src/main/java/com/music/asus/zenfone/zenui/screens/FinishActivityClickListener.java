package com.music.asus.zenfone.zenui.screens;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * "Later" on the rating dialog: closes the dialog and the app's menu screen.
 */
class FinishActivityClickListener implements SweetAlertDialog.OnSweetClickListener {

    final MenuActivity activity;
    final SweetAlertDialog dialog;

    FinishActivityClickListener(MenuActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
        activity.finish();
    }
}
