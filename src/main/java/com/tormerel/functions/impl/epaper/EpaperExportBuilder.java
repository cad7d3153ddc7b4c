/*
 * Turns an epaper export request plus a layer context into the GET_EXPORT_EPAPER bean sent to the
 * print server. Both must be set through withRequest and withContext before build; if either is
 * missing, build returns an empty bean. build fills in centre and scale, an empty overview box,
 * the template identifier, layer selections from all contents, file format, dpi, project, user and
 * language, and the dynamic elements last. The dynamic elements start as one entry per template
 * element and are then replaced or extended by the client's dynamic field values, with each value
 * also handed to the template's protocol.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.comm.beans.epaper.Element_Type;
import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER;
import com.tormerel.comm.beans.epaper.LAYER_SELECTION;
import com.tormerel.comm.beans.epaper.Locale_List;
import com.tormerel.comm.beans.epaper.OV_EXTENT_BOX;
import com.tormerel.comm.beans.epaper.SELECTION;
import com.tormerel.comm.beans.epaper.SET_DYNAMIC_ELEMENT;
import com.tormerel.comm.beans.epaper.SET_DYNAMIC_ELEMENTS;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.config.project.Epaper_Output_Filetype_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.epaper.protocol.EpaperProtocols;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * Builds the epaper export request.
 */
class EpaperExportBuilder {

  private EpaperExport request;
  private LayerInfoSource context;

  EpaperExportBuilder() {
  }

  EpaperExportBuilder withRequest(EpaperExport request) {
    this.request = request;
    return this;
  }

  EpaperExportBuilder withContext(LayerInfoSource context) {
    this.context = context;
    return this;
  }

  /**
   * Build a EPaper for geoserver.
   */
  public GET_EXPORT_EPAPER build() {
    // Without a request or context no field can be derived, so an empty bean is returned instead
    // of failing.
    if (this.isIncomplete()) {
      return new GET_EXPORT_EPAPER();
    }
    final GET_EXPORT_EPAPER export = new GET_EXPORT_EPAPER();
    this.setCenterScale(export);
    export.setOV_EXTENT_BOX(new OV_EXTENT_BOX());
    export.setPrintpage(this.getTemplate().getIdentifier());
    this.addSelections(export);
    export.setFileformat(toBeanFileType(this.getFileType()));
    export.setDpi((long) this.getResolution().getDpiValue());
    // Project, user and language come from the current session state and the injector rather than
    // from the request.
    export.setProject(GroupProjectSession.requireGroupProject().getProject().getName());
    export.setUser(LoginSessions.getCurrent().toString());
    export.setLanguage(Locale_List.fromValue(String.valueOf(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage())));
    this.addDynamicElements(export);
    return export;
  }

  private void addSelections(GET_EXPORT_EPAPER export) {
    final SELECTION selection = new SELECTION();
    // Selections are gathered from every content of the request. Each entry maps a layer id to its
    // feature id set and is tagged with the value of that content's output target as the epaper
    // map id.
    for (final OutputContents content : this.getContents()) {
      for (final Map.Entry<String, String> entry : content.getLayerSelections(this.context).entrySet()) {
        final LAYER_SELECTION layerSel = new LAYER_SELECTION();
        layerSel.setLayerid(entry.getKey());
        layerSel.setFidset(entry.getValue());
        layerSel.setEpaper_Mapid(content.getOutputTarget().getValue());
        selection.getLAYER_SELECTIONS().add(layerSel);
      }
    }
    // The SELECTION block is attached only when at least one layer selection exists; otherwise the
    // bean leaves it unset.
    if (CollectionUtils.isNotEmpty(selection.getLAYER_SELECTIONS())) {
      export.setSELECTION(selection);
    }
  }

  /** calculate centerpoint and compute scale. */
  private void setCenterScale(GET_EXPORT_EPAPER export) {
    final OutputContents main = this.getPrimaryMap();
    // The centre falls back to the current print display when there is no primary content or it
    // has no map views; otherwise the first map view's centre is used and any further views are
    // ignored. Unlike the extents builder, a centre point sent by the client is not consulted
    // here.
    if(main == null || main.getMapViews().isEmpty()){
    	export.setCENTERPOINT_SCALE(MapViewUtils.toEpaperCenterPoint(PrintDisplayHolder.getDisplay().getCenter()));
    }else{
    	export.setCENTERPOINT_SCALE(MapViewUtils.toEpaperCenterPoint(main.getMapViews().get(0).getCenter()));	
    }    
  }

  private OutputContents getPrimaryMap() {
	return this.request.getPrimaryContent();
}

/**
   * Finally add dynamic elements.
   *
   * @param export
   *          the export xml request
   */
  private void addDynamicElements(GET_EXPORT_EPAPER export) {
    // The template's protocol, if present, is started before the elements are built, because
    // building calls EpaperProtocols.applyField for each template and client field. run is called
    // only after all fields have been applied.
    this.getTemplate().getProtocol().ifPresent(EpaperProtocols::start);
    export.setSET_DYNAMIC_ELEMENTS(buildDynamicElements(this.request));
    this.getTemplate().getProtocol().ifPresent(x -> EpaperProtocols.run(this.request));
  }

