/*
 * An empty public class: no fields, constructors or methods are declared.
 */
package com.tormerel.core.connectivity.thematic;

public class KEY_Client {
}
