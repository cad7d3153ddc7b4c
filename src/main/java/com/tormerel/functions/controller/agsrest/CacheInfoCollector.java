/*
 * Builds the set of Cache_Info entries for a list of user service references against one
 * MapServiceGroup and DisplayManager. Callers set the source, context and references through the
 * chained setters and then call collect. collect turns each reference into a UserRestService or
 * UserImageService, with optional decrypted credentials, and hands it to CacheInfoFactory.
 */
package com.tormerel.functions.controller.agsrest;

import com.tormerel.comm.beans.wocomm_cs.Cache_Info;
import com.tormerel.comm.beans.wocomm_cs.User_Service_List;
import com.tormerel.comm.beans.wocomm_cs.User_Service_Reference;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CacheInfoCollector {

	private List<User_Service_Reference> serviceReferences;
	private MapServiceGroup<?> source;
	private DisplayManager context;

	public CacheInfoCollector setSource(MapServiceGroup<?> mapService) {
		this.source = mapService;
		return this;
	}

	public CacheInfoCollector setContext(DisplayManager serviceWrapper) {
		this.context = serviceWrapper;
		return this;
	}

	public CacheInfoCollector setServiceReferences(List<User_Service_Reference> serviceReferences) {
		// The list is copied, so later changes to the caller's list do not affect collect; a null
		// argument makes the ArrayList constructor throw.
		this.serviceReferences = new ArrayList<>(serviceReferences);
		return this;
	}

	public Collection<Cache_Info> collect() {
		// Because this is a HashSet, entries that are equal under Cache_Info's equals are kept
		// only once.
		final Collection<Cache_Info> infos = new HashSet<>();

		// With no references or no source the empty set is returned. A null context is passed
		// through unchanged.
		if (CollectionUtils.isEmpty(serviceReferences) || source == null) {
			return infos;
		}
		for (final User_Service_Reference reference : serviceReferences) {
			addCacheInfo(reference, source, context, infos);
		}
		return infos;
	}

	private static void addCacheInfo(final User_Service_Reference reference, final MapServiceGroup<?> source, final DisplayManager serviceWrapper,
			final Collection<Cache_Info> infos) {
		final User_Service_List type = reference.getType();
		final String mapServiceFolder = reference.getService_Name();
		final String restServer = reference.getServer();
		final Optional optCredentials;
		String password = null;
		// Credentials are built only when the reference carries authentication. A blank password
		// is not decrypted and reaches Passwords.of as null.
		if (reference.getAUTHENTICATION() != null) {
			if (StringUtils.isNoneBlank(reference.getAUTHENTICATION().getPassword())) {
				password = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).decrypt(reference.getAUTHENTICATION().getPassword(), ApplicationEnvironmentType.WEBOFFICE_USER);
			}
			optCredentials = CredentialsFactory.create(reference.getAUTHENTICATION().getUsername(), Passwords.of(password));
		} else {
			optCredentials = Optional.empty();
		}
		// Only the two REST service types produce an entry, and references of any other type are
		// skipped. A null result from the factory is not added to the set.
		if (type == User_Service_List.SERVICE___USER___AGSREST) {
			CollectionUtils.addIgnoreNull(infos, CacheInfoFactory.buildCacheInfo(
					new UserRestService(mapServiceFolder, restServer, optCredentials, reference.getId_Mapservice()), source, serviceWrapper));
		} else if (type == User_Service_List.SERVICE___USER___AGSIMAGEREST) {
			CollectionUtils.addIgnoreNull(infos, CacheInfoFactory.buildCacheInfo(
					new UserImageService(mapServiceFolder, restServer, optCredentials, reference.getId_Mapservice()), source, serviceWrapper));
		}
	}

}
