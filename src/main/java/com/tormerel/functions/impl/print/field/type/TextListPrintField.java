package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.feature.variant.PrimaryServiceVariant;
import com.tormerel.functions.geoserver.feature.variant.SecondaryServiceVariant;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.decor.NorthArrowCopyright;

import java.util.Set;

public class TextListPrintField extends BasePrintField {

	public TextListPrintField(PrintField field) {
		super(field, null, null, null);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		// spec must be an OutputJob, or the cast throws.
		return collectText((OutputJob) spec);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	// joins the copyright lines with the template's escaped line break
	public static String collectText(OutputJob<?, ?, ?, ?> output) {
		boolean hasPrimaryVariant = output.hasContent(PrimaryServiceVariant.class);
		boolean hasSecondaryVariant = output.hasContent(SecondaryServiceVariant.class);
		Set metadata = output.collectCopyrights();
		Project activeProject = GroupProjectSession.requireGroupProject().getProject();
		CopyrightText copyright = activeProject
				.getCopyrightText(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());
		String[] copyrightLines = new String[0];
		if (copyright != null) {
			copyrightLines = NorthArrowCopyright.buildCopyrightLines(copyright, metadata, hasPrimaryVariant,
					hasSecondaryVariant);
		}
		StringBuilder sb = new StringBuilder();
		for (String line : copyrightLines) {
			// Every line, the last one included, is followed by a backslash and n, so lines A and
			// B give A\nB\n with literal backslashes.
			sb.append(line).append("\\n");
		}
		return sb.toString();
	}
}
