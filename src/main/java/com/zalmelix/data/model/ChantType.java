/*
 * Enumerates chant categories, each pairing the numeric id the server uses, a server-side name and
 * a string resource for its label. fromServerId maps a server id to its constant. getIndex gives
 * the position in declaration order, which differs from the id: CLASSIC has id 4 but index 2.
 */
package com.zalmelix.data.model;

import com.zalmelix.team445.R;

public enum ChantType {

    /**
     * The only constant with no server name.
     */
    ALL_CATEGORIES(
            0,
            null,
            R.string.category_all
    ),
    ANTHEMS(
            1,
            "Anthems",
            R.string.category_anthems
    ),
    CLASSIC(
            4,
            "Classic",
            R.string.category_classic
    ),
    FUNNY(
            2,
            "Funny",
            R.string.category_funny
    ),
    HALL_OF_FAME(
            3,
            "Hall Of Fame",
            R.string.category_hall_of_fame
    ),
    AVIN_A_GO (
            5,
            "'avin a go   ",
            R.string.category_avin_a_go
    ),
    VINTAGE(
            6,
            "Vintage",
            R.string.category_vintage
    );

    private final int id;
    private final String name;
    private final int resId;

    ChantType(int id, String nameOnServer, int resId) {
        this.id = id;
        this.name = nameOnServer;
        this.resId = resId;
    }

    /**
     * Linear scan of values() that returns the same number as ordinal().
     */
    public int getIndex() {
        int index = 0;
        for(ChantType ct: values()) {
            if( this == ct) {
                return index;
            }
            index++;
        }
        throw new IllegalStateException("No index for ChantType: " + this);
    }

    public int getId() { return id; }

    public int getResId() { return resId; }

    /**
     * Unknown ids, for example 7, throw IllegalArgumentException rather than returning null.
     */
    public static ChantType fromServerId(int id) {
        for(ChantType type: values()) {
            if(type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException(id + " is not a valid chant type id on server");
    }
}
