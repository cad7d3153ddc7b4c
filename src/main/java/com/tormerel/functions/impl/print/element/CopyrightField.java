package com.tormerel.functions.impl.print.element;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.ProjectContext;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.geoserver.service.content.PrimaryServiceContent;
import com.tormerel.functions.geoserver.service.content.SecondaryServiceContent;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.print.decor.NorthArrowCopyright;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import java.util.HashSet;
import java.util.Set;

public class CopyrightField extends BasePrintField {

	public static final String COPYRIGHT = "syn_copyright";

	public CopyrightField(PrintField layout, RESOURCE_BUNDLE bundle, final PrintCaption caption, final boolean
		visible, final boolean unescapeJava) {
		super(layout, bundle, null, caption, visible, unescapeJava);
	}

	@Override
	public boolean isVisible() {
		/* the copyright field is never visible */
		return false;
	}

	/**
	 * The request is cast to OutputJob, so any other kind of OutputSpec fails here.
	 */
	@Override
	public <D extends OutputSpec> String renderValueFor(final D request) {
		return buildCopyrightText((OutputJob) request);
	}

	public static String buildCopyrightText(final OutputJob<?, ?, ?, ?> job) {
		/*
		 * find out which kinds of content the job contains.
		 */
		boolean containsPrimary = false;
		boolean containsSecondary = false;
		Set<com.tormerel.core.config.project.Service_Copyright_Config> fromServices = new HashSet<>();
		if (job != null) {
			containsPrimary = job.hasContent(PrimaryServiceContent.class);
			containsSecondary = job.hasContent(SecondaryServiceContent.class);
			/*
			 * the copyrights are collected per content of the job.
			 */
			fromServices = job.collectCopyrights();
		}
		final CopyrightText copyright = ProjectContext.getInstance().markStarted().getCopyrightText(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());
		String[] builtText = new String[0];
		if (copyright != null) {
			builtText = NorthArrowCopyright.buildCopyrightLines(copyright, fromServices, containsPrimary, containsSecondary);
		}
		StringBuilder text = new StringBuilder();
		// Each line is followed by a backslash and an n, two plain characters rather than a line
		// break. For lines "A" and "B" the result is the six characters A\nB\n; with unescapeJava
		// set, normalizeValue turns these into real line breaks.
		for (String builtTextLine : builtText) {
			text.append(builtTextLine).append("\\n");
		}
		return text.toString();
	}
}
