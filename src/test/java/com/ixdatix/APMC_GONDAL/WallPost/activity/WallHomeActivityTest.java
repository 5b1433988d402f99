/*
 * Drives WallHomeActivity end to end under Robolectric, against the local service on port 8089
 * that AppTest starts for each test. A test may edit rows of service.tables before opening the
 * wall. It then lays the list out with list() so rows bind, finds rows by title and checks views,
 * started intents and toasts. When the wall starts an activity, the test launches the recorded
 * intent, so several screens are checked in one test.
 */
package com.ixdatix.APMC_GONDAL.WallPost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import app.files.WallHomeAdapter;
import app.filesharing.MediaUtils;
import listeners.PlayerListener;

public class WallHomeActivityTest extends AppTest {
    /**
     * Two video links joined by a comma, the separator a post's file_list uses; tests write it,
     * sometimes with suffixes, into post row 10, the Auction videos post.
     */
    private static final String AUCTION = "https://www.youtube.com/watch?v=aqz-KE-bpKQ,https://youtu.be/YE7VzlLtp-4";

    @Test
    public void firstPageShowsEachPostByType() {
        WallHomeActivity wall = openWall();
        // Rows bind only once the list is laid out, and row() only sees bound children.
        RecyclerView rows = list(wall.recyclerView);
        assertEquals("Advertisement", wall.tvTitle.getText().toString());

        WallHomeAdapter.PostViewHolder textPost = row(rows, "Crop registration open");
        assertEquals("08 Jan 2024", textPost.postDateText.getText().toString());
        // A text longer than 150 characters is cut and ends in "...", here after "choose", and the
        // Read More label appears.
        assertTrue(textPost.descText.getText().toString().endsWith("choose..."));
        assertEquals(View.VISIBLE, textPost.moreText.getVisibility());

        // Two images use twoImagesLayout, three use threeImagesLayout and four or more use
        // filesGrid.
        assertEquals(View.VISIBLE, row(rows, "Cotton yard").twoImagesLayout.getVisibility());
        WallHomeAdapter.PostViewHolder threeImagesPost = row(rows, "Farmers meet");
        assertEquals(View.VISIBLE, threeImagesPost.threeImagesLayout.getVisibility());
        // The fourth post's native-ad row stays hidden: the ad stand-in never fills it.
        assertEquals(3, threeImagesPost.getAdapterPosition());
        assertEquals(View.GONE, threeImagesPost.nativeAdView.getVisibility());
        WallHomeAdapter.PostViewHolder manyImagesPost = row(rows, "New cotton yard opened");
        assertEquals(View.VISIBLE, manyImagesPost.filesLayout.getVisibility());
        // Five images give four cells: the fourth is overlaid with "+1" for the fifth, and
        // screenText finds no other text in that cell.
        assertEquals(4, manyImagesPost.filesGrid.getChildCount());
        assertEquals("+1\n", screenText(manyImagesPost.filesGrid.getChildAt(3)));

        // Document and audio rows show the file name and then an upper-case type label, e.g.
        // form.docx as WORD.
        assertEquals("circular.txt\nTEXT\nform.docx\nWORD\n",
                screenText(row(rows, "Circular and form").filesList));
        assertEquals("message1.wav\nAUDIO\nmessage2.wav\nAUDIO\n",
                screenText(row(rows, "Weather advice").filesList));
        // Two video links make a two-cell grid, while a single video uses singleVideoLayout.
        assertEquals(2, row(rows, "Auction videos").filesGrid.getChildCount());
        assertEquals(View.VISIBLE, row(rows, "Yard tour").singleVideoLayout.getVisibility());
    }

