package app.model;

/**
 * One complaint or review of the farmer; complaints fill the comp* fields, reviews the review*
 * ones.
 */
public class ComplainRecord {
    public String compId;
    public String comp;
    public String compDate;
    public String comNo;
    /** Comma-separated image URLs. */
    public String photoList;
    /**
     * Each record fills only one of the two field groups; the other is left unused.
     */
    public String reviewId;
    public String review;
    public String reviewDate;
    public String reviewNo;
}
