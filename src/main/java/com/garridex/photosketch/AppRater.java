/*
 * Counts app launches in private shared preferences named after the package and, once a threshold
 * is reached, shows a dialog asking the user to rate the app unless they have opted out.
 * app_launched must run before showRateDialog, because it sets APP_PNAME, which the dialog uses
 * both as the preferences file name and in the store link. The persisted state is the "opens"
 * counter and the "dontask" flag.
 */
package com.garridex.photosketch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static String APP_PNAME = "";// Package Name 


    /**
     * With 2, the first two launches only increment "opens" (0 to 1, then 1 to 2), and the third
     * and later launches reach the prompt branch.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 2;// How many launches before prompt

    public static void app_launched(Context mContext) {

        APP_PNAME = mContext.getPackageName();
        SharedPreferences pref = mContext.getSharedPreferences(
                APP_PNAME, Context.MODE_PRIVATE);

        int opens = pref.getInt("opens", 0);
        int dontask = pref.getInt("dontask", 0);

        // Once opens reaches the threshold it stops being incremented and stays at 2, so each
        // later launch checks only the dontask flag.
        if (opens < LAUNCHES_UNTIL_PROMPT) {
            opens++;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("opens", opens);
            editor.commit();
        } else if (dontask != 1) {
            showRateDialog(mContext);
        }

    }

    public static void showRateDialog(final Context mContext) {
        final SharedPreferences pref = mContext.getSharedPreferences(
                APP_PNAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!");
        dialog.setPositiveButton("Rate",
                new DialogInterface.OnClickListener()  {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is committed before the store is opened, so no later prompt
                        // appears even when startActivity throws and the exception is ignored.
                        editor.putInt("dontask", 1);
                        editor.commit();
                        try {
                            mContext.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + APP_PNAME)));
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                    }
                });

        dialog.setNeutralButton("Don't Ask Again",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putInt("dontask", 1);
                        editor.commit();
                        dialog.cancel();


                    }
                });
        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // "Later" records nothing, so the dialog is shown again on the next launch.
                dialog.cancel();
            }
        });
        dialog.show();

    }

}
