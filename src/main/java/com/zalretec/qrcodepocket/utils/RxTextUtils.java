/*
 * Builds styled text in a SpannableStringBuilder. Each append records where its part begins,
 * setForegroundColor colours from that point to the end, and into hands the finished text to a
 * TextView.
 */
package com.zalretec.qrcodepocket.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text from parts; a style call applies to the part appended last.
 */
public class RxTextUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Start offset of the part appended last. Example: after "ab" and then "cd", start is 2,
         * so a colour covers only "cd".
         */
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // An empty last part gets no span.
            if (builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public void into(TextView textView) {
            textView.setText(builder);
        }
    }
}
