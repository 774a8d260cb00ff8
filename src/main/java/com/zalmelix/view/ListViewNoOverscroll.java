/*
 * A ListView that draws its selector above the rows and switches overscroll off. Every constructor
 * calls init, which finds setOverScrollMode and OVER_SCROLL_NEVER by reflection, so where they are
 * missing the lookup fails quietly and the list keeps its default overscroll.
 */
package com.zalmelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.lang.reflect.Method;

public class ListViewNoOverscroll extends ListView  {
    public ListViewNoOverscroll(Context context) {
        super(context);
        init();
    }

    public ListViewNoOverscroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewNoOverscroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setDrawSelectorOnTop(true);
        try {
            Class< ? > viewCls = getClass();
            try {
                // Disable overscroll via reflection; ignored where unsupported
                Method m = viewCls.getMethod("setOverScrollMode", int.class);
                // The constant is a static field read through this instance and unboxed from
                // Integer; any failure lands in the empty catch below.
                int OVER_SCROLL_NEVER = (Integer)viewCls.getField("OVER_SCROLL_NEVER").get(this);
                m.invoke(this, OVER_SCROLL_NEVER);
            }
            catch (Exception e) {
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
