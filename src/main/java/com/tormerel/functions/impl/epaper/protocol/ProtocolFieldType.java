/*
 * Resolvers for the four fixed protocol fields. Each reads its name from the ProtocolFields
 * context and yields empty when that name is null, which the writer's setters turn into an error.
 */
package com.tormerel.functions.impl.epaper.protocol;

import java.util.Optional;

public enum ProtocolFieldType implements ProtocolFieldResolver {
	CREATOR {
		@Override
		public Optional<String> resolve(ProtocolFields context) {
			return Optional.ofNullable(context.getCreatorField());
		}
	}, DATE {
		@Override
		public Optional<String> resolve(ProtocolFields context) {
			return Optional.ofNullable(context.getDateField());
		}
	}, EPAPER {
		@Override
		public Optional<String> resolve(ProtocolFields context) {
			return Optional.ofNullable(context.getEpaperField());
		}
	}, FIDSET {
		@Override
		public Optional<String> resolve(ProtocolFields context) {
			return Optional.ofNullable(context.getFidsetField());
		}
	};
}
