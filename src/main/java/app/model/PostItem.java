package app.model;

import java.util.List;

/**
 * One post of the news wall. The preview fields are filled on the phone from the first link in
 * the description.
 */
public class PostItem {
    public String postId;
    public String title;
    public String description;
    /** "t" text, "i" images, "d" documents, "a" audio, "v" videos. */
    public String type;
    public String postDate;
    /** Comma-separated file URLs. */
    public String fileList;
    /**
     * mediaCount and isLiked are kept as text, exactly as received.
     */
    public String mediaCount;
    public String isLiked;
    public List<String> fileUrls;
    /**
     * A string flag rather than a boolean; it stays "false" until a link preview has been filled
     * in.
     */
    public String previewEnabled = "false";
    public String previewName;
    public String previewDesc;
    public String previewWebsite;
    public String previewImage;
}
