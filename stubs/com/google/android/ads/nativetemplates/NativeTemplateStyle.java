// Stand-in for Google's native templates' NativeTemplateStyle: holds the one style the app sets.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** Styling for a TemplateView; made with {@link Builder}. */
public class NativeTemplateStyle {

    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    /** Builds a NativeTemplateStyle. */
    public static class Builder {

        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        /** Null keeps the template's own background. */
        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
