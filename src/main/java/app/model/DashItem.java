package app.model;

/**
 * A dashboard tile or drawer row: its icon, its menu code and its title.
 */
public class DashItem {
    /**
     * Immutable; all three values are fixed when the tile is constructed.
     */
    public final int icon;
    /** Menu code, "1" to "21". */
    public final String type;
    public final String title;

    public DashItem(int icon, String type, String title) {
        this.icon = icon;
        this.type = type;
        this.title = title;
    }
}
