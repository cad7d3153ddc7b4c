/*
 * Maps optional e-paper config entries to the protocol field name they refer to. Each factory
 * returns EMPTY for a null entry; otherwise it passes the entry's referenced protocol field to
 * fromProtocolField, which captures the field name once. EpaperProtocols.applyField uses the
 * result to decide whether a value is written, and into which column.
 */
package com.tormerel.functions.impl.epaper.protocol;

import com.tormerel.core.config.project.DYNAMIC_FIELD_Config;
import com.tormerel.core.config.project.EPAPER_DISCLAIMER_Config;
import com.tormerel.core.config.project.EPAPER_ORGADR_Config;
import com.tormerel.core.config.project.EPAPER_ORGNAME_Config;
import com.tormerel.core.config.project.EPAPER_TITLE_Config;
import com.tormerel.core.config.project.PROTOCOLFIELD_Config;

import java.util.Optional;

@FunctionalInterface
public interface ProtocolFieldResolver {

	/**
	 * Shared resolver that never yields a name, so applyField writes nothing when it is used.
	 */
	static ProtocolFieldResolver EMPTY = new ProtocolFieldResolver() {
		@Override
		public Optional<String> resolve(ProtocolFields context) {
			return Optional.empty();
		}
	};

	Optional<String> resolve(ProtocolFields context);

	public static ProtocolFieldResolver fromDynamicField(DYNAMIC_FIELD_Config field) {
		return field != null
				? fromProtocolField(field.getRef_Protocolfield())
				: EMPTY;
	}

	public static ProtocolFieldResolver fromDisclaimer(EPAPER_DISCLAIMER_Config disclaimer) {
		return disclaimer != null
				? fromProtocolField(disclaimer.getRef_Protocolfield())
				: EMPTY;
	}

	public static ProtocolFieldResolver fromOrgAddress(EPAPER_ORGADR_Config orgAddress) {
		return orgAddress != null
				? fromProtocolField(orgAddress.getRef_Protocolfield())
				: EMPTY;
	}

	public static ProtocolFieldResolver fromOrgName(EPAPER_ORGNAME_Config orgName) {
		return orgName != null
				? fromProtocolField(orgName.getRef_Protocolfield())
				: EMPTY;
	}

	public static ProtocolFieldResolver fromTitle(EPAPER_TITLE_Config title) {
		return title != null
				? fromProtocolField(title.getRef_Protocolfield())
				: EMPTY;
	}

	/**
	 * Takes an Object and returns EMPTY unless the value is a PROTOCOLFIELD_Config. The name is
	 * read here, once, so the returned resolver ignores the context it is given.
	 */
	public static ProtocolFieldResolver fromProtocolField(Object protocolField) {
		if (protocolField != null && protocolField instanceof PROTOCOLFIELD_Config) {
			String refVal = ((PROTOCOLFIELD_Config) protocolField).getProtocolfield();
			return new ProtocolFieldResolver() {
				@Override
				public Optional<String> resolve(ProtocolFields context) {
					return Optional.of(refVal);
				}
			};
		} else {
			return EMPTY;
		}
	}
}
