/*
 * An empty class with no fields or methods; instances hold no state.
 */
package com.tormerel.core.data.query;

public class DataQuery {
}
