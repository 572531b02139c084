/*
 * WarningLoader calls this single method on the main thread with the parsed items and the feed's
 * publication date.
 */
package com.wi.util;

import java.util.ArrayList;

/**
 * Receives the warnings that WarningLoader read from the feed.
 */
public interface WarningsCallback {
    void showWarnings(ArrayList<String> keysToUpdate, ArrayList<ItemData> items, String replacePubDate, String newPubDate);
}
