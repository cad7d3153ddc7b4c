package com.tormerel.gui.builders2;

import com.tormerel.core.connectivity.model.Connection;
import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.model.LineSnapOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.core.connectivity.services.ServiceCategory;
import com.tormerel.core.connectivity.services.ServiceInfo;
import com.tormerel.core.connectivity.layers.feature.FeatureInfo;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Static conversions from domain options into Data_GUI records or Data_Client elements; the class
 * is not meant to be instantiated.
 */
public class GuiRecordConverter {

	private GuiRecordConverter() {
	}

	/**
	 * 
	 * Constructs {@link Data_GUI} from the submitted connection options.
	 * 
	 * @param parents
	 *            the parent options. Each parent and its direct children are
	 *            factored in the result.
	 * @return data containing a node of records of equal value as those of the
	 *         request.
	 */
	public static Data_GUI toGuiRecords(List<? extends ConnectionOption> parents) {
		Data_GUI data = new Data_GUI();
		// A null or empty list yields an empty Data_GUI rather than null, so callers can always
		// add the result.
		if (CollectionUtils.isEmpty(parents)) {
			return data;
		}
		Record record;
		for (ConnectionOption p : parents) {
			record = new Record();
			record.setJsxid(String.valueOf(p.getId()));
			record.setJsxtext(p.getText());
			record.setJsxstyle(p.getStyle());
			// Only one level of children is copied; grandchildren of a parent are not included in
			// the result.
			for (ConnectionOption c : p.getChildren()) {
				Record childRecord = new Record();
				childRecord.setJsxid(String.valueOf(c.getId()));
				childRecord.setJsxtext(c.getText());
				childRecord.setJsxstyle(c.getStyle());
				record.getRecords().add(childRecord);
			}
			data.getRecords().add(record);
		}
		return data;
	}

	/**
	 * 
	 * Returns {@link Data_GUI} from <code>options</code>, one record per option.
	 * 
	 * @param options
	 *            options to convert.
	 * @return converted options.
	 */
	public static Data_GUI toGuiRecordsFlat(List<? extends ConnectionOption> options) {
		Data_GUI data = new Data_GUI();
		if (CollectionUtils.isEmpty(options)) {
			return data;
		}
		for (ConnectionOption option : options) {
			data.getRecords().add(RecordBuilder.toRecord(option));
		}
		return data;
	}

	/**
	 * 
	 * Builds GUI data from the print specifications.
	 * 
	 * @param specs
	 *            the print specifications
	 * @return GUI data
	 */
	public static Data_GUI toPrintableRecords(List<ExtractTemplateSpec> specs) {
		Data_GUI data = new Data_GUI();
		Record r;
		// Unlike toGuiRecords, there is no empty check here, so a null list throws
		// NullPointerException; an empty list gives empty data.
		for (ExtractTemplateSpec spec : specs) {
			r = new Record();
			r.setJsxid(String.valueOf(spec.getId()));
			r.setJsxtext(spec.getText());
			r.setPrintablewidth(String.valueOf(spec.getPrintableWidth()));
			r.setPrintableheight(String.valueOf(spec.getPrintableHeight()));
			// String.valueOf turns a null value into the text "null" rather than leaving the field
			// unset.
			r.setDefault_Hires(String.valueOf(spec.getDefaultHires()));
			r.setSyn_Formats(spec.getFormats());
			data.getRecords().add(r);
		}
		return data;
	}

	/**
	 * 
	 * Creates gui data from the copy/paste projection options.
	 * 
	 * @param options
	 *            options to build the data from
	 * @return data representation
	 */
	public static Data_GUI toClipboardRecords(
			List<ProjectionEntry> options) {
		Data_GUI data = new Data_GUI();
		Record r;
		for (ProjectionEntry opt : options) {
			r = new Record();
			r.setJsxid(String.valueOf(opt.getId()));
			r.setJsxtext(opt.getText());
			r.setSyn_ClipboardXY(String.valueOf(opt.getClipboardXY()));
			r.setSyn_Geographic_System(String.valueOf(opt.getGeographicSystem()));
			data.getRecords().add(r);
		}
		return data;
	}

