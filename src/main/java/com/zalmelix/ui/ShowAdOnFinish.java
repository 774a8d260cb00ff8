package com.zalmelix.ui;

/**
 * Marker interface for activities; declares no members.
 */

public interface ShowAdOnFinish {
}
