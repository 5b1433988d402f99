/*
 * Serializable holder for a video's title, description and URL.
 */
package com.ixdatix.APMC_GONDAL.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    public String title;
    public String description;
    public String url;

}
