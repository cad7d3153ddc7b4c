/*
 * One-method contract for producing a value from a token; AbstractLoader implements it.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.comm.IToken;

public interface UserLoader<T> {

	T load(IToken token);

}
