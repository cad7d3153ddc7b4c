package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * Every entry added through addService is tagged as a map server capability.
 */
public class ServiceRegistry {
	private final List<CapabilityInfo> services = new ArrayList<>();

	public void addService(CapabilityType capType, VersionNumberMisc version) {
		services.add(new CapabilityInfo(capType, version, Enum_Server.MAP_SERVER));
	}

	public void addServiceEntry(CapabilityInfo entry) {
		services.add(entry);
	}

	public void addAllServices(List<CapabilityInfo> entries) {
		services.addAll(entries);
	}

	public void clearServices() {
		services.clear();
	}

	/**
	 * Returns a copy, so callers cannot change the registry; each call allocates a new list.
	 */
	public List<CapabilityInfo> getServices() {
		// prevent modification of registry content by external code
		return new ArrayList<>(services);
	}

	/**
	 * Adds all given entries, as {@link #addAllServices(List)}.
	 */
	public void addServiceEntry(List<CapabilityInfo> entries) {
		addAllServices(entries);
	}

	/**
	 * The entries registered so far (a copy), as {@link #getServices()}.
	 */
	public List<CapabilityInfo> getServerSettings() {
		return getServices();
	}
}
