/*
 * Builds the label style description for one user layer, listing which query results can be
 * labelled and which fields each offers. addLabelStyles resolves the layer from the request
 * selection, and buildLabelStyles walks the query result configurations that a subclass supplies.
 * Each configuration yields one query record in the label views and one Label_Fields entry; both
 * are keyed by the same result id so the two lists can be matched. Field records come from the
 * result's columns first, then from columns outside the column set, then from display fields
 * reached through joins, and names already emitted are skipped.
 */
package com.tormerel.functions.controller.k5label;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Label_Styles;
import com.tormerel.comm.beans.wocomm_cs.LABEL_STYLES_Client;
import com.tormerel.comm.beans.wocomm_cs.Label_Fields;
import com.tormerel.comm.beans.wocomm_cs.Label_Views;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELDS_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerLookup;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.w3c.dom.Element;

public abstract class LabelStylesHandler extends AbstractRequestHandler {

    private static final String suppressFieldnamesAttr = "suppress_fieldnames_on_relates";
    private static final String recordTag = "record";
    private static final String synCheckedAttr = "syn_checked";
    public static final String showFieldNameInLabelAttr = "syn_show_field_name_in_label";
    private static final String jsxTextAttr = "jsxtext";
    public static final String jsxIdAttr = "jsxid";

    /**
     * Subclasses choose which query results get label styles for the layer; the order of this list
     * sets the order of both the view records and the Label_Fields entries.
     */
    protected abstract List<QUERYRESULT_Config> queryResults(AuthorizableUserLayer userLayer);

    public void addLabelStyles(Get_Label_Styles request, RES_Client response) {

        // The layer must be resolvable for the IDENTIFY action; when it is not, the method returns
        // early and adds nothing to the response.
        AuthorizableUserLayer userLayer = UserLayerLookup.findForClient(request.getSELECTION(),
                EAuthorizableAction.IDENTIFY);
        if (userLayer == null) {
            return;
        }

        LABEL_STYLES_Client labelStyles = buildLabelStyles(userLayer);
        response.getLABEL_STYLES().add(labelStyles);
    }

    public LABEL_STYLES_Client buildLabelStyles(AuthorizableUserLayer userLayer) {

        LABEL_STYLES_Client labelStyles = new LABEL_STYLES_Client();
        labelStyles.setLayerid(userLayer.getLayerId());
        Label_Views labelViews = new Label_Views();
        // Collects one record per query result, while field data is built separately for each
        // result inside the loop.
        Data_Client labelViewData = ClientFactory.createClient();

        for (QUERYRESULT_Config config : queryResults(userLayer)) {
            String resultId = String.valueOf(config.getId_Queryresult());
            labelViewData.getAnies().add(createQueryRecord(userLayer, resultId, config));
            Data_Client fieldData = buildFieldData(userLayer, config);
            labelStyles.getLABEL_FIELDS().add(createLabelFields(resultId, fieldData));
        }
        labelViews.setData(labelViewData);
        labelStyles.setLABEL_VIEWS(labelViews);

        return labelStyles;
    }

    private static Data_Client buildFieldData(AuthorizableUserLayer userLayer, QUERYRESULT_Config config) {
        Data_Client fieldData = ClientFactory.createClient();
        // The result is built with no filter argument, for the LABEL display target and without
        // visibility rules, so its columns are the full label set.
        AbstractQueryResult queryResult = ResultQueryFactory.create(config, null, userLayer.getResource(),
                ResultDisplayTarget.LABEL, VisibilityMode.DONT_USE);

        // Holds every column name already considered, so the later passes never emit a second
        // record for the same name.
        List<String> columnIds = new ArrayList<>();
        for (DataColumn column : queryResult.getColumnSet().getColumns()) {
            // The name is recorded even for map-visualizable columns, so the second loop cannot
            // add them back.
            columnIds.add(column.getName());
            // Assumes every column in the column set resolves to a ConfigurableColumn; any other
            // type fails with a ClassCastException.
            ConfigurableColumn realColumn = (ConfigurableColumn) queryResult.getColumn(column.getName());
            if (!realColumn.isMapVisualizable()) {
                fieldData.getAnies().add(createColumnRecord(realColumn));
            }
        }

        // add remaining non-binary columns not yet covered by the column set
        for (ConfigurableColumn column : queryResult.getColumns()) {
            // Example: if the column set holds A and B and the result also has B, C and a binary
            // column D, only C gets a record here.
            if (!columnIds.contains(column.getColumnName()) &&
                !column.isMapVisualizable() &&
                column.getGenericType() != EGenericType.BINARY) {
                columnIds.add(column.getColumnName());
                fieldData.getAnies().add(createColumnRecord(column));
            }
        }

        // Join-derived fields are added only for QueryResult instances; other result types get
        // column records alone.
        if (queryResult instanceof QueryResult) {
            fieldData.getAnies().addAll(relatedFieldElements(config, columnIds));
        }

        return fieldData;
    }

