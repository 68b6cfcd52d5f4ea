/*
 * Shows a short toast and cancels the one shown last, so rapid calls replace each other instead of
 * queueing. It builds each toast from the application context and keeps the newest one in a static
 * field.
 */
package com.music.asus.zenfone.zenui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Utility class for toast.
 */
public class ToastUtil {

  private static Toast lastToast;

  public static void showToast(Context context, String text) {
    if (lastToast != null) {
      lastToast.cancel();
    } else {
      lastToast = new Toast(context);
    }

    lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    lastToast.show();

  }
}
