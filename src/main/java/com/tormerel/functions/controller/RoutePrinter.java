package com.tormerel.functions.controller;

/**
 * A handler that prints a route: the route print tool handler (see {@link RoutePrintHandler}), with
 * its PDF name and markup view.
 */
public interface RoutePrinter extends RoutePrintHandler {
}
