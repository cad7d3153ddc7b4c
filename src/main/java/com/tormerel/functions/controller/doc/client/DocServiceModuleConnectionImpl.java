package com.tormerel.functions.controller.doc.client;

import com.tormerel.functions.controller.doc.exception.DocServiceModuleClientException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The DOC Service Module connection settings.
 */
public final class DocServiceModuleConnectionImpl implements IDocServiceModuleConnection {
	/* The URL of the DOC Service Module REST resource. Must not be <code>null</code>. */
	private final URL restResourceUrl;

	/** The client identifier. */
	private final String clientId;

	/** The user identifier. */
	private final String user;

	/** The user group identifier. */
	private final String userGroup;

	/**
	 * Creates a new DOC Service connection instance.
	 * 
	 * @param url The URL of the DOC Service Module REST resource. Must not be <code>null</code>.
	 * @param clientIdentifier The client identifier.
	 * @param userIdentifier The user identifier.
	 * @param userGroupIdentifier The user group identifier.
	 * @return Creates a new DOC Service connection instance. Never <code>null</code>, throws an exception in case of error.
	 * @throws DocServiceModuleClientException When the DOC Service connection cannot be created.
	 */
	public static IDocServiceModuleConnection newInstance(String url, String clientIdentifier, String userIdentifier, String userGroupIdentifier)
			throws DocServiceModuleClientException {
		try {
			// Only a malformed URL is wrapped. A null url makes new URL throw
			// MalformedURLException, which is wrapped as well.
			return new DocServiceModuleConnectionImpl(new URL(url), clientIdentifier, userIdentifier, userGroupIdentifier);
		} catch (MalformedURLException e) {
			throw new DocServiceModuleClientException("Initialization", e);
		}
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param url The URL of the DOC Service Module REST resource. Must not be <code>null</code>.
	 * @param clientIdentifier The client identifier.
	 * @param userIdentifier The user identifier.
	 * @param userGroupIdentifier The user group identifier.
	 */
	private DocServiceModuleConnectionImpl(final URL url, final String clientIdentifier, final String userIdentifier, final String userGroupIdentifier) {
		// Optional.of throws NullPointerException for a null URL.
		restResourceUrl = Optional.of(url).get();
		// The identifiers may be null. The client sends a null identifier as an empty form value.
		clientId = clientIdentifier;
		user = userIdentifier;
		userGroup = userGroupIdentifier;
	}

	@Override
	public URL getRestResourceUrl() {
		return restResourceUrl;
	}

	@Override
	public String getClientId() {
		return clientId;
	}

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public String getUserGroup() {
		return userGroup;
	}

	/**
	 * Equality covers all four fields, because this class is used as the registry key for shared
	 * clients.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (other.getClass() != getClass()) {
			return false;
		}

		final DocServiceModuleConnectionImpl rhs = (DocServiceModuleConnectionImpl) other;
		// The URLs are compared by their external form, because URL.equals may resolve host names.
		return new EqualsBuilder().append(this.restResourceUrl.toExternalForm(), rhs.restResourceUrl.toExternalForm()).append(this.clientId, rhs.clientId).append(this.user, rhs.user)
				.append(this.userGroup, rhs.userGroup).isEquals();
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();
		// The same four fields as in equals must be hashed so that equal connections fall into the
		// same registry slot.
		builder.append(restResourceUrl.toExternalForm());
		builder.append(clientId);
		builder.append(user);
		builder.append(userGroup);
		return builder.hashCode();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("url", restResourceUrl);
		builder.append("clientId", clientId);
		builder.append("user", user);
		builder.append("userGroup", userGroup);
		return builder.toString();
	}
}