    protected static List<Element> relatedFieldElements(QUERYRESULT_Config config, List<String> columnIds) {
        List<Element> resultFieldRecords = new ArrayList<>();
        // A join contributes only when its key target refers to a RESULTFIELD_Config; each enabled
        // display field of that field's parent RESULTFIELDS_Config is then added unless its
        // selfield is already a column name.
        for (JOIN_Config joinConfig : config.getJOINS()) {
            Object keyTarget = joinConfig.getKEY_TARGET().getRef_Resultfield();
            if (!(keyTarget instanceof RESULTFIELD_Config)) {
                continue;
            }

            ConfigParameter parent = ((RESULTFIELD_Config) keyTarget).getParent();
            if (parent instanceof RESULTFIELDS_Config) {
                RESULTFIELDS_Config resultFields = (RESULTFIELDS_Config) parent;
                for (RESULTFIELD_Config field : resultFields.getRESULTFIELDS()) {
                    if (field != null && !field.isDisabled() && field.isDispfield() && !columnIds.contains(field.getSelfield())) {
                        resultFieldRecords.add(createResultFieldRecord(field));
                    }
                }
            }
        }
        return resultFieldRecords;
    }

    protected static Label_Fields createLabelFields(String resultId, Data_Client fieldData) {
        Label_Fields labelFields = new Label_Fields();
        labelFields.setQueryresult_Id(resultId);
        labelFields.setData(fieldData);
        return labelFields;
    }

    protected static AnyElement createQueryRecord(AuthorizableUserLayer userLayer, String resultId, QUERYRESULT_Config config) {
        AnyElement record = new AnyElement(recordTag);
        record.setAttribute(jsxIdAttr, resultId);
        record.setAttribute(suppressFieldnamesAttr, String.valueOf(config.isSuppress_Fieldnames_For_Relates()));
        record.setAttribute(jsxTextAttr, TextUtil.getI18nString(config.getQueryresult_Name(), userLayer.getLocale()));
        return record;
    }

    protected static AnyElement createColumnRecord(ConfigurableColumn<?> column) {
        AnyElement columnElement = new AnyElement(recordTag);
        columnElement.setAttribute(jsxIdAttr, String.valueOf(column.getIdentifier()));
        columnElement.setAttribute(jsxTextAttr, column.getDisplayName());
        columnElement.setAttribute(showFieldNameInLabelAttr, "" + column.isSortable());
        // The checked flag is written as "1" or "0", while the show-field-name attribute is
        // written as "true" or "false".
        columnElement.setAttribute(synCheckedAttr, booleanToFlag(column.isFilterable()));
        return columnElement;
    }

    protected static AnyElement createResultFieldRecord(RESULTFIELD_Config config) {
        AnyElement resultField = new AnyElement(recordTag);
        resultField.setAttribute(jsxIdAttr, config.getSelfield());
        // The record id is the selfield, matching the names used for the duplicate check in
        // relatedFieldElements.
        resultField.setAttribute(jsxTextAttr, TextUtil.getI18nString(config.getDispfieldalias(), config.getSelfield()));
        resultField.setAttribute(synCheckedAttr, booleanToFlag(config.isActiveinlabel()));
        resultField.setAttribute(showFieldNameInLabelAttr, "" + config.isFieldnameinlabel());
        return resultField;
    }

    /**
     * Maps true to "1" and false to "0".
     */
    protected static String booleanToFlag(boolean flag) {
        return BooleanUtils.toString(flag, "1", "0");
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The request must be a Get_Label_Styles; any other type fails with a ClassCastException.
        addLabelStyles((Get_Label_Styles) request, response);
    }

}
