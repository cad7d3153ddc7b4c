/*
 * Turns external-call results into a map image and checks that the requested object IDs match the
 * rows found. buildImage takes the first query in the result map for the user and its config,
 * counts rows through countSelection, and only then asks the implementer through isImageNeeded
 * whether createImage should run. countSelection may call checkConsistency, which reports
 * unmatched or repeated IDs as a user message in the session StatusTracker rather than failing.
 * toCenterPoint converts a geometry center into the client center-point bean.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Key_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.fields.SearchField;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public interface ExtcallResponder<Q extends Query2<AbstractQueryResult>> extends SubactionResultHandler<Q> {

	/**
	 * Receives images built for a selection request; see createImage.
	 */
	void addImage(GET_IMAGE_Client result);

	/**
	 * Receives images built for non-selection requests, filed under the given query configuration.
	 */
	void addImageFor(QUERY_Config queryCfg, GET_IMAGE_Client image);

	default GET_IMAGE_Client buildImage(GET_EXTCALL_RESULTS_Client extcallRequest, Map<Q, RowIterator> results, boolean selection) {
		if (results.isEmpty()) {
			return null;
		}
		// The user and its query config come from the first key only, even when the map holds
		// several queries.
		Query2<AbstractQueryResult> query = results.keySet().iterator().next();

		int selectionCount = countSelection(results, query.getAuthorizedUser(), extcallRequest.getQUERY_EXTCALLS(),
				extcallRequest.getSeparator());
		// With no rows found there is nothing to show, so no image is built even when one would
		// otherwise be needed.
		if (selectionCount == 0) {
			return null;
		}

		if (isImageNeeded(selection)) {
			return createImage(extcallRequest, selection, query);
		}

		return null;
	}

	default GET_IMAGE_Client createImage(GET_EXTCALL_RESULTS_Client extcallRequest, boolean selection, Query2<AbstractQueryResult> query) {
		GET_IMAGE_Client image = new GET_IMAGE_Client();
		// The display fills the image from the request first; the request's center point then
		// overrides the image's only when it is complete.
		PrintDisplayHolder.getDisplay().fillImage(extcallRequest, image);
		if (!CenterPointUtil.isIncomplete(extcallRequest.getCENTERPOINT_SCALE())) {
			image.setCENTERPOINT_SCALE(extcallRequest.getCENTERPOINT_SCALE());
		}

		// Selection images and other images go to separate sinks; the latter are keyed by the
		// user's query config.
		if (selection) {
			addImage(image);
		} else {
			addImageFor(query.getAuthorizedUser().getQueryConfig(), image);
		}
		return image;

	}

	default boolean isZoomOrPan() {
		return getSubaction() == Subaction_List.GET___EXTCALL___ZOOM___ONLY
				|| getSubaction() == Subaction_List.GET___EXTCALL___PAN___ONLY;
	}

	default boolean isSelectOnly() {
		return getSubaction() == Subaction_List.GET___EXTCALL___SELECT___ONLY;
	}

	/**
	 * Decides, once rows were found, whether an image is built for a selection or a non-selection
	 * request.
	 */
	boolean isImageNeeded(boolean selection);

	/**
	 * Sums row counts over every query; with a null or empty query list the result is 0 even when
	 * rows exist. Consistency is checked only when the config enables it, and only against the
	 * first key of the first external query.
	 */
	default int countSelection(Map<Q, RowIterator> results, UserQuerySource userQuery, List<Query_Extcall> queryList,
			String separator) {
		Validate.notNull(results);
		Validate.notNull(userQuery);

		int selectionCount = 0;
		if (CollectionUtils.isNotEmpty(queryList)) {

			RowIterator rs = null;
			// After the loop rs holds the iterator of the last query visited, which is the one
			// checked below.
			for (Query2<?> query : results.keySet()) {
				rs = results.get(query);
				selectionCount += rs.size();
			}

			if (userQuery.getQueryConfig().isExtcall_Check_Consistency()) {
				List<Key_Extcall> keys = queryList.get(0).getKEY_EXTCALLS();
				// The separator is quoted with \Q and \E so it is matched literally; for example
				// the separator "|" splits "A|B" into "A" and "B".
				String[] queryIDs = keys.get(0).getKeyvalue().split("\\Q" + separator + "\\E");
				// The check is skipped when nothing was found, or when one requested ID gave
				// exactly one row; "A|B" with one row is still checked.
				if (selectionCount != 0 && (selectionCount != 1 || queryIDs.length != 1)) {
					checkConsistency((SearchField) userQuery.getColumn(keys.get(0).getKeyname()), queryIDs, rs);
				}
			}
		}
		return selectionCount;
	}

	/**
	 * Matches requested IDs against the rows' ID column one to one, each requested ID consuming at
	 * most one equal row ID. Leftover requested IDs are reported as not found; otherwise leftover
	 * row IDs, deduplicated, are reported as matching more than one feature.
	 */
	static void checkConsistency(SearchField searchField, String[] queryIDs, RowIterator rs) {

		DataColumn dc = rs.getDataSet().getColumn(searchField.getFieldName());
		List<String> resultIDs = new ArrayList<>();
		Object value;
		String id;
		// Reset before reading so the do-while starts on the first row, and again afterwards so
		// callers get the iterator back at its start.
		rs.reset();
		// For floating-point columns, IDs on both sides go through the same NumberFormatter
		// parse-and-format step, so both lists hold numbers in one text form.
		boolean showSearchIsNumber = dc.getGenericType() == EGenericType.NUMBER_FLOATING;
		do {
			ValueSource rsv = rs.current();
			id = String.valueOf(rsv.evaluate(dc));
			if (rsv instanceof ValueReader) {
				value = ((ValueReader) rsv).readValue(dc);
				if (showSearchIsNumber) {
					id = NumberFormatter.toText(NumberFormatter.parseDouble(String.valueOf(value)));
				}
			} else {
				// A single row that is not a ValueReader turns number normalization off for later
				// rows and for all requested IDs.
				showSearchIsNumber = false;
			}

			resultIDs.add(id);
		} while (rs.next());
		rs.reset();
		List<String> searchIDs = new ArrayList<>(queryIDs.length);

		for (int i = 0; i < queryIDs.length; i++) {
			id = queryIDs[i];
			if (showSearchIsNumber) {
				id = NumberFormatter.toText(NumberFormatter.parseDouble(id));
			} else if (dc.getGenericType() == EGenericType.DATE) {

				// Requested dates are parsed and re-formatted with the user formatter, giving them
				// one canonical form.
				id = DateUtil.getUserFormatter().format(DateUtil.getUserFormatter().parse(id));
			}

			searchIDs.add(id);
		}
		Iterator<String> pIt = searchIDs.iterator();
		String nValue;
		String pValue;
		boolean ignoreCase = !(searchField.isCaseSensitive());
		while (pIt.hasNext()) {
			pValue = pIt.next();

			Iterator<String> nIt = resultIDs.iterator();
			while (nIt.hasNext()) {
				nValue = nIt.next();

				// A hit removes both values so duplicates are consumed once each; for example
				// requested [1, 2] against rows [1, 1, 2] leaves rows [1], reported as more
				// objects found.
				if (pValue.equals(nValue) || (ignoreCase && pValue.equalsIgnoreCase(nValue))) {
					pIt.remove();
					nIt.remove();
					break;
				} else if (searchField.getType() == EGenericType.DATE) {

					// For date fields, row values are parsed with the default formatter and
					// compared after re-formatting with the user formatter.
					Date d = DateUtil.getDefaultFormatter().parse(nValue);
					if (pValue.equals(DateUtil.getUserFormatter().format(d))) {
						pIt.remove();
						nIt.remove();
						break;
					}
				}
			}
		}
		// Not-found takes precedence: if any requested ID is left, extra rows are not reported.
		if (!searchIDs.isEmpty()) {
			pIt = searchIDs.iterator();

			StringBuilder sb = new StringBuilder(pIt.next());
			while (pIt.hasNext()) {
				sb.append(", ").append(pIt.next());
			}
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NOT_ALL_OBJECTS_FOUND,
					sb.toString());
			if (Logs.SELECTION.isDebugEnabled()) {
				Logs.SELECTION.debug(CLIENT_ERROR_CODE.EXTCALL_NOT_ALL_OBJECTS_FOUND.toString()
						+ " - The following " + searchField.getFieldName() + " values could not be resolved: " + sb.toString());
			}
		} else if (!resultIDs.isEmpty()) {
			Iterator<String> rIds = resultIDs.iterator();

			nValue = rIds.next();

			StringBuilder sb = new StringBuilder(nValue);
			List<String> ids = new ArrayList<>();
			ids.add(nValue);
			while (rIds.hasNext()) {
				nValue = rIds.next();
				// Repeated leftover IDs are listed once, in first-seen order.
				if (!ids.contains(nValue)) {
					ids.add(nValue);

					sb.append(", ").append(nValue);
				}
			}
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MORE_OBJECTS_FOUND,
					sb.toString());

			if (Logs.SELECTION.isDebugEnabled()) {
				Logs.SELECTION.debug(CLIENT_ERROR_CODE.EXTCALL_MORE_OBJECTS_FOUND.toString()
						+ " - The following " + searchField.getFieldName() + " values reference more than one feature: "
						+ sb.toString());
			}
		}
	}

	/**
	 * Returns null when there is no center or it has no coordinate; rotation is passed in degrees.
	 */
	static CENTERPOINT_SCALE_Client toCenterPoint(Center center) {
		if (center == null || center.getCoordinate() == null) {
			return null;
		}

		CENTERPOINT_SCALE_Client cps = new CENTERPOINT_SCALE_Client();
		cps.setX(center.getCoordinate().getX());
		cps.setY(center.getCoordinate().getY());
		cps.setScale(center.getScale());
		cps.setRotation(center.getRotation().getDegreeValue());
		return cps;
	}

}
