package app.model;

import android.net.Uri;

/**
 * An image attached to a complaint: one already on the server ("EDIT", URL in a) or one picked
 * here ("ADD", Uri in e, sent as fileName and Base64 docDetail).
 */
public class AttachmentItem {
    /** Image URL of an attachment already on the server. */
    public String a;
    /** Status, "ADD" or "EDIT". */
    public String d;
    /** Picked image. */
    public Uri e;
    public String fileName;
    public String docDetail;
}
