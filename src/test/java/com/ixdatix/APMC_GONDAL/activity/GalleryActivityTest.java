/*
 * Drives the photo gallery flow from the dashboard tile through the album list and an album's
 * images to the swipeable viewer, then tests the viewer's download. openGallery() and openViewer()
 * chain taps with follow(), and each step waits for its list's adapter because albums and images
 * load after launch. The download tests cover three cases: a fresh save that is then opened,
 * offline and failing cases that only show a toast, and an already saved file that opens without
 * being fetched. The last test checks the empty state for both an empty reply and a missing one.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.filesharing.MediaUtils;

public class GalleryActivityTest extends AppTest {

    private static GalleryActivity openGallery() {
        // The gallery is reached by tapping its dashboard tile, so the tile's wiring is exercised
        // as well.
        DashboardTiles.tap(launch(TestActivity.class), "Photo Gallery");
        GalleryActivity gallery = follow(GalleryActivity.class);
        waitUntil(() -> gallery.recyclerView.getAdapter() != null);
        return gallery;
    }

    private static GalleryViewActivity openViewer(int album, int image) {
        GalleryActivity gallery = openGallery();
        // album and image are child positions in the laid-out lists.
        list(gallery.recyclerView).getChildAt(album).performClick();
        GalleryImageActivity images = follow(GalleryImageActivity.class);
        waitUntil(() -> images.recyclerView.getAdapter() != null);
        list(images.recyclerView).getChildAt(image).performClick();
        return follow(GalleryViewActivity.class);
    }

    @Test
    public void albumOpensItsImagesAndTheTappedImageInTheViewer() {
        GalleryActivity gallery = openGallery();
        String albums = screenText(gallery.getWindow().getDecorView());
        assertTrue(albums, albums.contains("New cotton yard") && albums.contains("Farmers meet 2023"));
        // adView stays hidden on this screen.
        assertEquals(View.GONE, gallery.adView.getVisibility());

        list(gallery.recyclerView).getChildAt(1).performClick();
        GalleryImageActivity images = follow(GalleryImageActivity.class);
        waitUntil(() -> images.recyclerView.getAdapter() != null);
        String album = screenText(images.getWindow().getDecorView());
        assertTrue(album, album.contains("Farmers meet 2023") && album.contains("Farmers from 40 villages"));
        assertEquals(4, images.recyclerView.getAdapter().getItemCount());

        list(images.recyclerView).getChildAt(1).performClick();
        GalleryViewActivity viewer = follow(GalleryViewActivity.class);
        assertEquals(4, viewer.viewPager.getAdapter().getCount());
        // The viewer holds every image of the album and opens on the tapped one, here page 1 of 4.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(viewer.imagePaths.get(1).endsWith("/files/gallery/g5.png"));

        viewer.ivBack.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadSavesTheSwipedToImageAndOpensIt() throws Exception {
        GalleryViewActivity viewer = openViewer(0, 1);
        // Swiping to page 2 before downloading checks that the image on the current page is saved,
        // rather than the one that was tapped.
        viewer.viewPager.setCurrentItem(2);
        File saved = new File(MediaUtils.getAppDirectory(viewer), "g3.png");
        // Removing any earlier copy lets exists() below prove that this download wrote the file.
        saved.delete();

        viewer.ivDownload.performClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = nextStarted()) != null);
        assertTrue(saved.exists());
        // The saved bytes must match the service's source image exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/service/files/gallery/g3.png")), Files.readAllBytes(saved.toPath()));
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertTrue(view.getData().toString().endsWith("g3.png"));
    }

    @Test
    public void downloadOfflineOrFailingToastsAndAnExistingFileOpensAtOnce() throws Exception {
        GalleryViewActivity viewer = openViewer(0, 0);
        ConnectivityManager connectivity = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the screen report no connection and skip the download.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        viewer.ivDownload.performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back but the service stopped, the fetch fails: a second toast appears,
        // no file is written and no intent starts.
        service.stop();
        service = null;
        File saved = new File(MediaUtils.getAppDirectory(viewer), "g1.png");
        viewer.ivDownload.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(saved.exists());
        assertNull(nextStarted());

        // A file that is already present, here three bytes long, opens at once; its length of 3
        // shows it was not fetched again.
        Files.write(saved.toPath(), new byte[] {1, 2, 3});
        viewer.ivDownload.performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
        assertEquals(3, saved.length());
    }

    @Test
    public void emptyOrFailedAlbumReplyShowsNoData() throws Exception {
        // An empty gallery table gives the screen no albums.
        service.tables.put("gallery", new ArrayList<>());
        GalleryActivity gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.noDataLayout.getVisibility());
        assertEquals(View.GONE, gallery.shimmerLayout.getVisibility());

        service.stop();
        service = null;
        // Launched directly with no reply, the gallery shows the empty state inside the main
        // layout, which stays visible.
        GalleryActivity offline = launch(GalleryActivity.class);
        waitUntil(() -> offline.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, offline.mainLayout.getVisibility());
    }
}
