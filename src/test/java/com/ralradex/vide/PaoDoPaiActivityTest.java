/*
 * Robolectric tests of the Pão do Pai screen. They cover the list of stored audio files, opening
 * and deleting them, and downloading the current audio, which is named after the date served by
 * the date file. The download tests check the button states and the duplicate, failed, broken-off
 * and offline cases. A local server answers Drive requests from a temporary folder. The AsyncTask
 * executor runs in line, so the button shows its in-progress state until the main looper is idled.
 */
package com.ralradex.vide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.DriveStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaoDoPaiActivityTest {

    @Rule
    public TemporaryFolder driveFolder = new TemporaryFolder();

    private DriveStandIn drive;
    private File mp3;

    @Before
    public void setUp() throws Exception {
        drive = DriveStandIn.start(driveFolder.getRoot());
        // There is no trailing newline here; the saved file is named 2018-03-05_paodopai.mp3 from
        // this date.
        Files.write(driveFolder.newFile("PAO_DO_PAI_DATE_FILE_ID").toPath(), "2018-03-05".getBytes());
        // The download runs in line; its result waits on the main looper like a real one's.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The MP3 folder is not created here. Tests make it when they need stored files, and the
        // offline test checks it is still absent.
        mp3 = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MP3");
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    private static PaoDoPaiActivity start() {
        return Robolectric.buildActivity(PaoDoPaiActivity.class).setup().get();
    }

    private static ListView list(PaoDoPaiActivity activity) {
        return (ListView) activity.findViewById(R.id.lstVw);
    }

    @Test
    public void listsStoredAudioAndOpensItWithAChooser() throws Exception {
        // Without an MP3 folder the list is empty rather than failing.
        assertEquals(0, list(start()).getAdapter().getCount());

        mp3.mkdirs();
        new File(mp3, "2018-03-05_paodopai.mp3").createNewFile();
        PaoDoPaiActivity activity = start();
        ListView list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        // A click with a null view at position 0 opens the first file.
        list.performItemClick(null, 0, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Abrir com", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(mp3, "2018-03-05_paodopai.mp3")), view.getData());
        assertEquals("audio/*", view.getType());
    }

    @Test
    public void longPressDeletesOnlyAfterYes() throws Exception {
        mp3.mkdirs();
        File audio = new File(mp3, "2018-03-05_paodopai.mp3");
        audio.createNewFile();
        PaoDoPaiActivity activity = start();
        ListView list = list(activity);

        // The long-click listener is called directly. The dialog asks before deleting and shows
        // the file name as its title.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja apagar este arquivo?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("2018-03-05_paodopai.mp3",
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Answering No keeps both the file and its row.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(audio.exists());
        assertEquals(1, list.getAdapter().getCount());

        // Answering Yes deletes the file, and after idling the list has refreshed to empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(audio.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void downloadSavesTheAudioUnderItsDateOnce() throws Exception {
        // Real audio bytes from stubs/drive are copied into the served folder under the audio id.
        byte[] audio = Files.readAllBytes(new File("stubs/drive/PAO_DO_PAI_AUDIO_FILE_ID").toPath());
        File served = new File(driveFolder.getRoot(), "PAO_DO_PAI_AUDIO_FILE_ID");
        Files.write(served.toPath(), audio);
        PaoDoPaiActivity activity = start();
        Button button = (Button) activity.findViewById(R.id.btnDownload);

        // Right after the click, the background part has already run in line, but its result waits
        // on the looper. So the button is disabled and reads downloadStarted until idling delivers
        // the result.
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.downloadStarted), button.getText().toString());
        shadowOf(getMainLooper()).idle();
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.downloadCompleted), button.getText().toString());
        File saved = new File(mp3, "2018-03-05_paodopai.mp3");
        assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
        // The list is refreshed with the new file once the download completes.
        assertEquals("2018-03-05_paodopai.mp3", list(activity).getAdapter().getItem(0));

        // The served audio changes, but a file for the served date is already stored. The second
        // click only shows a toast and resets the button to download, leaving the saved file
        // unchanged.
        Files.write(served.toPath(), new byte[] {1, 2, 3});
        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Você já está com o último arquivo disponibilizado. ", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.download), button.getText().toString());
        assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void failedDownloadOffersAnotherTry() {
        // No audio file is served, so the request gets a 404 and the download fails.
        PaoDoPaiActivity activity = start();
        Button button = (Button) activity.findViewById(R.id.btnDownload);

        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.downloadFailed), button.getText().toString());
        assertFalse(button.isEnabled());
        // The failed state holds with the button disabled. Within 1500 ms of looper time the
        // button turns to downloadAgain and is enabled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(activity.getString(R.string.downloadAgain), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void brokenOffDownloadKeepsNoPartOfTheFile() throws Exception {
        byte[] audio = Files.readAllBytes(new File("stubs/drive/PAO_DO_PAI_AUDIO_FILE_ID").toPath());
        Files.write(new File(driveFolder.getRoot(), "PAO_DO_PAI_AUDIO_FILE_ID").toPath(), audio);
        // The server breaks the body off after 300 bytes. The download fails and no partial file
        // is left under the date name.
        drive.dropAfter = 300;
        PaoDoPaiActivity activity = start();
        Button button = (Button) activity.findViewById(R.id.btnDownload);

        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.downloadFailed), button.getText().toString());
        File saved = new File(mp3, "2018-03-05_paodopai.mp3");
        assertFalse(saved.exists());

        // Full bodies are served again. Waiting 1500 ms re-enables the button, and the second try
        // then saves the whole file.
        drive.dropAfter = -1;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.downloadCompleted), button.getText().toString());
        assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void offlineOnlyShowsAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the click only shows the no-connection toast. No request reaches the server and
        // the MP3 folder is never made, so listFiles returns null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PaoDoPaiActivity activity = start();

        activity.findViewById(R.id.btnDownload).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops!! There is no internet connection."));
        assertEquals(0, drive.requests.get());
        assertNull(mp3.listFiles());
    }
}
