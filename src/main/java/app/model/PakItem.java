package app.model;

/**
 * A crop (or a merchant) offered in the search list: id, name and, for crops, the unit and the
 * most that may be registered.
 */
public class PakItem {
    /** Id. */
    public final String a;
    /** Name. */
    public final String b;
    /** Unit of the quantity (jattho type). */
    public final String c;
    /** Maximum quantity. */
    public final String d;

    public PakItem(String id, String name) {
        this(id, name, "", "");
    }

    public PakItem(String id, String name, String jathoType, String maxPurchase) {
        this.a = id;
        this.b = name;
        this.c = jathoType;
        this.d = maxPurchase;
    }
}
