package app.model;

import android.net.Uri;

/**
 * An image attached to a complaint: one already on the server ("EDIT", URL in imageUrl) or one picked
 * here ("ADD", Uri in uri, sent as fileName and Base64 docDetail).
 */
public class AttachmentItem {
    /** Image URL of an attachment already on the server. */
    public String imageUrl;
    /** Status, "ADD" or "EDIT". */
    public String status;
    /** Picked image. */
    public Uri uri;
    /**
     * These two are set only for "ADD" items; "EDIT" items carry only imageUrl.
     */
    public String fileName;
    public String docDetail;
}