	/**
	 * 
	 * Builds nested records from the submitted {@link ListItem}s.
	 * <p>
	 * Will add only suboptions of type {@link ProjectionEntry}, discarding other
	 * options.
	 * 
	 * @param nodes
	 *            nodes to build the records from
	 * @return data representation
	 */
	public static Data_GUI toNestedRecords(Collection<ListItem> nodes) {
		Data_GUI data = new Data_GUI();
		ProjectionEntry opt;
		Record nested;
		Record r;
		for (ListItem node : nodes) {
			r = new Record();
			r.setJsxid(String.valueOf(node.getId()));
			r.setJsxtext(node.getText());
			r.setJsxstyle(node.getStyle());
			for (ConnectionOption opt0 : node.getChildren()) {
				// Children of any other ConnectionOption type are skipped silently, so a node may
				// end up with no nested records.
				if (opt0 instanceof ProjectionEntry) {
					opt = (ProjectionEntry) opt0;
					nested = new Record();
					nested.setJsxid(String.valueOf(opt.getId()));
					// Wrapping the text in String.valueOf means a null text becomes the string
					// "null", unlike the parent record's text.
					nested.setJsxtext(String.valueOf(opt.getText()));
					nested.setSyn_ClipboardXY(String.valueOf(opt.getClipboardXY()));
					nested.setSyn_Geographic_System(String.valueOf(opt.getGeographicSystem()));
					r.getRecords().add(nested);
				}
			}
			data.getRecords().add(r);
		}
		return data;
	}

	/**
	 * 
	 * Constructs {@link Data_GUI} from the submitted {@link List} of
	 * {@link ConnectionOption}s.
	 * <p>
	 * Conversion traverse the list (<code>options</code>) and adds each item on the
	 * first level of the structure to the record set.
	 * 
	 * @param options
	 *            the options to convert
	 * @return data
	 */
	public static Data_GUI toGuiRecordsDetailed(List<ConnectionOption> options) {
		Data_GUI data = new Data_GUI();
		if (CollectionUtils.isEmpty(options)) {
			return data;
		}
		for (ConnectionOption r : options) {
			data.getRecords().add(RecordBuilder.toMapRecord(r));
		}
		return data;
	}

	/**
	 * 
	 * Converts the submitted {@link ServiceCategory}s to GUI data.
	 * <p>
	 * Resolves into a grouped structure if <code>categories</code> is not empty
	 * and its first category is not flagged as ungrouped. Otherwise only the
	 * service records are added.
	 * 
	 * @param categories
	 *            the nested categories
	 * @return GUI data.
	 */
	public static Data_GUI toQueryResultRecords(List<ServiceCategory> categories) {
		Data_GUI data = new Data_GUI();
		// Only the first category's ungrouped flag decides the layout for the whole list; later
		// categories' flags are ignored.
		boolean isCategorized = !categories.isEmpty() && !categories.get(0).isUngrouped();
		// In the flat layout the category name and caption are dropped and all services of all
		// categories appear at the top level.
		if (!isCategorized) {
			for (ServiceCategory c : categories) {
				for (ServiceInfo si : c.getServices()) {
					data.getRecords().add(toUrlRecord(si));
				}
			}
			return data;
		}
		Record r;
		for (ServiceCategory c : categories) {
			r = new Record();
			r.setJsxid(c.getName());
			r.setJsxtext(c.getCaption());
			for (ServiceInfo si : c.getServices()) {
				r.getRecords().add(toUrlRecord(si));
			}
			data.getRecords().add(r);
		}
		return data;
	}

