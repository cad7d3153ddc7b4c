package com.tormerel.core.controller.jsp;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import java.util.Optional;

public interface Generic {

	Optional<Credentials> optCredentials();

	String getName();

	ResourceReference<GisService<ServiceVariants.Generic>> getServiceReference();
}
// gen2
