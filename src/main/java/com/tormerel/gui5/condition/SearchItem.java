package com.tormerel.gui5.condition;

/**
 * Provides common functionality for a search criteria item
 *
 */
public interface SearchItem {

}
