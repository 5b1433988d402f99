package app.model;

/**
 * A photo album (title, cover, description, id) or one of its images.
 */
public class GalleryItem {
    public String title;
    public String titleImage;
    public String desc;
    /**
     * Album id; GalleryAdapter passes it on as the "g_id" extra.
     */
    public String gId;
    public String image;
}