    @Test
    public void tappingAVideoPlaysItInThePlayer() {
        // The short link carries a time offset, which is no part of the video id.
        service.tables.get("post").get(10).put("file_list", AUCTION + "?t=5");
        WallHomeActivity wall = openWall();
        // The Yard tour thumbnail opens the player with that post's link and no description area.
        row(list(wall.recyclerView), "Yard tour").youtubeThumb1.performClick();
        PlayerActivity player = follow(PlayerActivity.class);
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", player.videoUrl);
        assertEquals(View.GONE, player.lnrDescription.getVisibility());

        row(list(wall.recyclerView), "Auction videos").filesGrid.getChildAt(1).performClick();
        player = follow(PlayerActivity.class);
        // The player gets the whole link, offset included; the id is taken out only when playback
        // starts.
        assertEquals("https://youtu.be/YE7VzlLtp-4?t=5", player.videoUrl);
        // When the YouTube player is ready it gets the video id, and plays it while the screen is on.
        List<String> calls = new ArrayList<>();
        // A proxy YouTubePlayer records each call as the method name and first argument; it
        // answers false to boolean methods and null to the rest.
        YouTubePlayer youTube = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[] {YouTubePlayer.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + (args == null ? "" : args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        new PlayerListener(player).onReady(youTube);
        // One call, with the id and no "?t=5"; it is loadVideo and not cueVideo because launch()
        // took the player through resume.
        assertEquals(Arrays.asList("loadVideo YE7VzlLtp-4"), calls);
    }

    @Test
    public void readMoreOpensTheLongTextAndReadLessFoldsIt() {
        WallHomeActivity wall = openWall();
        WallHomeAdapter.PostViewHolder post = row(list(wall.recyclerView), "Crop registration open");
        // Post row 5 holds the text of Crop registration open.
        String full = service.tables.get("post").get(5).get("desc");

        post.moreText.performClick();
        assertEquals(full, post.descText.getText().toString());
        assertEquals("Read Less", post.moreText.getText().toString());
        post.lessText.performClick();
        // Folding keeps the first 150 characters and adds "...".
        assertEquals(full.substring(0, 150) + "...", post.descText.getText().toString());

        // After lessText has folded the text, the next moreText tap leaves it folded and the label
        // reads Read More again.
        post.moreText.performClick();
        assertEquals(full.substring(0, 150) + "...", post.descText.getText().toString());
        assertEquals("Read More", post.moreText.getText().toString());
    }

    @Test
    public void aLinkInTheTextGetsAPreviewCardThatOpensTheLink() {
        WallHomeActivity wall = openWall();
        String link = "http://localhost:8089/files/docs/news.html";
        // The preview is fetched in the background and fills the row later, so each round lays the
        // list out again and looks the row up afresh.
        waitUntil(() -> "Market news".equals(
                row(list(wall.recyclerView), "Market news").previewNameText.getText().toString()));
        WallHomeAdapter.PostViewHolder post = row(wall.recyclerView, "Market news");
        assertEquals(View.VISIBLE, post.descThumbFrame.getVisibility());
        // The card's description and site name come from the linked page.
        assertEquals("Arrivals and prices at the Gondal market yard.", post.previewDescText.getText().toString());
        assertEquals("APMC Gondal", post.previewWebsiteText.getText().toString());
        // The post text stays visible beside the card.
        assertEquals(View.VISIBLE, post.descText.getVisibility());

        post.descThumbFrame.performClick();
        // The card starts its view intent at once, so nextStarted needs no wait.
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(link), open.getData());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoMore() {
        WallHomeActivity wall = openWall();
        // Only the first rows fit on the screen: nothing more is asked for yet.
        assertEquals(10, wall.postList.size());
        // After the first page, lastPostId holds "4".
        assertEquals("4", wall.lastPostId);

        RecyclerView rows = wall.recyclerView;
        // list() lays the list out 20000 px tall, so its end comes into view and the next page
        // loads; each round lays it out again until a row shows "No more posts".
        waitUntil(() -> screenText(list(rows)).contains("No more posts"));
        // Ten rows and three more, with no separate footer row: the last post, at position 12,
        // shows noMoreText, and earlier rows hide it.
        assertEquals(13, rows.getAdapter().getItemCount());
        assertNotNull(row(rows, "Auction timings"));
        assertNotNull(row(rows, "Groundnut arrivals"));
        WallHomeAdapter.PostViewHolder last = row(rows, "Market closed on Sunday");
        assertEquals(12, last.getAdapterPosition());
        assertEquals(View.VISIBLE, last.noMoreText.getVisibility());
        assertEquals(View.GONE, row(rows, "Groundnut arrivals").noMoreText.getVisibility());
    }

    @Test
    public void tappingAnImageOpensTheViewerAtThatImage() {
        WallHomeActivity wall = openWall();
        // image6 is the third image of the three-image post, so the viewer gets all three URLs and
        // pos "2" as a string.
        row(list(wall.recyclerView), "Farmers meet").image6.performClick();
        Intent started = nextStarted();
        assertEquals(Arrays.asList("http://localhost:8089/files/post/i1.png",
                "http://localhost:8089/files/post/i4.png", "http://localhost:8089/files/post/i5.png"),
                started.getStringArrayListExtra("list"));
        assertEquals("2", started.getStringExtra("pos"));

        GalleryViewNewActivity viewer = launch(GalleryViewNewActivity.class, started);
        // The viewer turns the pos string into the int position 2.
        assertEquals(2, viewer.position);
        // The description arrives later; it is short, so tvMore stays hidden.
        waitUntil(() -> viewer.tvDesc.getVisibility() == View.VISIBLE);
        assertEquals("Photos of the farmers meet.", viewer.tvDesc.getText().toString());
        assertEquals(View.GONE, viewer.tvMore.getVisibility());

        // A post of four or more images shows a grid; its cells open the swiping viewer.
        row(list(wall.recyclerView), "New cotton yard opened").filesGrid.getChildAt(1).performClick();
        GalleryViewActivity pager = follow(GalleryViewActivity.class);
        assertEquals(5, pager.imagePaths.size());
        assertEquals(1, pager.viewPager.getCurrentItem());
    }

    @Test
    public void theViewerFoldsALongDescriptionAt100Characters() {
        String desc = "The farmers meet was held at the yard office with the committee, the secretary and more than two hundred farmers.";
        // Post row 9 is Farmers meet; the new description is longer than 100 characters.
        service.tables.get("post").get(9).put("desc", desc);
        WallHomeActivity wall = openWall();
        row(list(wall.recyclerView), "Farmers meet").image4.performClick();
        GalleryViewNewActivity viewer = follow(GalleryViewNewActivity.class);
        waitUntil(() -> viewer.tvMore.getVisibility() == View.VISIBLE);
        // The viewer folds at 100 characters, while the wall list folds at 150.
        assertEquals(desc.substring(0, 100) + "...", viewer.tvDesc.getText().toString());
        // tvMore toggles between the full and the folded text.
        viewer.tvMore.performClick();
        assertEquals(desc, viewer.tvDesc.getText().toString());
        viewer.tvMore.performClick();
        assertEquals(desc.substring(0, 100) + "...", viewer.tvDesc.getText().toString());
    }

    @Test
    public void plusNListsAllFilesOfThePost() {
        WallHomeActivity wall = openWall();
        RecyclerView cells = row(list(wall.recyclerView), "New cotton yard opened").filesGrid;
        // The cell's tvImage view, which carries the "+1", opens the list of every file of the
        // post.
        cells.getChildAt(3).findViewById(R.id.tvImage).performClick();
        MoreViewActivity more = follow(MoreViewActivity.class);
        // Type "i" marks image files; all five are listed, and the fifth URL ends in i5.png.
        assertEquals("i", more.type);
        assertEquals(5, list(more.recyclerView).getChildCount());
        assertEquals("http://localhost:8089/files/post/i5.png", more.fileUrls.get(4));
        // Tapping list row 4 opens the swiping viewer at item 4.
        more.recyclerView.getChildAt(4).performClick();
        assertEquals(4, follow(GalleryViewActivity.class).viewPager.getCurrentItem());
    }

    @Test
    public void aDocumentDownloadLeavesTheFileInTheAppFolder() throws Exception {
        // A phone's shared storage is mounted (Robolectric starts with none).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallHomeActivity wall = openWall();
        RecyclerView files = row(list(wall.recyclerView), "Circular and form").filesList;
        View circular = files.getChildAt(0);

        // The first tap asks for the media permission and downloads nothing.
        pick(circular, R.id.download);
        // Without the permission, the request shows up as a started activity with the permission
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // Once the permission is granted, the file is saved into the app folder and a chooser is
        // started when the download ends, hence the wait.
        pick(circular, R.id.download);
        File saved = new File(MediaUtils.getAppDirectory(wall), "circular.txt");
        Intent[] chooser = new Intent[1];
        waitUntil(() -> (chooser[0] = nextStarted()) != null);
        assertTrue(saved.exists());
        // The saved file matches the served one byte for byte.
        assertEquals(new String(Files.readAllBytes(new File("stubs/service/files/docs/circular.txt").toPath())),
                new String(Files.readAllBytes(saved.toPath())));
        // The chooser wraps a view intent whose MIME type follows the .txt extension.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // Once downloaded, "Share" sends the saved file.
        pick(circular, R.id.share);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("circular.txt"));

        // "Share" on an image not saved yet downloads it, then sends it too.
        row(list(wall.recyclerView), "Farmers meet").image6.performClick();
        follow(GalleryViewNewActivity.class).ivShare.performClick();
        waitUntil(() -> (chooser[0] = nextStarted()) != null);
        send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("i5.png"));
    }

