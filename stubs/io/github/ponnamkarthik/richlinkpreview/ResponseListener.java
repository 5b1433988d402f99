// Stand-in for RichLinkPreview's ResponseListener (io.github.ponnamkarthik:richlinkpreview).
package io.github.ponnamkarthik.richlinkpreview;

/** Gets the result of RichPreview.getPreview on the main thread. */
public interface ResponseListener {
    void onData(MetaData metaData);

    void onError(Exception e);
}
