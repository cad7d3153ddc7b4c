/*
 * Narrows and expands attribute comparisons to those relevant for one attribute, using groups of
 * synonymous attributes. The constructor sorts the groups once into two lists, and
 * expandComparisons then filters each comparison against the given attribute and otherAttributes.
 */
package com.tormerel.functions.controller.query;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.gui5.condition.ConcatenatedSearchField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/**
 * Filters and expands attribute comparisons based on groups of synonymous
 * attributes; a {@link ConcatenatedSearchField} is split into single attributes.
 */
class AttributeSynonymFilter {
	private final String attribute;
	private final List<String> otherAttributes = new ArrayList<>();
	private final List<String> matchingAttributes = new ArrayList<>();

	/**
	 * Groups are sorted by position. Each group before the first one containing attribute goes to
	 * otherAttributes, and each later group without it goes to matchingAttributes. Groups
	 * containing it go to neither. Example: attribute x with groups [a,b], [c,x], [d] gives
	 * otherAttributes [a,b] and matchingAttributes [d].
	 */
	AttributeSynonymFilter(String attribute, List<List<String>> attributeSynonyms) {
		this.attribute = attribute;

		boolean hasSynonym = false;
		List<String> attributes = otherAttributes;
		for (List<String> attrGroup : attributeSynonyms) {
			if (attrGroup.contains(attribute)) {
				hasSynonym = true;
				attributes = matchingAttributes;
			} else {
				attributes.addAll(attrGroup);
			}
		}
		if (!hasSynonym) {
			// discard other attributes
			attributes.clear();
		}
	}

	List<String> getMatchingAttributes() {
		return Collections.unmodifiableList(matchingAttributes);
	}

	List<Syn_Filter> expandComparisons(List<Syn_Comparison> comparisons) {
		List<Syn_Filter> result = new ArrayList<>();
		comparisons.stream().forEach(comparison -> expandComparison(comparison, result));
		return result;
	}

	/**
	 * A plain comparison whose attribute is neither attribute nor in otherAttributes is dropped. A
	 * passing one is added as the same object, not a copy.
	 */
	private void expandComparison(Syn_Comparison comparison, List<Syn_Filter> filters) {
		if (ConcatenatedSearchField.isConcatenated(comparison.getRef_Attr())) {
			expandMultiAttribute(comparison, filters);
		} else if (isRelatedAttribute(comparison.getRef_Attr())) {
			// pass through
			filters.add(comparison);
		}
	}

	/**
	 * Each related part yields its own copy, so a field concatenated from a, b and c, with a and c
	 * related, produces two filters.
	 */
	private void expandMultiAttribute(Syn_Comparison comparison, List<Syn_Filter> filters) {
		Stream.of(ConcatenatedSearchField.splitValues(comparison.getRef_Attr())).forEach(attr -> {
			if (isRelatedAttribute(attr)) {
				filters.add(copyWithAttribute(comparison, attr));
			}
		});
	}

	private boolean isRelatedAttribute(String attr) {
		return attr.equals(attribute) || otherAttributes.contains(attr);
	}

	/**
	 * Copies through a JSON unbind/bind round trip, so the source is never modified. If the round
	 * trip fails, the warning is logged and the source is returned still carrying the concatenated
	 * attribute.
	 */
	private static Syn_Comparison copyWithAttribute(Syn_Comparison source, String attr) {
		try {
			var jo = AJaxbBean.unbindJO(RequestContext.getInstance(), source);
			Syn_Comparison result = (Syn_Comparison) AJaxbBean.bindJO(RequestContext.getInstance(),
					new BindEventHandler(), source.getClass(), jo);
			result.setRef_Attr(attr);
			return result;
		} catch (Exception e) {
			Logs.CLIENT.warn(e);
			return source;
		}
	}
}
