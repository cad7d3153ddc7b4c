/*
 * Declares an empty public class; it has only the implicit default constructor.
 */
package com.tormerel.core.connectivity.thematic;

public class RECORD_Client {
}
