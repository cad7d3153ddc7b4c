/*
 * Builds the list of synthetic result fields for a query result. It always returns five fields in
 * a fixed order: the "m_from" and "m_to" between-fields, then the min, max and envelope constants.
 * The from and to fields take their resource bundles from the value-translation config of the
 * query that is the result config's grandparent. If there is no such config, both bundles are
 * null, but the two fields are still added.
 */
package com.tormerel.functions.impl.visibility;

import com.tormerel.core.config.project.M_VALUE_TRANSLATION_Config;
import com.tormerel.core.config.project.M_Value_L10N_From_Config;
import com.tormerel.core.config.project.M_Value_L10N_To_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.data.field.fake.BetweenField;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class TranslationFields {

	private final QUERYRESULT_Config config;
	/**
	 * Passed unchanged to both between-fields.
	 */
	private final boolean enabled;

	public TranslationFields(QUERYRESULT_Config config, boolean enabled) {
		this.config = config;
		this.enabled = enabled;
	}

	public List<FakeField> getFields() {
		List<FakeField> fields = new ArrayList<>();

		addTranslationFields(fields);
		fields.add(FakeFieldConstants.MIN_FIELD);
		fields.add(FakeFieldConstants.MAX_FIELD);
		fields.add(FakeFieldConstants.ENVELOPE_FIELD);

		return fields;
	}

	private void addTranslationFields(List<FakeField> listOfFakeFields) {
		// Left holds the from-bundle and right holds the to-bundle, and either may be null.
		ImmutablePair<RESOURCE_BUNDLE, RESOURCE_BUNDLE> pair = getTranslationPair();
		listOfFakeFields.add(createFromField(pair.getLeft()));
		listOfFakeFields.add(createToField(pair.getRight()));
	}

	private ImmutablePair<RESOURCE_BUNDLE, RESOURCE_BUNDLE> getTranslationPair() {
		M_Value_L10N_From_Config fromConfig = null;
		M_Value_L10N_To_Config toConfig = null;

		if (hasConfigParents()) {
			// Assumes the grandparent is a QUERY_Config; any other parent type makes this cast
			// throw.
			M_VALUE_TRANSLATION_Config tconf = ((QUERY_Config) config.getParent().getParent()).getM_VALUE_TRANSLATION();
			if (tconf != null) {
				fromConfig = tconf.getM_Value_L10N_From();
				toConfig = tconf.getM_Value_L10N_To();
			}
		}
		return new ImmutablePair<>(fromConfig, toConfig);
	}

	/**
	 * Checks that a config and its grandparent both exist before the cast above.
	 */
	private boolean hasConfigParents() {
		return null != config && config.getParent() != null && config.getParent().getParent() != null;
	}

	private BetweenField createFromField(RESOURCE_BUNDLE rfrom) {
		return new BetweenField("m_from", "RESULT.FIELD.FROM", rfrom, enabled);
	}

	private BetweenField createToField(RESOURCE_BUNDLE rto) {
		return new BetweenField("m_to", "RESULT.FIELD.TO", rto, enabled);
	}
}
