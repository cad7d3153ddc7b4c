package com.tormerel.core.util.soap.common;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.auth.Authentication;
import java.util.Optional;

public abstract class SoapRequest<T> {

	public abstract ContentBytes getPostBody();

	public abstract Optional<Authentication> getAuthenticationIfApplicable();
}
