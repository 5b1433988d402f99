package app.model;

/**
 * One crop's price or arrival row; the *Guj fields hold the values as published in Gujarati.
 */
public class PriceItem {
    public String name;
    public String minPrice;
    public String maxPrice;
    /**
     * These are display text only; minPrice and maxPrice hold the values separately in plain form.
     */
    public String minPriceGuj;
    public String maxPriceGuj;
    public String avgPriceGuj;
    public String inQtnGuj;
    public String guniGuj;
    public String dagina;
    public String weightKg;
}
