/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.tormerel.functions.controller.subaction;

public class SubactionService {
}
