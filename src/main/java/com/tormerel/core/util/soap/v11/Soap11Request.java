package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.net.auth.Authentication;
import java.util.Optional;
import org.w3c.dom.Element;

public abstract class Soap11Request<T> {

	public abstract Optional<Authentication> getAuthenticationIfApplicable();

	public abstract Element getBodyContent();

	public abstract Element getHeaderContent();
}