    @Test
    public void aFailedDownloadOpensNothingAndAFileOfUnknownTypeIsSentAsAnyType() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Post row 7, Circular and form, now lists a missing PDF and a file with no extension.
        service.tables.get("post").get(7).put("file_list", "files/docs/missing.pdf,files/docs/notes");
        WallHomeActivity wall = openWall();
        RecyclerView files = row(list(wall.recyclerView), "Circular and form").filesList;
        pick(files.getChildAt(0), R.id.download);
        // A failed download shows the "Please try later" toast, starts nothing and leaves no file.
        waitUntil(() -> "Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(new File(MediaUtils.getAppDirectory(wall), "missing.pdf").exists());

        // A file saved without an extension is shared as any type.
        Files.write(new File(MediaUtils.getAppDirectory(wall), "notes").toPath(), new byte[] {1});
        pick(files.getChildAt(1), R.id.share);
        assertEquals("*/*", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void noPostsOrNoServiceShowsTheNoDataNote() throws Exception {
        service.tables.get("post").clear();
        // openWallDone is used because openWall would expect ten rows.
        WallHomeActivity empty = openWallDone();
        assertEquals(View.VISIBLE, empty.noDataLayout.getVisibility());
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());

        // With the service stopped the call fails; the field is cleared so AppTest's teardown does
        // not stop it twice.
        service.stop();
        service = null;
        WallHomeActivity down = openWallDone();
        assertEquals(View.VISIBLE, down.noDataLayout.getVisibility());
        assertEquals(View.GONE, down.shimmerLayout.getVisibility());
        // A new wall shows no list of an earlier one, and an empty first page gives an empty list.
        assertNotSame(empty.adapter, down.recyclerView.getAdapter());
        // A success reply with an empty result array, handed in directly with request code 115,
        // leaves the adapter empty.
        down.onNetworkTaskCompleted(115, "{\"Success\":\"1\",\"result\":[]}");
        assertEquals(0, down.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnPostsMediaAndAnEmptyTitleShows() {
        // Three links in row 10 switch the Auction videos post to threeVideosLayout.
        service.tables.get("post").get(10).put("file_list", AUCTION + ",https://youtu.be/YE7VzlLtp-4");
        // Row 8 gets an empty title; row("") still finds it, and the title shows as empty.
        service.tables.get("post").get(8).put("title", "");
        WallHomeActivity wall = openWall();
        RecyclerView rows = list(wall.recyclerView);
        assertEquals("", row(rows, "").titleText.getText().toString());
        WallHomeAdapter.PostViewHolder held = row(rows, "Auction videos");
        assertEquals(View.VISIBLE, held.threeVideosLayout.getVisibility());

        // Positions 8 and 5 hold "Yard tour" (one video) and "Circular and form" (documents).
        wall.adapter.onBindViewHolder(held, 8);
        assertEquals(View.VISIBLE, held.singleVideoLayout.getVisibility());
        assertEquals(View.GONE, held.threeVideosLayout.getVisibility());
        // Binding another post in between checks that each bind resets the layouts the previous
        // post turned on.
        wall.adapter.onBindViewHolder(held, 2);
        wall.adapter.onBindViewHolder(held, 5);
        assertEquals(View.VISIBLE, held.filesLayout.getVisibility());
        assertEquals(View.GONE, held.threeVideosLayout.getVisibility());
    }

    /** Opens the wall and waits until the first page is shown. */
    private static WallHomeActivity openWall() {
        WallHomeActivity wall = openWallDone();
        // The first page always has ten posts in the default tables.
        assertEquals(10, wall.recyclerView.getAdapter().getItemCount());
        return wall;
    }

    /**
     * Opens the wall and waits until its first request has been answered (the list may show an
     * earlier wall's adapter until then).
     */
    private static WallHomeActivity openWallDone() {
        WallHomeActivity wall = launch(WallHomeActivity.class);
        // mainLayout becomes visible once the first reply has been handled, whether it succeeded
        // or failed.
        waitUntil(() -> wall.mainLayout.getVisibility() == View.VISIBLE);
        return wall;
    }

    /** The bound row of the post with that title. */
    private static WallHomeAdapter.PostViewHolder row(RecyclerView rows, String title) {
        // Only attached children are searched, and the first row with that title wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof WallHomeAdapter.PostViewHolder
                    && ((WallHomeAdapter.PostViewHolder) holder).titleText.getText().toString().equals(title)) {
                return (WallHomeAdapter.PostViewHolder) holder;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens a file row's menu and picks an item. */
    private static void pick(View fileRow, int item) {
        fileRow.findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is picked by calling the popup's click listener with the item found by id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
