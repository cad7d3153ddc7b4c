/*
 * Keeps one project context per project in a concurrent map keyed by project ID, while callers
 * mostly address contexts by name. Name-based add, remove and lookup scan the map values for a
 * context whose getName() equals the given name, so their cost grows with the number of registered
 * contexts; lookup by ID is a direct map get. New contexts come from the injected factory, which
 * supplies the ID used as the key. The class is bound as a Guice singleton, so one map serves
 * every caller that obtains it from the same injector.
 */
package com.tormerel.rest.api.clientjs.registry;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.exception.ProjectContextNotRegisteredException;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.project.IProjectContextRestFactory;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Singleton
public class ClientJsRestProjectContextRegistryImpl implements IClientJsRestProjectContextRegistry {

	@Inject
	private IProjectContextRestFactory projectContextFactory;

	/**
	 * Key is Project ID
	 */
	private final Map<String, IProjectContextRest> registry = new ConcurrentHashMap<>();

	@Override
	public Map<String, IProjectContextRest> getRegistry() {
		// Returns the live map, not a copy, so changes made through it change the registry itself.
		return registry;
	}

	@Override
	public IProjectContextRest addByName(String projectName) {
		// Validate.notBlank throws for a null, empty or whitespace-only name before any scan is
		// made.
		Validate.notBlank(projectName);
		Optional<IProjectContextRest> optional = registry.values().stream().filter(project -> {
			return project.getName().equals(projectName);
		}).findAny();

		if (!optional.isPresent()) {
			// The factory assigns the ID, and the context is stored under that ID rather than
			// under the name.
			final IProjectContextRest projectContext = projectContextFactory.create(projectName);
			registry.put(projectContext.getId(), projectContext);
			Logs.GEOSERVER.debug(String.format("Project Context registered for Client JS :: Project ID: %s | Project Name: %s", projectContext.getId(), projectContext.getName()));
			return projectContext;
		}

		return optional.get();
	}

	@Override
	public boolean removeByName(String projectName) {
		Validate.notBlank(projectName);
		Optional<IProjectContextRest> optional = registry.values().stream().filter(rest -> {
			return rest.getName().equals(projectName);
		}).findAny();

		if (optional.isPresent()) {
			registry.remove(optional.get().getId());
			Logs.GEOSERVER.debug(String.format("Project Context unregistered for Client JS :: Project Name: %s", projectName));
			return true;
		}

		return false;
	}

	@Override
	public void removeAll() {
		registry.clear();
	}

	@Override
	public IProjectContextRest lookupById(String projectId) throws OperationFailedException {
		Validate.notBlank(projectId);
		// A missing ID becomes an OperationFailedException with fault code E500 and DEBUG
		// severity, whereas a missing name in lookupByName throws
		// ProjectContextNotRegisteredException instead.
		return Optional.ofNullable(registry.get(projectId)).orElseThrow(() -> {
			return new OperationFailedException(ESeverity.DEBUG, EFaultCode.E500, String.format("Project context not registered :: Project ID: %s", projectId));
		});
	}

	@Override
	public IProjectContextRest lookupByName(String projectName) {
		Validate.notBlank(projectName);
		return registry.values().stream().filter(rest -> {
			return rest.getName().equals(projectName);
		}).findAny().orElseThrow(() -> {
			return new ProjectContextNotRegisteredException(projectName);
		});
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("registry", registry);
		return builder.toString();
	}

}
