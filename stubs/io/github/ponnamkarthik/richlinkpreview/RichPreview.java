// Stand-in for RichLinkPreview's RichPreview (io.github.ponnamkarthik:richlinkpreview): fetches the
// page with jsoup on a background thread, reads its og:title (else <title>), og:description,
// og:site_name and og:image, and answers the listener on the main thread.
package io.github.ponnamkarthik.richlinkpreview;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** Loads the preview of one link at a time for its listener. */
public class RichPreview {

    private static final int TIMEOUT_MILLIS = 30000;

    private final ResponseListener responseListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RichPreview(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** Returns at once; the page is read on its own thread. May be called from any thread. */
    public void getPreview(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final MetaData metaData = read(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onData(metaData);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onError(e);
                        }
                    });
                }
            }
        }, "RichPreview").start();
    }

    private static MetaData read(String url) throws Exception {
        Document document = Jsoup.connect(url).timeout(TIMEOUT_MILLIS).followRedirects(true).get();
        MetaData metaData = new MetaData();
        metaData.setUrl(url);
        String title = og(document, "og:title", "content");
        metaData.setTitle(title.isEmpty() ? document.title() : title);
        metaData.setDescription(og(document, "og:description", "content"));
        metaData.setSitename(og(document, "og:site_name", "content"));
        metaData.setImageurl(og(document, "og:image", "abs:content"));
        return metaData;
    }

    /** The attribute of the first meta tag with that property, or "" when there is none. */
    private static String og(Document document, String property, String attribute) {
        return document.select("meta[property=" + property + "]").attr(attribute);
    }
}
