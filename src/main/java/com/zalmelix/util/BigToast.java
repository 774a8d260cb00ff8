/*
 * Builds a standard Toast and swaps in its own TextView, so the message shows at 22sp in white on
 * a dark grey, slightly see-through background.
 */
package com.zalmelix.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast whose message is shown in larger text, white on a dark background.
 */
public class BigToast {

    public static Toast makeText(Context context, String text, int duration) {
        // makeText only supplies the duration here; setView below replaces its view, so the text
        // is set again on the TextView.
        Toast toast = Toast.makeText(context, text, duration);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xdd333333);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        toast.setView(textView);
        return toast;
    }
}
