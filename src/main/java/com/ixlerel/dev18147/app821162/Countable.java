package com.ixlerel.dev18147.app821162;

/**
 * Interface for any class that can report a count of entries.
 */
public interface Countable {
    /**
     * Method to simply get a count of entries required for a class.
     *
     * @return Number of entries specific to the class.
     */
    int getCount();
}
