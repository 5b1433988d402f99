package app.model;

/**
 * One person or firm row of the service's lists: officers, directors, commission agents, traders,
 * crop registrations and useful links. Each list fills the fields its reply carries.
 */
public class AdhikariItem {
    /**
     * Director rows need a non-null mobile, because the dial button calls isEmpty on it. Fields a
     * list leaves unfilled stay null.
     */
    public String mobile;
    public String name;
    public String designation;
    public String imagePath;
    /** Officer's category; AdhikariAdapter groups rows by it. */
    public String category;
    public String pedhiName;
    public String shopNo;
    public String merchantName;
    public String pakName;
    public String vepariName;
    public String tokenNo;
    public String regDate;
    public String farmerName;
    public String url;
}
