/*
 * Shows the cookie notice dialog from the Constants filled by the settings request. The Constants
 * are read each time show is called. An OK button is always added, and a "Learn more" button is
 * added only when its flag is 1.
 */
package com.garridex.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The cookie notice, shown only when the server's settings turn it on.
 */
public class PolicyDialog {

    public static void show(final Context context) {
        // Any value other than exactly 1 shows nothing.
        if (Constants.show_cookie_dialog != 1) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // OK has no listener, so it only dismisses the dialog.
        builder.setMessage(Constants.cookie_message).setPositiveButton("OK", null);
        if (Constants.cookie_learn_more_button_show == 1) {
            builder.setNeutralButton("Learn more", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Needs a context that can start activities.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.cookie_link)));
                }
            });
        }
        builder.show();
    }
}
