/*
 * Checks in the background whether a newer build of this app is published and, if so, offers to
 * open its store page. doInBackground sends a GET with the package name and installed version, and
 * returns the body, "error" for a non-200 status, or an empty string on failure. onPostExecute
 * runs on the UI thread, parses the JSON reply, copies its more_link into Carriage and compares
 * its version with the installed one. The listener reads the packageName and context set in the
 * constructor, so the task must be built with a Context that can show dialogs and start
 * activities.
 */
package com.garridex.photosketch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import com.garridex.setup.Constants;

public class Server extends AsyncTask<String, Void, String> {
    private int version;
    public int appVersionServer;
    Context context;
    private String packageName;

    public Server(Context context) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only a whole-number versionName parses: "12" gives 12, while "1.2" throws and leaves
            // -1, so any server version of 0 or more then triggers the update prompt.
            version = Integer.parseInt(pInfo.versionName);
        } catch (Exception e) {
            Log.i("APP_VERSION_EXCEPTION", e.toString());
            version = -1;
        }
        Log.i("APP_VERSION", "" + version);
        packageName = context.getPackageName();
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        String grabResponse = "";

        // The t timestamp makes each request URL differ from the previous one.
        String url_server = Constants.server + "app.php?id=" + packageName + "&v=" + version + "&t=" + System.currentTimeMillis();

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url_server);
        try {
            HttpResponse response = httpClient.execute(httpGet);

            InputStream iStream = null;

            HttpEntity httpEntity = response.getEntity();
            iStream = httpEntity.getContent();
            StatusLine statusLine = response.getStatusLine();
            // Any status line whose text contains 200 counts as success.
            if (statusLine.toString().contains("200")) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(iStream));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    grabResponse += line;
                }
            } else {
                grabResponse = "error";
            }

        } catch (Exception e) {
            // On an exception the result stays empty, which onPostExecute skips silently.
            e.printStackTrace();
        }
        return grabResponse;
    }

    @Override
    public void onPostExecute(String data) {

        if (!data.equals("error")) {
            if (!data.equals("")) {

                try {

                    JSONObject jObject = new JSONObject(data);

                    // A missing or non-integer version throws to the outer catch, so more_link and
                    // the update check are both skipped.
                    appVersionServer = Integer.parseInt(jObject.getString("version"));

                    try {
                        Carriage.more_link = jObject.getString("more_link");

                        Log.i("MORE_LINK", Carriage.more_link);
                    } catch (Exception e) {

                    }

                    // Strictly greater only: equal versions show nothing.
                    if (appVersionServer > version) {
                        showUpdateDialog();
                    }

                } catch (Exception e) {

                }
            }
        }
    }


    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("New update available");
        builder.setMessage("Please, update the aplication.").setPositiveButton("Yes", startDialogClickListener).setNegativeButton("No", startDialogClickListener).show();
    }

    DialogInterface.OnClickListener startDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Only Yes acts; No matches no case and just closes the dialog.
                case DialogInterface.BUTTON_POSITIVE:

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    context.startActivity(browserIntent);

                    break;

            }
        }
    };


}
