// Stand-in for RichLinkPreview's RichLinkViewTelegram view (io.github.ponnamkarthik:richlinkpreview):
// the app only looks it up in its layout, so it is an empty layout here.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A link preview card in Telegram's style, declared in layouts. */
public class RichLinkViewTelegram extends RelativeLayout {

    public RichLinkViewTelegram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
