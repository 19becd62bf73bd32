/*
 * Lists the audio files kept in the app's external Downloads/MP3 folder and lets the user open,
 * delete or download them. Tapping an entry offers apps that handle audio. A long press asks for
 * confirmation, deletes the file and refreshes the list. When a network is active, the download
 * button hands the audio address, the date-text address, the button and the list to DownloadTask.
 * ShowFiles rebuilds the list from the folder at start and after each delete.
 */
package com.ralradex.vide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class PaoDoPaiActivity extends AppCompatActivity {

    Button btnDownload;
    ListView list;
    ArrayList<String> array;
    /**
     * Set on each long press and read by the dialog's "Sim" handler; a second long press before
     * answering replaces the target.
     */
    private File fileDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pao_do_pai);

        setTitle("Pão do Pai");

        String htmlText = getString(R.string.paodopai);
        WebView myWebView = (WebView) findViewById(R.id.webVw1);
        myWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

        myWebView.setBackgroundColor(Color.TRANSPARENT);

        list = (ListView)findViewById(R.id.lstVw);
        btnDownload = (Button)findViewById(R.id.btnDownload);

        ShowFiles();

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // List entries are bare file names, so the full path is rebuilt from the MP3
                // folder each time.
                final String mp3File = list.getItemAtPosition(position).toString();
                File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                fileDelete = new File(path, "MP3" + "/" + mp3File);

                AlertDialog.Builder builder = new AlertDialog.Builder(PaoDoPaiActivity.this);

                builder.setTitle(mp3File);
                builder.setMessage("Deseja apagar este arquivo?");

                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PaoDoPaiActivity.this, "arquivo apagado", Toast.LENGTH_SHORT).show();
                        // ShowFiles then re-reads the folder, so the list shows what is actually
                        // left on disk.
                        fileDelete.delete();
                        ShowFiles();

                    }
                });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alerta = builder.create();
                alerta.show();
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mp3File = list.getItemAtPosition(position).toString();
                File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(path, "MP3" + "/" + mp3File);
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                startActivity(Intent.createChooser(shareIntent, "Abrir com"));
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String urlFile = "https://drive.google.com/uc?export=download&id=PAO_DO_PAI_AUDIO_FILE_ID";
                final String linkTxt = "https://drive.google.com/uc?export=download&id=PAO_DO_PAI_DATE_FILE_ID";
                // Offline, no task is created; only the toast appears.
                if (isConnectingToInternet()) {
                    // Task to download files
                    new DownloadTask(PaoDoPaiActivity.this, btnDownload, list, urlFile, linkTxt);
                } else {
                    Toast.makeText(PaoDoPaiActivity.this, "Oops!! There is no internet connection. Please enable internet connection and try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivity
                .getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected())
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * listFiles returns null when the folder is missing or unreadable, which gives an empty list;
     * its order is not sorted.
     */
    private void ShowFiles(){
        File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File directory = new File(path, "MP3");

        File[] files = directory.listFiles();
        array = new ArrayList<String>();
        if (files != null) {
            for (int i = 0; i < files.length; i++)
            {
                array.add(files[i].getName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
