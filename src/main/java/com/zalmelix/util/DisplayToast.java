/*
 * Runnable that, when run, shows a BigToast with the text and duration given at construction; run
 * it on a thread allowed to show toasts.
 */
package com.zalmelix.util;

import android.content.Context;

public class DisplayToast implements Runnable{
    String mText;
    private final int duration;
    private final Context mContext;

    public DisplayToast(Context mContext, String text, int duration){
        this.mContext = mContext;
        mText = text;
        this.duration = duration;
    }

    public void run(){
        BigToast.makeText(mContext, mText,duration).show();
    }
}
