package com.tormerel.core.catalog;

import com.tormerel.core.catalog.service.PortalServiceSource;

public interface ResourceAgent<T, U> {

	default Class<PortalServiceSource> getClassType() {
		throw new UnsupportedOperationException("getClassType");
	}
}