	private static Record toUrlRecord(ServiceInfo inf) {
		Record r = new Record();
		r.setJsxid(String.valueOf(inf.getId()));
		r.setJsxtext(inf.getText());
		r.setSyn_Url(inf.getUrl());
		r.setSyn_Info(inf.getInfo());
		r.setSyn_Infourl(inf.getInfoUrl());
		r.setSyn_Username(inf.getUsername());
		return r;
	}

	
	/**
	 * 
	 * Creates client {@link AnyElement}s from the job messages.
	 * 
	 * @param messages
	 *            job messages to represent
	 * @return data client with {@link AnyElement} child categories with attributes
	 *         corresponding to the job messages.
	 */
	public static Data_Client toClientMessages(List<GpJobMessage> messages) {
		Data_Client data = ClientFactory.createClient();
		AnyElement a;
		// Ids are sequence numbers starting at 1 in list order, not ids of the messages; two
		// messages yield ids "1" and "2".
		int i = 1;
		for (GpJobMessage msg : messages) {
			a = new AnyElement("record");
			a.setAttribute("jsxid", String.valueOf(i++));
			a.setAttribute("jsxtext", msg.getText());
			String type;
			switch (msg.getType()) {
			case ESRI_JOB_MESSAGE_TYPE_ERROR:
				type = "ERROR";
				break;
			case ESRI_JOB_MESSAGE_TYPE_WARNING:
				type = "WARN";
				break;
			// Any type other than error or warning, including a future one, is reported as INFO.
			default:
				type = "INFO";
			}
			a.setAttribute("syn_type", type);
			data.getAnies().add(a);
		}
		return data;
	}

	/**
	 * 
	 * Converts the submitted {@link FeatureInfo}s to gui data.
	 * 
	 * @param fts
	 *            the features to represent
	 * @return GUI data.
	 */
	public static Data_GUI toFeatureIndexRecords(List<FeatureInfo> fts) {
		Data_GUI data = new Data_GUI();
		for (FeatureInfo ft : fts) {
			Record r = new Record();
			r.setJsxid(String.valueOf(ft.getFeatureId()));
			r.setJsxtext(ft.getText());
			r.setSyn_Feature_Index(ft.getFeatureIndex());
			data.getRecords().add(r);
		}
		return data;
	}

	/**
	 * 
	 * Constructs client from the submitted GUI <code>data</code>.
	 * 
	 * @param data
	 *            to transform
	 * @return client data representing the submitted <code>data</code>.
	 */
	public static Data_Client toClientData(Data_GUI data) {
		Data_Client dc = ClientFactory.createClient();
		AnyElement any;
		for (Record r : data.getRecords()) {
			// Records lacking either a non-blank text or a non-blank URL are left out, so the
			// client can hold fewer elements than the input.
			if (StringUtils.isNotBlank(r.getJsxtext()) && StringUtils.isNotBlank(r.getSyn_Url())) {
				any = new AnyElement("record");
				any.setAttribute("jsxid", r.getJsxid());
				any.setAttribute("jsxtext", r.getJsxtext());
				any.setAttribute("syn_url", r.getSyn_Url());
				any.setAttribute("syn_info", r.getSyn_Info());
				any.setAttribute("syn_infourl", r.getSyn_Infourl());
				// The syn_uuid attribute is filled from the username field of the record.
				any.setAttribute("syn_uuid", r.getSyn_Username());
				dc.getAnies().add(any);
			}
		}
		return dc;
	}

	/**
	 * One record per line snap option, carrying its id, text and enabled flag.
	 */
	public static Data_GUI toLineSnapRecords(List<? extends Connection> lineSnaps) {
		Data_GUI data = new Data_GUI();
		for (Connection la : lineSnaps) {
			Record r = new Record();
			r.setJsxid(String.valueOf(la.getId()));
			r.setJsxtext(la.getText());
			r.setSyn_Is_Line_Snap_Enabled(la.isLineSnapEnabled());
			data.getRecords().add(r);
		}
		return data;
	}
}
