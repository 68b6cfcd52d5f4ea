package com.music.asus.zenfone.zenui.screens;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * "Yes" on the rating dialog: closes the dialog and opens the app's store page.
 */
class MenuDismissClickListener implements SweetAlertDialog.OnSweetClickListener {

    final MenuActivity activity;
    final SweetAlertDialog dialog;

    MenuDismissClickListener(MenuActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
        activity.openMarketPage();
    }
}
