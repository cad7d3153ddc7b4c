/*
 * Declares a package-private class with no fields or methods.
 */
package com.tormerel.core.connectivity.request.nettrace;

class NettraceDefaults {
}
