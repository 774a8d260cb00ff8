/*
 * Process-wide static slot for one Tag Manager ContainerHolder. The getter returns null until
 * setContainerHolder runs, and access is not synchronized.
 */
package com.zalmelix.util;

import com.google.android.gms.tagmanager.ContainerHolder;

public class GoogleTagContainerHolderSingleton {

    private static ContainerHolder containerHolder;

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}
