/*
 * Declares an empty public class with no fields or methods.
 */
package com.tormerel.functions.controller;

public class ClientResultHandler {
}
