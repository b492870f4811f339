// Stand-in for android-commons (com.alexvasilkov.android.commons), which no registry serves: only
// what this app calls.
package com.alexvasilkov.android.commons.texts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: text appended while a style is applied gets that style.
 */
public class SpannableBuilder {
    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private Typeface font;

    public SpannableBuilder(Context context) {
        this.context = context;
    }

    public Style createStyle() {
        return new Style();
    }

    public SpannableBuilder clearStyle() {
        font = null;
        return this;
    }

    public SpannableBuilder append(int stringId) {
        return append(context.getString(stringId));
    }

    public SpannableBuilder append(CharSequence text) {
        int start = builder.length();
        builder.append(text);
        if (font != null) {
            // Only the typeface's bold and italic flags become a StyleSpan here, so a font loaded
            // from assets leaves the glyphs unchanged, whereas the library applies the typeface
            // itself.
            builder.setSpan(new StyleSpan(font.getStyle()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return builder;
    }

    public class Style {
        private Typeface styleFont;

        public Style setFont(Typeface font) {
            styleFont = font;
            return this;
        }

        public SpannableBuilder apply() {
            font = styleFont;
            return SpannableBuilder.this;
        }
    }
}
