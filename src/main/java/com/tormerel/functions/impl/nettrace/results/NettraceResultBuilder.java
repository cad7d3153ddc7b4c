/*
 * Turns a NettraceAnalysis element into a ConnectivityResult, using its identifier and name, its
 * flag-layer ids as the from field and its barrier-layer ids as the to field. It then adds the
 * optional map view id, a localized analysis-type label, the tool name and the async and read-only
 * flags. Each build call creates a new result from the element and tool name fixed at
 * construction.
 */
package com.tormerel.functions.impl.nettrace.results;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.items.ConnectivityResult;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;

import java.util.stream.Collectors;

/**
 * Builder to create ConnectivityResult for element NettraceAnalysis
 *
 */
class NettraceResultBuilder {

	private final NettraceAnalysis<?> element;
	private final String toolName;

	NettraceResultBuilder(NettraceAnalysis<?> element, String toolName) {
		this.element = element;
		this.toolName = toolName;
	}

	ConnectivityResult build() {
		ConnectivityResult result = new ConnectivityResult(
				element.getIdentifier(),
				element.getName(),
				joinFromIds(element),
				joinToIds(element));
		// The map view id is set only when the element supplies one; otherwise the result keeps
		// whatever the constructor gave it.
		element.getRepmodelIdOfMapview().ifPresent(result::setMapViewId);
		result.setAnalysisType(describeAnalysisType(element));
		result.setToolName(toolName);
		result.setAsync(element.isAsync());
		result.setReadOnly(element.isReadOnly());
		return result;
	}

	private static String joinFromIds(NettraceAnalysis<?> element) {
		// Ids are turned into text and joined with semicolons, so ids 3 and 7 give "3;7" and an
		// empty id list gives an empty string.
		return element.getFlagsLayers().getIds().stream().map(String::valueOf).collect(Collectors.joining(";"));
	}

	private static String joinToIds(NettraceAnalysis<?> element) {
		// Barrier-layer ids are joined the same way as the flag-layer ids and become the result's
		// to field.
		return element.getBarrierLayers().getIds().stream().map(String::valueOf).collect(Collectors.joining(";"));
	}

	private static String describeAnalysisType(NettraceAnalysis<?> element) {
		// Each of the four known types is translated into the user's language, which is looked up
		// through the injector on every call; any other type value yields the fixed text "---".
		switch (element.getType2()) {
		case FIND___CONNECTED:
			return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "NETTRACE.ANALYSIS.TYPE.FIND_CONNECTED", true);
		case FIND___DISCONNECTED:
			return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "NETTRACE.ANALYSIS.TYPE.FIND_DISCONNECTED", true);
		case TRACE___DOWNSTREAM:
			return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "NETTRACE.ANALYSIS.TYPE.TRACE_DOWNSTREAM", true);
		case TRACE___UPSTREAM:
			return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "NETTRACE.ANALYSIS.TYPE.TRACE_UPSTREAM", true);
		default:
			return "---";
		}
	}
}
