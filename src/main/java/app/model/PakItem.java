package app.model;

/**
 * A crop (or a merchant) offered in the search list: id, name and, for crops, the unit and the
 * most that may be registered.
 */
public class PakItem {
    public final String id;
    public final String name;
    /** Unit of the quantity (jattho type). */
    public final String jathoType;
    /** Maximum quantity. */
    public final String maxPurchase;

    /**
     * For merchants, the unit and maximum default to empty strings rather than null.
     */
    public PakItem(String id, String name) {
        this(id, name, "", "");
    }

    public PakItem(String id, String name, String jathoType, String maxPurchase) {
        this.id = id;
        // maxPurchase is kept as text, so it must be parsed before it can be compared with a
        // quantity.
        this.name = name;
        this.jathoType = jathoType;
        this.maxPurchase = maxPurchase;
    }
}
