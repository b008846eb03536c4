package com.nordetix.filtereditor.util;

/**
 * What the app does with a push message; handed to the push helper at start. No push server
 * exists, so no message arrives and nothing is done yet.
 */
public class GcmOperation {
}
