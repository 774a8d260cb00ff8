/*
 * Lets an item expose a chant with a list title and subtitle.
 */
package com.zalmelix.data.model;

public interface Browsable {

    String getChantListTitle();
    String getChantListSubTitle();
    Chant getChant();
}
