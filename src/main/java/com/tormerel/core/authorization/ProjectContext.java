package com.tormerel.core.authorization;

public class ProjectContext {

	/* used: final CopyrightText copyright = ProjectContext.getInstance().markStarted().getCopyrightText(InjectorHolder.getInjector().getInstance(LanguageResolver. */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}

	/* used: ProjectContext.requireGroupProject().getWfsFeatureTypes().findFeatureType(serviceLayer) */

	public static Object requireGroupProject() {
		throw new UnsupportedOperationException("requireGroupProject");
	}
}
// gen2
