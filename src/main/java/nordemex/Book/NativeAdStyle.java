/*
 * Holder for native ad styling: a background and, for each of the header, body, call-to-action and
 * advertiser parts, a background, text size, text colour and typeface. Values are read only
 * through the getters and written only through NativeAdStyleBuilder. The shown builder sets only
 * the overall background, so every other field keeps Java's default: null for drawables and
 * typefaces, 0 for sizes and colours.
 */
package nordemex.Book;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {

    private ColorDrawable backgroundDrawable;

    private ColorDrawable headerBackground;
    /**
     * Left at 0 unless set, like the other text sizes, so a reader of this style must treat 0 as
     * "not given".
     */
    private float headerTextSize;
    /**
     * A colour int; 0 is also the value of a fully transparent colour, so an unset colour and a
     * transparent one look the same here.
     */
    private int headerTextColor;
    private Typeface headerTypeface;

    private ColorDrawable bodyBackground;
    private float bodyTextSize;
    private int bodyTextColor;
    private Typeface bodyTypeface;

    private ColorDrawable callToActionBackground;
    private float callToActionTextSize;
    private int callToActionTextColor;
    private Typeface callToActionTypeface;

    private ColorDrawable advertiserBackground;
    private float advertiserTextSize;
    private int advertiserTextColor;
    private Typeface advertiserTypeface;


    public ColorDrawable getHeaderBackground() {
        return headerBackground;
    }


    public float getHeaderTextSize() {
        return headerTextSize;
    }


    public Typeface getHeaderTypeface() {
        return headerTypeface;
    }


    public int getHeaderTextColor() {
        return headerTextColor;
    }


    /**
     * Null when the builder was given null, as it is in quotes, or was never called.
     */
    public ColorDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }


    public ColorDrawable getBodyBackground() {
        return bodyBackground;
    }


    public float getBodyTextSize() {
        return bodyTextSize;
    }


    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }


    public int getBodyTextColor() {
        return bodyTextColor;
    }


    public ColorDrawable getCallToActionBackground() {
        return callToActionBackground;
    }


    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }


    public Typeface getCallToActionTypeface() {
        return callToActionTypeface;
    }


    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }


    public ColorDrawable getAdvertiserBackground() {
        return advertiserBackground;
    }


    public float getAdvertiserTextSize() {
        return advertiserTextSize;
    }


    public Typeface getAdvertiserTypeface() {
        return advertiserTypeface;
    }


    public int getAdvertiserTextColor() {
        return advertiserTextColor;
    }


    public static class NativeAdStyleBuilder {
        /**
         * The builder creates one style object up front and changes it in place, so each setter
         * call is reflected in that object.
         */
        private NativeAdStyle style = new NativeAdStyle();


        /**
         * Returns the same instance each time, so calling a setter after build still changes a
         * style that was already handed out.
         */
        public NativeAdStyle build() {
            return style;
        }

        /**
         * Writes the private field directly, which the nested class can do, and returns the
         * builder so calls can be chained before build.
         */
        public NativeAdStyleBuilder setBackgroundDrawable(ColorDrawable indraw) {
            style.backgroundDrawable = indraw;
            return this;
        }


    }
}
