/*
 * Immutable description of one capability: its type, name, version, server type and an optional
 * initialization error. Each public constructor except the first passes through the private one,
 * which fills in defaults from the type. Equality and hash codes use type, server, version and
 * name, but not the error, and read the fields directly rather than the getters. The string form
 * includes all five fields. getVersion delegates to getVersion5, so a subclass that overrides
 * getVersion5 also changes what getVersion returns.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.util.version.VersionNumberMisc;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds some basic capability information.
 *
 */
public class CapabilityInfo {
	private final CapabilityType type;
	private final String name;
	private final VersionNumberMisc version;
	private final Enum_Server server;
	private final UncheckedException initError;

	/**
	 * Fixed shape for a custom capability: the type is always SYN_SOE_CUSTOM, the server is
	 * MAP_SERVER and there is no error, whatever name is given.
	 */
	public CapabilityInfo(VersionNumberMisc version, String name) {
		this.type = CapabilityType.SYN_SOE_CUSTOM;
		this.name = name;
		this.version = version;
		this.server = Enum_Server.MAP_SERVER;
		this.initError = null;
	}

	public CapabilityInfo(CapabilityType type, Enum_Server serverType, UncheckedException initError) {
		this(type, null, serverType, initError);
	}

	public CapabilityInfo(CapabilityType type, VersionNumberMisc version, Enum_Server serverType) {
		this(type, version, serverType, null);
	}

	public CapabilityInfo(CapabilityType type) {
		this(type, null, null, null);
	}

	private CapabilityInfo(CapabilityType type, VersionNumberMisc version, Enum_Server serverType, UncheckedException initError) {
		super();
		// A null type becomes UNKNOWN with the name "N/A". Otherwise the name is the constant's
		// name, so GEOMETRY gives "GEOMETRY".
		this.type = type != null ? type : CapabilityType.UNKNOWN;
		this.name = type != null ? type.name() : "N/A";
		this.version = version;
		// The server is taken from the type only when no server was passed and a type was. For
		// example, CapabilityInfo(GEOMETRY) gets GEOMETRY_SERVER. With both null, the server stays
		// null.
		if ((null == serverType) && (null != type)) {
			this.server = this.type.getServerType();
		}
		else {
			this.server = serverType;
		}
		this.initError = initError;
	}

	public UncheckedException getInitError() {
		return initError;
	}

	public CapabilityType getType() {
		return type;
	}

	public Enum_Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public VersionNumberMisc getVersion5() {
		return version;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder b = new HashCodeBuilder();
		b.append(type);
		b.append(server);
		b.append(version);
		b.append(name);
		return b.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// Comparing exact classes means a subclass instance never equals a plain CapabilityInfo,
		// even when all four fields match.
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;

		return equalsCapability((CapabilityInfo) obj);
	}

	private boolean equalsCapability(CapabilityInfo other) {
		final EqualsBuilder b = new EqualsBuilder();
		b.append(type, other.type);
		b.append(server, other.server);
		b.append(version, other.version);
		b.append(name, other.name);
		return b.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("name", name);
		b.append("version", version);
		b.append("capability", type);
		b.append("serverType", server);
		b.append("initError", initError);
		return b.toString();
	}

	/**
	 * The version of the capability, as {@link #getVersion5()}.
	 */
	public VersionNumberMisc getVersion() {
		// Calls the overridable getVersion5, so subclasses that load their version lazily return
		// the loaded value here.
		return getVersion5();
	}
}
