/*
 * Home screen: it shows the event image and three fixed tiles, and routes the navigation drawer
 * and two of the tiles to other activities. When a network is active, onCreate starts
 * GetImageTask. That task reads the short date text to decide whether a Pão do Pai notification is
 * due. It downloads the event image again into the app's external Downloads/IMG folder only when
 * the cached copy was not written today. It then decodes the image off the main thread and, on the
 * main thread, shows it and posts the notification if flagged. Offline, the cached image is shown,
 * or the bundled drawable if none was ever saved.
 */
package com.ralradex.vide;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MenuVideActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Event image source. GetImageTask downloads it into IMG/image1.jpg.
     */
    public static final String URLimg1 = "https://drive.google.com/uc?export=download&id=EVENT_IMAGE_FILE_ID";
    /**
     * Text whose first 10 bytes GetNameFile uses as the prefix of the expected MP3 name;
     * PaoDoPaiActivity's download button passes the same address to its task.
     */
    public static final String linkTxt = "https://drive.google.com/uc?export=download&id=PAO_DO_PAI_DATE_FILE_ID";
    /**
     * The offline path and GetImageTask share this name, so both read and write the same cached
     * file.
     */
    public static final String fileNameImage = "image1.jpg";

    /**
     * Looked up in onCreate before GetImageTask starts, so onPostExecute can always set the
     * downloaded bitmap on it.
     */
    ImageView imageEvento;
    /**
     * Written by GetImageTask.doInBackground and read afterwards in onPostExecute. If the MP3
     * folder does not exist, it keeps its initial false and no notification is posted.
     */
    private boolean showMessagePaoDoPai = false;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_vide);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("VIDE");

        context = getBaseContext();

        ImageView imageBondade = (ImageView) findViewById(R.id.imageBondade);
        imageEvento = (ImageView) findViewById(R.id.imageEvento);
        ImageView imageCelulas = (ImageView) findViewById(R.id.imageCelula);
        ImageView imageTrilho = (ImageView) findViewById(R.id.imageTrilho);

        getResources();

        // This only checks that an active network reports connected. A download can still fail;
        // getHttpConnection then logs it, and the task decodes whatever file is on disk, which may
        // give a null bitmap.
        if (isConnectingToInternet()) {
            GetImageTask task = new GetImageTask();
            // doInBackground runs on a worker thread and onPostExecute on the main thread; every
            // onCreate, for example after a rotation, starts a new task.
            task.execute(new String[] { URLimg1 });
        }
        else {
            // Offline: use the cached event image, or the bundled default
            File imageStorage = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "IMG");
            // mkdir creates only the IMG level under the app's Downloads folder; if it fails,
            // outputFile below simply does not exist and the bundled image is used.
            if (!imageStorage.exists()) {
                imageStorage.mkdir();
            }
            File outputFile = new File(imageStorage, fileNameImage);
            if (outputFile.exists()) {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution; 2 would halve each dimension.
                bmOptions.inSampleSize = 1;

                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath(), bmOptions);
                imageEvento.setImageBitmap(bitmap);
            }else{
                imageEvento.setImageResource(R.drawable.encontro);
            }
        }

        imageBondade.setImageResource(R.drawable.bondade);
        imageCelulas.setImageResource(R.drawable.celulas);
        imageTrilho.setImageResource(R.drawable.trilho);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        imageCelulas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuVideActivity.this, Celulas2Activity.class);
                startActivity(i);
            }
        });

        imageTrilho.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuVideActivity.this, CursosActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vide, menu);
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An id that matches no branch starts nothing, but the drawer is still closed and the item
        // reported as handled.
        int id = item.getItemId();

        if (id == R.id.nav_quemsomos) {
            Intent quemsomos = new Intent(this, QuemSomos.class);
            startActivity(quemsomos);
        } else if (id == R.id.nav_agenda) {
            Intent agenda = new Intent(this, AgendaActivity.class);
            startActivity(agenda);
        } else if (id == R.id.nav_celulas) {
            Intent celulas = new Intent(this, Celulas2Activity.class);
            startActivity(celulas);
        } else if (id == R.id.nav_paodopai) {
            Intent paodopai = new Intent(this, PaoDoPaiActivity.class);
            startActivity(paodopai);
        }
        else if (id == R.id.nav_contato) {
            Intent contato = new Intent(this, ContatoActivity.class);
            startActivity(contato);
        } else if (id == R.id.nav_cursos) {
            Intent cursos = new Intent(this, CursosActivity.class);
            startActivity(cursos);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Decodes a drawable resource at full size and wraps it in a drawable with a 50-pixel corner
     * radius, anti-aliased, before setting it on the view.
     */
    private void SetImageRounded(Resources res, ImageView imageFrame, int nameImage){
        float radius = 50.0f;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 1;
        Bitmap mBitmap = BitmapFactory.decodeResource(res, nameImage, bmOptions);
        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(
                res, mBitmap);
        mDrawable.setCornerRadius(radius);
        mDrawable.setAntiAlias(true);
        imageFrame.setImageDrawable(mDrawable);
        if (mBitmap != null)
            mBitmap.recycle();
    }

    /**
     * Same steps as the resource overload, but decodes from a file path; a missing or undecodable
     * file gives a null bitmap, which the check before recycle guards.
     */
    private void SetImageRounded(Resources res, ImageView imageFrame, String urlImage){
        float radius = 50.0f;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 1;
        Bitmap mBitmap = BitmapFactory.decodeFile(urlImage, bmOptions);
        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(
                res, mBitmap);
        mDrawable.setCornerRadius(radius);
        mDrawable.setAntiAlias(true);
        imageFrame.setImageDrawable(mDrawable);
        if (mBitmap != null)
            mBitmap.recycle();
    }

    /**
     * Tapping the notification opens PaoDoPaiActivity and dismisses it. The fixed id 0 means a
     * repeat call replaces the earlier notification instead of adding a second one.
     */
    private void addNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo1)
                        .setContentTitle("Nova mensagem")
                        .setContentText("Tem um novo Pão do Pai disponível!!")
                        .setAutoCancel(true);

        Intent notificationIntent = new Intent(this, PaoDoPaiActivity.class);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; request code 0 is the same on
        // every call.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The pattern alternates off and on durations in milliseconds: wait 150, vibrate 200, wait
        // 150, vibrate 200.
        builder.setVibrate(new long[] { 150, 200, 150, 200 });
        manager.notify(0, builder.build());
    }

    /**
     * Touches the outer activity's imageEvento and showMessagePaoDoPai. Its File fields are
     * reassigned on every run; the MP3 ones are set only when the MP3 folder exists.
     */
    private class GetImageTask extends AsyncTask<String, Void, Bitmap> {

        File imageStorage = null;
        File outputFile = null;
        File mp3Storage = null;
        File outputFileMp3 = null;


        @Override
        protected Bitmap doInBackground(String... urls) {

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 1;
            // When the MP3 folder exists, this becomes the fetched prefix, then "_", then this
            // base, which is the name the notification check looks for.
            String nameFile = "paodopai.mp3";

            // The folder is not created here, so until something else creates it the date text is
            // never fetched.
            mp3Storage = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MP3");

            // Notify when the current Pão do Pai audio has not been downloaded yet
            if (mp3Storage.exists()) {
                // A blocking network call on this worker thread; it returns an empty string for a
                // non-200 response or any failure, and an empty prefix suppresses the
                // notification.
                String dateFileTxt = GetNameFile(linkTxt);
                nameFile = dateFileTxt + "_" + nameFile;

                outputFileMp3 = new File(mp3Storage, nameFile);
                // No file under the current prefix means a newer audio is available; without a
                // prefix nothing is known. onPostExecute reads the flag.
                if (!dateFileTxt.isEmpty() && !outputFileMp3.exists()) {
                    showMessagePaoDoPai = true;
                } else {
                    showMessagePaoDoPai = false;
                }
            }


            imageStorage = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "IMG");
            if (!imageStorage.exists()) {
                imageStorage.mkdir();
            }
            outputFile = new File(imageStorage, fileNameImage);

            // Download the image again only if the cached one is not from today
            // A missing file has lastModified 0, which formats as the epoch day and never equals
            // today. That forces a download.
            Date lastModDate = new Date(outputFile.lastModified());
            // Both the file date and the current date are formatted in the device's default time
            // zone, so "today" means the local calendar day.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String dateFile = df.format(lastModDate);
            Calendar c = Calendar.getInstance();
            String dateNow = df.format(c.getTime());
            // Example: a file saved yesterday formats to a different day string, so each url is
            // downloaded. A file saved earlier today matches, so the download is skipped and the
            // cached file decoded.
            if (!dateFile.equals(dateNow)) {
                for (String url : urls) {
                    downloadImage(url);
                }
            }
            // Returns null when the file is absent or not a decodable image; onPostExecute passes
            // that straight to the view.
            return BitmapFactory.decodeFile(outputFile.getAbsolutePath(), bmOptions);
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the event image instead of keeping the placeholder.
            imageEvento.setImageBitmap(result);
            if (showMessagePaoDoPai){
                addNotification();
            }
        }

        /**
         * An IOException from building the URL or opening the connection is only logged, so
         * doInBackground still goes on to decode the cached file.
         */
        private void downloadImage(String URL) {
            try {
                getHttpConnection(URL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Streams the body into IMG/image1.jpg in 1 KB chunks, replacing the previous file; a copy
         * that breaks off is deleted. Non-200 responses leave the cached file as it was.
         */
        private void getHttpConnection(String urlString) throws IOException {
            HttpURLConnection httpConn = null;

            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();

            try {
                // For a scheme other than http or https this cast throws, and the catch below only
                // logs it.
                httpConn = (HttpURLConnection) conn;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = httpConn.getInputStream();

                    imageStorage = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "IMG");
                    if (!imageStorage.exists()) {
                        imageStorage.mkdir();
                    }
                    outputFile = new File(imageStorage, fileNameImage);
                    // createNewFile returns false if the file already exists, and FileOutputStream
                    // then truncates it before the copy.
                    outputFile.createNewFile();

                    FileOutputStream fos = null;
                    boolean complete = false;
                    try {
                        fos = new FileOutputStream(outputFile);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        complete = true;
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                        // The input stream is closed even when the copy fails, and before the
                        // outer finally disconnects the connection.
                        is.close();
                        // A partial image would be kept as today's and not fetched again
                        if (!complete) {
                            outputFile.delete();
                        }
                    }
                }

            } catch (Exception ex) {

                ex.printStackTrace();

            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }

        /**
         * Makes one read of up to 10 bytes, so a body that arrives in smaller pieces yields a
         * shorter prefix. Any exception, including a -1 read on an empty body reaching the String
         * constructor, ends in the catch and returns "".
         */
        private String GetNameFile(String linkTxt) {
            HttpURLConnection c=null;
            String dateFile = "";
            try
            {
                URL urlTxt = new URL(linkTxt);
                c = (HttpURLConnection) urlTxt.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = c.getInputStream();

                    // Read the date prefix (first 10 bytes)
                    final byte[] buffer = new byte[10];
                    int readBytes = is.read(buffer, 0, 10);

                    // Bytes are turned into text with the platform default charset.
                    dateFile = new String(buffer, 0, readBytes);
                    is.close();
                }

                if(c != null)
                {
                    c.disconnect();
                }

            } catch (Exception e) {
                e.printStackTrace();
                outputFile = null;
                if(c != null)
                {
                    c.disconnect();
                }
            }
            return  dateFile;
        }
    }

    /**
     * True only when there is an active network and it reports connected; a missing active network
     * counts as offline.
     */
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
}
