/*
 * Checked exception that ChantManager.addToFavs throws when the capped favourites list is full.
 */
package com.zalmelix.util;

public class FavoritesLimitReached extends Exception {
}