  private boolean isIncomplete() {
    return this.request == null || this.context == null;
  }

  private Set<OutputContents> getContents() {
    return this.request.getContents();
  }

  private IResolution getResolution() {
    return this.request.getResolution();
  }

  private Epaper_Output_Filetype_List getFileType() {
    return this.request.getFileFormat();
  }

  private EpaperTemplate getTemplate() {
    return this.request.getTemplate();
  }

  /**
   * Builds the dynamic elements contained in the xml.
   *
   * @return the dynamic elements
   */
  private static SET_DYNAMIC_ELEMENTS buildDynamicElements(EpaperExport request) {
    final SET_DYNAMIC_ELEMENTS result = new SET_DYNAMIC_ELEMENTS();
    final List<SET_DYNAMIC_ELEMENT> dynamicElements = collectDynamicElements(request);
    result.getSET_DYNAMIC_ELEMENTS().addAll(dynamicElements);
    applyDynamicFields(request.getRequest(), request.getTemplate(), result);
    return result;
  }

  /**
   * Applies the epaper dynamic fields from the client request to the xml-request.
   * Fields that are already filled from the template are replaced by the values
   * from the client.
   */
  private static void applyDynamicFields(GET_EPAPER_Client epaperRequest, EpaperTemplate template, SET_DYNAMIC_ELEMENTS result) {
    // A missing client request or field list leaves the template values unchanged.
    if(epaperRequest != null && epaperRequest.getDYNFIELDS() != null) {
      for (DYNFIELD_Client epaperDynField : epaperRequest.getDYNFIELDS().getDYNFIELDS()) {
        String fieldId = epaperDynField.getDynfield_Id();
        EpaperTemplateElement tElem = template.findField(fieldId);
        
      // Only DynamicFieldElement fields can take client values. An unknown id, or an element of
      // another type such as EpaperStaticElement, is logged as a warning and skipped without
      // touching the protocol or the result.
      if(tElem == null || !(tElem instanceof DynamicFieldElement)){
        final String actual = tElem != null ? tElem.getClass().getSimpleName() : "null";
        ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("could not find a field of the expected type on the epaper template (expected: %s, actual-unexpected: %s), skipping this field for output", DynamicFieldElement.class.getSimpleName(), actual), null);
        continue;
      }
      EpaperProtocols.applyField(((DynamicFieldElement)tElem).getProtocolField(), epaperDynField.getDynfield_Value());
      
        SET_DYNAMIC_ELEMENT dynField = createDynamicElement(fieldId, epaperDynField.getDynfield_Value(), getElementType(tElem));
        
        // The list is searched for an entry with the same id. The first match is replaced in
        // place, keeping its position, and the client field is appended only when nothing matches.
        // For example, template ids [title, date] with a client field date=x give [title, date=x].
        boolean replaced = false;
        for (int i = 0; i < result.getSET_DYNAMIC_ELEMENTS().size(); i++) {
          SET_DYNAMIC_ELEMENT curDynField = result.getSET_DYNAMIC_ELEMENTS().get(i);
          if(curDynField.getId_Dynamic_Element().equals(dynField.getId_Dynamic_Element())){
            result.getSET_DYNAMIC_ELEMENTS().set(i, dynField);
            replaced = true;
            break;
          }
        }
        
        if(!replaced) {
          result.getSET_DYNAMIC_ELEMENTS().add(dynField);
        }
      }
    }
  }

  /**
   * Creates a list of dynamic elements from the template elements.
   *
   * @return The list of dynamic elements
   */
  private static List<SET_DYNAMIC_ELEMENT> collectDynamicElements(EpaperExport request) {
    List<SET_DYNAMIC_ELEMENT> result = new ArrayList<>();
    for (EpaperTemplateElement tElem : request.getTemplate().getElements()) {
      // Each element is rendered twice, once for its protocol field and once for the bean value,
      // with the request itself as output spec. The id is the element's getText, which for
      // DynamicFieldElement is its technical name.
      EpaperProtocols.applyField(tElem.getProtocolField(), tElem.renderFor(request));
      result.add(createDynamicElement(tElem.getText(), tElem.renderFor(request), getElementType(tElem)));
    }
    return result;
  }
  
  private static Element_Type getElementType(EpaperOptions tElem) {
    return tElem.getTypeMapping().getEpaperType();
  }

  private static SET_DYNAMIC_ELEMENT createDynamicElement(String id, String value, Element_Type elementType) {
    SET_DYNAMIC_ELEMENT dynElem = new SET_DYNAMIC_ELEMENT();
    dynElem.setType(elementType);
    dynElem.setId_Dynamic_Element(id);
    dynElem.setValue(value);
    return dynElem;
  }

  /**
   * This conversion relies on both enums using identical constant names. Enum.valueOf throws
   * IllegalArgumentException for a name the bean enum lacks, and a null input fails on name().
   */
  public static com.tormerel.comm.beans.epaper.Epaper_Output_Filetype_List toBeanFileType(Epaper_Output_Filetype_List cfgFileType) {
    return com.tormerel.comm.beans.epaper.Epaper_Output_Filetype_List.valueOf(cfgFileType.name());
  }

}
