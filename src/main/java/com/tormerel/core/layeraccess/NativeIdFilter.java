/*
 * Filters authorizable user layers by one native identifier of their underlying resource, and
 * identifies layers by their quoted name.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;
import java.util.Optional;

public class NativeIdFilter implements ResourceFilter<AuthorizableUserLayer> {
	private final String nativeId;



	public NativeIdFilter(String nativeId) {
		this.nativeId = nativeId;
	}



	@Override
	public String getResourceId(AuthorizableUserLayer rez) {
		return rez.getQuotedName();
	}



	@Override
	public Class<AuthorizableUserLayer> getResourceClass() {
		return AuthorizableUserLayer.class;
	}



	@Override
	public Optional<AuthorizableUserLayer> findMatch(AuthorizableUserLayer rez) {
		// Layers without a resource never match, and equals is called on the resource's native
		// identifier with the stored id as argument.
		if ((rez.getResource() != null) && rez.getResource().getNativeIdentifier().equals(nativeId)) {
			return Optional.of(rez);
		}
		return Optional.empty();
	}

	@Override
    public Optional<AuthorizableUserLayer> findFirstIn(List<AuthorizableUserLayer> matches) {
		// Returns empty whatever the list holds, so this filter never picks a first match.
		return Optional.empty();
	}
}
