package com.tormerel.core.authentication;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class AuthenticationFactory
{
	private AuthenticationFactory() {
	}

	
    /**
     * Creates a real-implementation dependent on the given authentication type.
     * @param inRequest current request
     * @param type configured authentication type
     * @return real object implementing; never <code>null</code>
     */
	static AbstractLoginHandler create(IHttpRequestWrapper inRequest, UserManagementType type)
    {
		AbstractLoginHandler authenticator;
		switch (type) {
		case PVP_HTTP:
            authenticator = new PvpAuthenticator(inRequest);
			break;

		case HTTP:
            authenticator = new HttpAuthentication(inRequest);
			break;

		case BASIC:
            authenticator = new BasicAuthentication(inRequest);
			break;
		
		case DIGEST:
            authenticator = new DigestAuthentication(inRequest);
			break;

		case NTLM:
            authenticator = new NtlmAuthentication(inRequest);
			break;

		case SSO:
            authenticator = new SessionAuthenticator(inRequest);
			break;

		default:
            authenticator = new LoginAuthenticator(inRequest);
			break;
		}

		return authenticator;
	}
}
