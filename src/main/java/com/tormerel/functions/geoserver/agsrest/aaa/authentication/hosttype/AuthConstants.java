/*
 * Declares an enum with no constants and no members.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype;

enum AuthConstants {
	;
}
