package nordemex.Book;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds a native ad, drawn with the colours of a NativeAdStyle.
 */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    /**
     * The two-argument constructor lets the view be inflated from XML.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the style's background; a null background leaves the layout's own.
     */
    public void setStyles(NativeAdStyle styles) {
        // styles must not be null.
        if (styles.getBackgroundDrawable() != null) {
            setBackground(styles.getBackgroundDrawable());
        }
    }

    /**
     * Only stored; this class does not draw it.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
