package com.tormerel.core.application;

public class InjectorProvider {

	/* used: if (((GuiConfiguration) InjectorProvider.get().getInstance(GuiConfiguration.class)).isCoresyn()) */

	public static Object get() {
		throw new UnsupportedOperationException("get");
	}

	/* used: return InjectorProvider.getInjector().getInstance(IClientJsRestProjectContextRegistry.class); */

	public static Object getInjector() {
		throw new UnsupportedOperationException("getInjector");
	}
}
// gen2
