// Stand-in for Google's native templates' TemplateView: an empty frame, since no native ad ever
// loads here (see the AdLoader stand-in).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad in a template layout, declared in layouts. */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the main background colour, if the style has one. */
    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    /** Draws nothing: no native ad is ever made here. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
