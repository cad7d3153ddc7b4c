package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Common implementation of {@link IServiceEndpointRemote}
 */
public abstract class AServiceEndpointRemote implements IServiceEndpointRemote {

	/**
	 * Placeholder names written as "{subDomain}" etc. into URL patterns by the subclasses'
	 * buildUrlPattern; readers of those patterns must use the same names.
	 */
	public static final String SUBSTITUTION_SUBDOMAIN = "subDomain";

	public static final String SUBSTITUTION_QUADKEY = "quadKey";

	public static final String SUBSTITUTION_LEVEL = "level";

	public static final String SUBSTITUTION_COL = "col";

	public static final String SUBSTITUTION_ROW = "row";

	public static final String SUBSTITUTION_LOCALE = "locale";

	/** see {@link #getServiceId()} **/
	private final String serviceId;

	/** see {@link #getServiceHost()} **/
	private final String serviceHost;

	/** see {@link #getServiceName()} **/
	private final String serviceName;

	/** see {@link #getServiceType()} **/
	private final ERestServiceTypeDto serviceType;

	/** see {@link #optCredentials()} **/
	private Optional<Credentials> credentials = Optional.empty();

	/**
	 * @param serviceId see {@link #getServiceId()}.
	 * @param serviceHost see {@link #getServiceHost()}.
	 * @param serviceName see {@link #getServiceName()}.
	 * @param serviceType see {@link #getServiceType()}.
	 */
	AServiceEndpointRemote(final String serviceId, final String serviceHost, final String serviceName,
			final String serviceType) {
		// Each argument must be non-blank; Validate throws on null or blank, so no instance exists
		// with a missing id, host, name or type.
		Validate.notBlank(serviceId);
		Validate.notBlank(serviceHost);
		Validate.notBlank(serviceName);
		Validate.notBlank(serviceType);

		this.serviceId = serviceId;
		this.serviceHost = serviceHost;
		this.serviceName = serviceName;
		// The type name must map to a known ERestServiceTypeDto; an unknown name makes get() throw
		// and the constructor fails.
		this.serviceType = ERestServiceTypeDto.forName(serviceType).get();
	}

	/** {@inheritDoc} **/
	@Override
	public String getServiceId() {
		return serviceId;
	}

	/** {@inheritDoc} **/
	@Override
	public String getServiceHost() {
		return serviceHost;
	}

	/** {@inheritDoc} **/
	@Override
	public String getServiceName() {
		return serviceName;
	}

	/** {@inheritDoc} **/
	@Override
	public ERestServiceTypeDto getServiceType() {
		return serviceType;
	}

	/** {@inheritDoc} **/
	@Override
	public ERestServiceCategoryDto getServiceCategory() {
		return ERestServiceCategoryDto.REMOTE;
	}

	/** {@inheritDoc} **/
	@Override
	public void setCredentials(final Credentials credentials) {
        // Optional.of rejects null, so credentials can be set but not cleared back to empty
        // through this method.
        this.credentials = Optional.of(credentials);
    }

	/** {@inheritDoc} **/
	@Override
	public Optional<Credentials> optCredentials() {
        return credentials;
    }

	/** {@inheritDoc} */
	@Override
	public int compareTo(final IServiceEndpointRemote other) {
		// A null other sorts after this one, putting nulls last.
		if (other == null) {
			return -1;
		}

		// Order is type, then host, then name, then layer id; the first non-zero comparison
		// decides.
		int next = serviceType.compareTo(other.getServiceType());
		if (next != 0) {
			return next;
		}

		next = serviceHost.compareTo(other.getServiceHost());
		if (next != 0) {
			return next;
		}

		// Without a layer id on either side, the name alone settles the order.
		if (!getServiceLayerId().isPresent() || !other.getServiceLayerId().isPresent()) {
			return serviceName.compareTo(other.getServiceName());
		}

		next = serviceName.compareTo(other.getServiceName());
		if (next != 0) {
			return next;
		}

		// Reached only when both sides have a layer id.
		return getServiceLayerId().get().compareTo(other.getServiceLayerId().get());
	}

	/**
	 * @return hash code built from host, name and type.
	 */
	@Override
	public int hashCode() {
		// Uses host, name and type, the same fields as equals, so equal objects hash alike; id,
		// credentials and layer id play no part.
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(serviceHost);
		builder.append(serviceName);
		builder.append(serviceType);
		return builder.hashCode();
	}

	/**
	 * @return equality of host, name and type for objects of the same class.
	 */
	@Override
	public boolean equals(final Object object) {
		if (object == null) {
			return false;
		} else if (getClass() != object.getClass()) {
			return false;
		}
		final EqualsBuilder builder = new EqualsBuilder();
		final AServiceEndpointRemote other = (AServiceEndpointRemote) object;
		builder.append(serviceHost, other.serviceHost);
		builder.append(serviceName, other.serviceName);
		builder.append(serviceType, other.serviceType);
		return builder.isEquals();
	}

	/** {@inheritDoc} **/
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("id", serviceId);
		builder.append("host", serviceHost);
		builder.append("type", serviceType);
		builder.append("name", serviceName);
		// Prints the credentials Optional as held, so log output carries whatever its toString
		// gives.
		builder.append("credentials", credentials);
		return builder.toString();
	}

}
