/*
 * An empty, package-private class marked deprecated, with no members.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

@Deprecated
class DeprecatedStubA {

}
