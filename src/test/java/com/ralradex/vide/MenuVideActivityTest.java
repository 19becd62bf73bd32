/*
 * Robolectric tests of the home screen: its toolbar, images and drawer navigation, back handling,
 * the daily download and cache of the event image, and the notice of a new Pão do Pai audio. Each
 * test starts a local server that answers Drive download requests from a temporary folder. start()
 * builds the activity and idles the main looper, so the results of the start-up tasks are in place
 * before any check.
 */
package com.ralradex.vide;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.DriveStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuVideActivityTest {

    @Rule
    public TemporaryFolder driveFolder = new TemporaryFolder();

    private DriveStandIn drive;
    private File downloads;
    /**
     * These bytes are served as the event image and compared byte for byte with the cached copy.
     */
    private final byte[] image = {(byte) 0x89, 'P', 'N', 'G'};

    @Before
    public void setUp() throws Exception {
        drive = DriveStandIn.start(driveFolder.getRoot());
        // Files are named by the id the app requests. The trailing newline in the date file must
        // not reach the audio file name, or the second start in
        // noNoticeWhenTheAudioIsStoredOrNoFolderExists would notify.
        Files.write(driveFolder.newFile("EVENT_IMAGE_FILE_ID").toPath(), image);
        Files.write(driveFolder.newFile("PAO_DO_PAI_DATE_FILE_ID").toPath(), "2018-03-05\n".getBytes());
        // GetImageTask runs in line, so its result waits on the main looper like a real one's.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app keeps IMG/image1.jpg and the MP3 folder under this folder, as the tests below
        // read them.
        downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    private MenuVideActivity start() {
        MenuVideActivity activity = Robolectric.buildActivity(MenuVideActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives the drawable resource an ImageView was set from, which tells a bundled image apart
     * from a downloaded bitmap.
     */
    private int resourceOf(MenuVideActivity activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /** The drawer slides on frames that nothing draws here: end its slide by hand. */
    private void settle(DrawerLayout drawer) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline. This holds for the rest of the
        // test, across later starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void homeScreenShowsTitleImagesDrawerToggleAndMenu() {
        MenuVideActivity activity = start();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("VIDE", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(R.drawable.bondade, resourceOf(activity, R.id.imageBondade));
        assertEquals(R.drawable.celulas, resourceOf(activity, R.id.imageCelula));
        assertEquals(R.drawable.trilho, resourceOf(activity, R.id.imageTrilho));
        // true from onCreateOptionsMenu means the menu is to be shown.
        assertTrue(activity.onCreateOptionsMenu(toolbar.getMenu()));
    }

    @Test
    public void imagesAndDrawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MenuVideActivity activity = start();
        activity.findViewById(R.id.imageCelula).performClick();
        assertEquals(Celulas2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageTrilho).performClick();
        assertEquals(CursosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_quemsomos, R.id.nav_agenda, R.id.nav_celulas, R.id.nav_paodopai,
                R.id.nav_contato, R.id.nav_cursos};
        Class<?>[] screens = {QuemSomos.class, AgendaActivity.class, Celulas2Activity.class,
                PaoDoPaiActivity.class, ContatoActivity.class, CursosActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened again without animation on each loop, since the previous item
            // closed it.
            drawer.openDrawer(GravityCompat.START, false);
            // performIdentifierAction runs the item as a tap would, through the navigation view's
            // listener.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each item must also close the drawer; settle lets the closing slide finish before
            // this check.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MenuVideActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back only closes the open drawer and the activity stays; only the second back
        // finishes it.
        activity.onBackPressed();
        settle(drawer);

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventImageIsDownloadedOnceADayAndShown() throws Exception {
        // The first start, with no cached image, downloads it once into IMG/image1.jpg.
        MenuVideActivity activity = start();

        File cached = new File(downloads, "IMG/image1.jpg");
        assertArrayEquals(image, Files.readAllBytes(cached.toPath()));
        assertEquals(1, drive.requests.get());

        // Today's copy is not fetched again
        Files.write(cached.toPath(), new byte[] {1});
        start();
        assertEquals(1, drive.requests.get());
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(cached.toPath()));
        // A copy from an earlier day is replaced
        cached.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // The copy's date was set 2 × 24 × 3600 × 1000 = 172,800,000 ms (two days) back, so this
        // start fetches the image again and replaces the copy.
        start();
        assertArrayEquals(image, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void offlineShowsTheCachedImageElseTheBundledOne() throws Exception {
        goOffline();
        // Offline and with nothing cached, the bundled encontro drawable shows.
        assertEquals(R.drawable.encontro, resourceOf(start(), R.id.imageEvento));

        // A decodable image from stubs/drive is placed in the cache by hand. Offline, the app
        // shows it as a bitmap 160 px wide and makes no request.
        Files.copy(new File("stubs/drive/EVENT_IMAGE_FILE_ID").toPath(), new File(downloads, "IMG/image1.jpg").toPath());
        ImageView event = (ImageView) start().findViewById(R.id.imageEvento);
        assertEquals(160, ((BitmapDrawable) event.getDrawable()).getBitmap().getWidth());
        assertEquals(0, drive.requests.get());
    }

    @Test
    public void newPaoDoPaiIsNotifiedAndOpensItsScreen() {
        File mp3 = new File(downloads, "MP3");
        // The MP3 folder exists but holds no audio for the served date 2018-03-05, which is the
        // case that notifies.
        mp3.mkdirs();
        start();

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Nova mensagem", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tem um novo Pão do Pai disponível!!", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notice must open PaoDoPaiActivity.
        assertEquals(PaoDoPaiActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNoticeWhenTheAudioIsStoredOrNoFolderExists() throws Exception {
        // With no MP3 folder at all there is no notice.
        start();
        assertTrue(notifications().isEmpty());

        File mp3 = new File(downloads, "MP3");
        mp3.mkdirs();
        // Audio named after the served date is already stored, so again there is no notice.
        new File(mp3, "2018-03-05_paodopai.mp3").createNewFile();
        start();
        assertTrue(notifications().isEmpty());
    }
}
