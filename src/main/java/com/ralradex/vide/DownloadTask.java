package com.ralradex.vide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads one MP3 per instance into the app's external Downloads/MP3 folder, names it by date
 * text fetched from linkTxt, then refreshes listView.
 */
public class DownloadTask {
    private static final String TAG = "Download Task";
    private Context context;

    private Button buttonText;
    private ListView listView;
    private String downloadUrl = "", downloadFileName = "";
    private String linkTxt = "";
    private ArrayList<String> fileNames;

    public DownloadTask(Context context, Button buttonText, ListView listView, String downloadUrl, String linkTxt) {

        this.context = context;
        this.buttonText = buttonText;
        this.downloadUrl = downloadUrl;
        this.listView = listView;
        this.linkTxt = linkTxt;
        downloadFileName = "paodopai.mp3";//Base file name, prefixed later with the date read from linkTxt
        // The download starts from the constructor, so each new instance issues its own requests;
        // AsyncTask allows execute() only once per task object.
        new DownloadingTask().execute();
    }

    /**
     * Lists every file name in Downloads/MP3. Called only after a successful download, when that
     * folder exists; listFiles returns null for a missing folder.
     */
    private void ShowFiles() {

        File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(path, "MP3");
        File[] files = dir.listFiles();
        fileNames = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            fileNames.add(files[i].getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, fileNames);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File mp3Storage = null;
        File outputFile = null;
        int statusDownload;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays disabled until onPostExecute, so a second tap cannot start an overlapping
            // download.
            buttonText.setEnabled(false);
            buttonText.setText(R.string.downloadStarted);//Set Button Text when download started
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // statusDownload is 1 for failed, 2 for downloaded and 3 for already present;
                // doInBackground always sets one of these before returning.
                switch (statusDownload) {
                    case 1:
                        buttonText.setText(R.string.downloadFailed);//If Download failed change button text
                        // The failure text stays for 1.5 s before the retry text replaces it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Allow the user to retry after a failed download
                                buttonText.setEnabled(true);
                                buttonText.setText(R.string.downloadAgain);
                            }
                        }, 1500);
                        break;
                    case 2:
                        buttonText.setEnabled(true);
                        buttonText.setText(R.string.downloadCompleted);//Change button text if download completed
                        ShowFiles();
                        break;
                    case 3:
                        buttonText.setEnabled(true);
                        buttonText.setText(R.string.download);//Reset button text if the file is already present
                        Toast.makeText(context, "Você já está com o último arquivo disponibilizado. ", Toast.LENGTH_LONG).show();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                //Change button text if exception occurs
                buttonText.setText(R.string.downloadFailed);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Change button text if exception occurs
                        buttonText.setEnabled(true);
                        buttonText.setText(R.string.downloadAgain);

                    }
                }, 3000);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String dateFile = GetNameFile(linkTxt);
                URL url = new URL(downloadUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are grtting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK or the date is missing then show Error
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK || dateFile.isEmpty()) {
                    statusDownload = 1;
                } else {
                    mp3Storage = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MP3");
                    if (!mp3Storage.exists()) {
                        mp3Storage.mkdir();//If File is not present create directory
                    }
                    // Example: if the linkTxt body starts with ten characters D, the name becomes
                    // D + "_paodopai.mp3". The prefix is added once because each instance runs one
                    // task.
                    downloadFileName = dateFile + "_" + downloadFileName;
                    outputFile = new File(mp3Storage, downloadFileName);//Create Output file in Main File
                    String storagePath = mp3Storage.getCanonicalPath() + File.separator;
                    // The date text comes from the network, so any name that resolves outside MP3,
                    // such as one containing "../", is rejected.
                    if (!outputFile.getCanonicalPath().startsWith(storagePath)) {
                        throw new IOException("Invalid file name: " + downloadFileName);
                    }
                    // Names are keyed by the date prefix, so an existing file means this date's
                    // audio is already saved and the response body is never read.
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();//Create New File if not present
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        InputStream is = null;
                        try {
                            is = c.getInputStream();//Get InputStream for connection
                            byte[] buffer = new byte[4048];//Set buffer type
                            int len;//init length
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);//Write new file
                            }
                            // Reached only after the whole stream has been copied without an
                            // exception.
                            statusDownload = 2;
                        } finally {
                            //Close all connection after doing task
                            fos.close();
                            if (is != null) {
                                is.close();
                            }
                            // A partial file would later pass for this date's audio
                            if (statusDownload != 2) {
                                outputFile.delete();
                            }
                        }
                    } else {
                        statusDownload = 3;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //Read exception if something went wrong
                outputFile = null;
                statusDownload = 1;
            }
            return null;
        }

        /**
         * Returns the bytes from a single read of up to 10, decoded with the platform default
         * charset, or "" on a non-OK response or error. One read may return fewer than 10 bytes.
         * An empty body gives count -1, which makes new String throw, so the catch leaves "".
         */
        private String GetNameFile(String linkTxt) {
            String dateFile = "";

            try {
                URL urlTxt = new URL(linkTxt);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) urlTxt.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are grtting data
                c.connect();//connect the URL Connection

                //Read the first 10 characters (the date) if the response is OK
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = c.getInputStream();
                    byte[] buffer = new byte[10];
                    int count = is.read(buffer, 0, 10);
                    dateFile = new String(buffer, 0, count);
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                //Read exception if something went wrong
                outputFile = null;
            }
            return dateFile;
        }
    }

}
