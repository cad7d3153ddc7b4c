package com.tormerel.functions.impl.output;

import com.tormerel.comm.beans.ssc.Type_Labelling_Engine;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Markup;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.core.util.markup.DisplayProfileFactory;
import com.tormerel.core.util.markup.DisplayProfileSet;
import com.tormerel.core.util.markup.MarkupType;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ImageResult;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.marker.factory.MapFragmentMarkupBuilder;
import com.tormerel.functions.impl.marker.generator.MarkupFeatures;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.display.EScreenCorner;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.IResolution;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OutputContents {

  /**
   * Multiplier applied to server action codes in applyServerTimeout; a code of 3 gives 3 * 60000 =
   * 180000.
   */
  private static final int MILLIS_PER_MINUTE = 60000;

  /**
   * Result of findSettingsConflict. The main constructor logs LABELING_ENGINE at info level and
   * REFERENCE_SCALE or ROTATE_LABEL at warn level; NONE produces no log.
   */
  private enum SettingsConflict {
    NONE,
    REFERENCE_SCALE,
    LABELING_ENGINE,
    ROTATE_LABEL
  }

  /**
   * Passed to createFragment for every logo fragment, which writes its getPercentage() as an int
   * into the fragment.
   */
  private static final Transparency LOGO_TRANSPARENCY = Transparency.ofFloat(0.2F);
  // "selections" can be 'null'
  private final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selections;
  // "toc" can be 'null'
  private final UserToc2 toc;

  /**
   * The single document constructor takes this from the caller; the main constructor derives it
   * from the envelope of the first map view, or null when there are no views.
   */
  private final EnvelopeSyn fullExtent;
  /**
   * Shared by fragment building, logo placement and selection markup; createLogoFragments and
   * createExternalSelectionFragment register display profiles on these views through addFeature,
   * so the view objects are modified during construction.
   */
  private final List<Shape2> mapViews;

  /**
   * Insertion order matters: the root selection service is added first, then the documents of the
   * non-selectable pass, then those of the selectable pass, and both the consistency message and
   * the fallback searches in getReferenceScale and getLabellingEngine walk it in that order. A
   * service met again extends its existing list.
   */
  private final Map<MapService<?>, List<MapFragmentHolder<?>>> fragmentsByService = new LinkedHashMap<>();
  /**
   * Returned as is by getOutputFragments; the main constructor appends all markup fragments before
   * any service fragment.
   */
  private final List<MapFragmentHolder<?>> outputFragments = new ArrayList<>();

  private final Set<Service_Copyright_Config> copyrights;
  /**
   * Filled with noTokenError() of each document's layer tree in addFragmentsFromServices and
   * queried by isServiceClassIncluded; empty for the single document constructor.
   */
  private final Set<Class<? extends ServiceMarker>> serviceClasses;

  private final ISpatialReference spatialReference;

  private final OutputFormat outputType;
  /**
   * Uid of the print service that the session's service group offers for the output type, or null
   * when it offers none. It splits selections into those matching the output service
   * (getLayerSelections) and the others (createExternalSelectionFragment).
   */
  private final String outputServiceUid;
  private final PrintFrameType outputTarget;

  /**
   * Builds fragments for one document only: there are no selections and no toc, so
   * getLayerSelections returns an empty map and getToc returns null. A null extent is not added,
   * so mapViews holds zero or one view.
   */
  public <T extends ServiceMarker> OutputContents(final OutputFormat outputType, final PrintFrameType outputTarget,
      final MapDocument<T> documentMap, final ClosedShape extent, final EnvelopeSyn fullExtent,
      final ISpatialReference spatialReference, final TimedAction action) {

    this.selections = null;
    this.toc = null;

    this.fullExtent = fullExtent;
    this.mapViews = new ArrayList<>(1);
    CollectionUtils.addIgnoreNull(mapViews, extent);

    this.copyrights = new LinkedHashSet<>();

    this.serviceClasses = new HashSet<>();
    this.spatialReference = spatialReference;
    this.outputType = outputType;
    this.outputTarget = outputTarget;
    // findByOutput may yield null; the Optional turns that into a null uid instead of
    // dereferencing it.
    this.outputServiceUid = Optional.ofNullable(MapServiceGroup.fromCurrentSession().getPrintService().findByOutput(outputType))
        .map(prn -> prn.getService().getServiceUid()).orElse(null);

    // Fragments are built with an empty node list, so no selection restricts the layers of this
    // document.
    MapServiceLayer<T> rawSrvLayer = GeoServerFacade.INSTANCE.loadRaw(documentMap.getLayerTree());
    List<MapFragmentHolder<?>> fragmentList = buildFragments(rawSrvLayer, documentMap,
        Collections.emptyList(), action);
    // A null or empty result leaves both collections untouched, so this path never stores an empty
    // list in fragmentsByService.
    if (CollectionUtils.isNotEmpty(fragmentList)) {
      fragmentsByService.put(documentMap.getLayerTree(), fragmentList);
      outputFragments.addAll(fragmentList);
    }
  }

  /**
   * Order of work: root selection service fragments, then the non-selectable pass over all
   * documents, then the selectable pass over visible documents, then markup and external selection
   * fragments, and finally the settings conflict check over everything gathered.
   */
  public OutputContents(final OutputFormat outputType,
      final UserToc2 toc,
      final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selections,
      final MARKUP_Client markups,
      final PrintFrameType outputTarget,
      final List<Shape2> mapViews,
      final ISpatialReference spatialRef,
      final IResolution pageSize,
      final CENTERPOINT_SCALE_Client centerPoint,
      final double mapScale,
      final TimedAction action) {

    this.selections = selections; // can be 'null'
    this.toc = toc; // can be 'null'

    // A null or empty list becomes an immutable empty list; with no views no logo or external
    // selection fragment is made and fullExtent stays null.
    this.mapViews = CollectionUtils.isNotEmpty(mapViews) ? mapViews : Collections.emptyList();
    this.copyrights = new LinkedHashSet<>();

    this.serviceClasses = new HashSet<>();
    this.spatialReference = spatialRef;
    this.outputType = outputType;
    this.outputTarget = outputTarget;
    this.outputServiceUid = Optional.ofNullable(MapServiceGroup.fromCurrentSession().getPrintService().findByOutput(outputType))
      .map(prn -> prn.getService().getServiceUid()).orElse(null);

    // docs feed the pass that attaches selection nodes; visibleDocs feed the second pass, which
    // always uses an empty node list.
    List<MapDocument<?>> docs = toc.getDocuments(this.mapViews);
    List<MapDocument<?>> visibleDocs = toc.getVisibleDocuments(this.mapViews);
    List<MapFragmentHolder<?>> rootFragments = new ArrayList<>();
    List<MapFragmentHolder<Type_Map_Fragment_Markup>> markupFragments = new ArrayList<>();
    // True when the selection has records or either document list is non-empty. When false, only
    // markup and external selection fragments are produced and the user gets the no visible
    // content message.
    boolean hasTocSelection = hasActiveContent(docs, visibleDocs);
    if (hasTocSelection) {
      // Runs first so the single selection service, if any, becomes the first key of
      // fragmentsByService.
      addRootServiceFragments(docs, rootFragments, toc, action);
      addFragmentsFromServices(false, docs, rootFragments, markupFragments, toc, pageSize, outputTarget, action);
      addFragmentsFromServices(true, visibleDocs, rootFragments, markupFragments, toc, pageSize, outputTarget, action);
    } else {
      ThrowableUtil.logWarn(Logs.CLIENT, "Trying to execute a plot operation, but none of the map services is active.", null);
      StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_VISIBLE_CONTENT);
    }
    // A null markup argument is replaced by an empty MARKUP_Client because createMarkupFragments
    // adds the selection images to its image list.
    markupFragments.addAll(createMarkupFragments(markups != null ? markups : new MARKUP_Client(), selections, centerPoint, mapScale));
    createExternalSelectionFragment().ifPresent(markupFragments::add);
    // Assigned here, after the fragment work, since it depends only on the normalised mapViews.
    fullExtent = CollectionUtils.isNotEmpty(this.mapViews) ? this.mapViews.get(0).getEnvelope() : null;
    // Markup fragments go before the root and service fragments in the flat list.
    outputFragments.addAll(markupFragments);
    outputFragments.addAll(rootFragments);
    // Runs after all services are registered; only the first fragment of each service is
    // inspected.
    SettingsConflict conflict = findSettingsConflict(fragmentsByService);
    if (conflict != SettingsConflict.NONE) {
      String warn = buildConsistencyMessage();
      if (conflict == SettingsConflict.LABELING_ENGINE) {
        ThrowableUtil.logInfo(Logs.GEOSERVER, warn, null);
      } else {
        ThrowableUtil.logWarn(Logs.GEOSERVER, warn, null);
      }
    }

  }

  /**
   * True only for ESRIPRINT and PLOT; applyServerTimeout uses it to pick the GET_PRINT action
   * code.
   */
  static boolean isPrintOutputTarget(final PrintFrameType frameType) {

    return frameType == PrintFrameType.ESRIPRINT || frameType == PrintFrameType.PLOT;
  }

  static boolean isEpaperOrMapViewTarget(final PrintFrameType frameType) {

    // Matches EPAPER or any constant whose name begins with MAPVIEW; frameType must not be null
    // because name() is called on it.
    return frameType == PrintFrameType.EPAPER || frameType.name().startsWith("MAPVIEW");
  }

  /**
   * True when the selection holds records or either document collection is non-empty; null
   * collections count as empty.
   */
  private boolean hasActiveContent(final Collection<MapDocument<?>> visible, final Collection<MapDocument<?>> selectable) {

    return (selections != null && selections.hasRecords()) || CollectionUtils.isNotEmpty(visible) || CollectionUtils.isNotEmpty(selectable);
  }

  /**
   * Does nothing unless every selection belongs to one container that is an AbstractMapService.
   * The fragments found are appended to the caller's list and stored under that service in
   * fragmentsByService.
   */
  private void addRootServiceFragments(final Collection<MapDocument<?>> visible,
                                       final List<MapFragmentHolder<?>> fragments,
                                       final UserToc2 docToc,
                                       final TimedAction action) {

    AbstractMapService rootService = findSingleMapService();
    if (rootService != null) {
      collectRootFragments(visible, docToc, rootService, action).ifPresent(rootFragments -> {
        fragments.addAll(rootFragments);
        fragmentsByService.put(rootService, rootFragments);
      });
    }
  }

  /**
   * Returns empty when there are no records, when one of the given documents has the root service
   * as its layer tree, or when buildFragments yields null. Otherwise the toc document for the
   * service is duplicated, its legend hidden, and fragments are built restricted to the selected
   * layer references.
   */
  private Optional<List<MapFragmentHolder<?>>> collectRootFragments(final Collection<MapDocument<?>> visible,
                                                          final UserToc2 docToc,
                                                          final AbstractMapService rootService,
                                                          final TimedAction action) {

    if (selections == null || !selections.hasRecords()) {
      return Optional.empty();
    }

    // only add the selection service when none of the documents already renders it
    boolean hasSideSelection = false;
    for (MapDocument<?> doc : visible) {
      if (rootService.equals(doc.getLayerTree())) {
        hasSideSelection = true;
        break;
      }
    }
    if (!hasSideSelection) {
      List<LayerReference> rootNodes = selections.getSelectionDetails(rootService);
      MapServiceLayer<?> rawRootSrvLayer = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(rootService);
      // The legend is switched off on the document returned by duplicateDocument, not on the one
      // obtained from the toc.
      MapDocument<?> doc_active_root = docToc.getDocument(rootService).duplicateDocument();
      doc_active_root.getLegendHolder().setVisible(false);
      List<MapFragmentHolder<?>> rootFragments = buildFragments(rawRootSrvLayer, doc_active_root, rootNodes, action);
      if (rootFragments != null) {
        return Optional.of(rootFragments);
      }
    }
    return Optional.empty();
  }

  private void addFragmentsFromServices(final boolean isSelectable,
                                        final Collection<MapDocument<?>> docs,
                                        final List<MapFragmentHolder<?>> fragmentList,
                                        final List<MapFragmentHolder<Type_Map_Fragment_Markup>> markupList,
                                        final UserToc2 docToc,
                                        final IResolution pageSize,
                                        final PrintFrameType outputTargetMap,
                                        final TimedAction action) {

    copyrights.addAll(collectCopyrights(docs));
    List<LayerReference> nodes = Collections.emptyList();
    for (MapDocument<?> srcDoc : docs) {
      serviceClasses.add(srcDoc.getLayerTree().noTokenError());
      MapServiceLayer<?> rawSrvLayer = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(srcDoc.getLayerTree());
      MapDocument<?> docInfo;
      if (!isSelectable) {
        docInfo = srcDoc.duplicateDocument();
        // With no selection container the document gets no selection nodes; otherwise the nodes
        // are those selected for this layer tree.
        nodes = selections != null ? selections.getSelectionDetails(srcDoc.getLayerTree()) : Collections.emptyList();
      } else {
        docInfo = srcDoc.duplicateDocument();
      }
      // Applied to the duplicate before fragments are built from it.
      applyServerTimeout(docInfo, outputTargetMap);

      addServiceFragments(rawSrvLayer, docInfo, nodes, fragmentList, docToc, action);
      markupList.addAll(createLogoFragments(docInfo, pageSize));
    }
  }

  private void addServiceFragments(final MapServiceLayer<? extends ServiceMarker> rawServiceLayer,
                                   final MapDocument<?> docInfo,
                                   final List<LayerReference> nodes,
                                   final List<MapFragmentHolder<?>> fragmentList,
                                   final UserToc2 docToc,
                                   final TimedAction action) {

    // On success the fragments join the flat list and are merged into fragmentsByService: an
    // existing list for the same layer tree is extended, otherwise the new list itself becomes the
    // entry, so a service present in both passes ends up with one combined list.
    tryCreateFragments(rawServiceLayer, docInfo, nodes, docToc, action).ifPresent(serviceFragments -> {
      fragmentList.addAll(serviceFragments);
      List<MapFragmentHolder<?>> fragments = fragmentsByService.get(docInfo.getLayerTree());
      if (fragments != null) {
        fragments.addAll(serviceFragments);
      } else {
        fragmentsByService.put(docInfo.getLayerTree(), serviceFragments);
      }
    });
  }

  /**
   * A null result from buildFragments becomes an empty Optional. An UncheckedException is logged,
   * possibly given a user message, and rethrown, so one failing service ends the whole
   * construction; other exceptions pass through unchanged.
   */
  private Optional<List<MapFragmentHolder<?>>> tryCreateFragments(final MapServiceLayer<? extends ServiceMarker> rawServiceLayer,
                                                 final MapDocument<?> doc,
                                                 final List<LayerReference> nodes,
                                                 final UserToc2 utd,
                                                 final TimedAction action) {
    try {
      return Optional.ofNullable(buildFragments(rawServiceLayer, doc, nodes, action));
    } catch (UncheckedException panik) {
      ThrowableUtil.logWarn(Logs.GEOSERVER, "attempting to handle an output content failure", panik);
      // Insufficient image size errors keep their own message. For any other code, if the toc has
      // a root node for the service, the user message is replaced by the service not available
      // message carrying the service name; without a root node the exception is rethrown as it
      // came.
      if (!panik.isCode(CLIENT_ERROR_CODE.INSUFFICIENT_IMAGE_SIZE_CONFIG)) {
        // identify the failing service
        UserTocMapServiceRootNode rootNode = utd.findRootNode(doc.getLayerTree());
        if (rootNode != null) {
          // enrich user error message
          String serviceName = LayerDescriptorFactory.getServiceName(rootNode, rawServiceLayer);
          panik.setUserMessage(CLIENT_ERROR_CODE.PRINT_FAILED_SERVICE_NOT_AVAILABLE, serviceName);
        }
      }
      throw panik;
    }
  }

  /**
   * Print targets use the GET_PRINT action code and epaper or map view targets the GET_EPAPER
   * code, each times MILLIS_PER_MINUTE, passed to setDpi; a code of 2 gives 120000. Other targets
   * leave the document unchanged.
   */
  private static void applyServerTimeout(final MapDocument<?> doc, final PrintFrameType output) {
    if (isPrintOutputTarget(output)) {
      doc.setDpi(ApplicationServices.getServerActionCode(EServerAction.GET_PRINT)*MILLIS_PER_MINUTE);
    } else if (isEpaperOrMapViewTarget(output)) {
      doc.setDpi(ApplicationServices.getServerActionCode(EServerAction.GET_EPAPER)*MILLIS_PER_MINUTE);
    }
  }

  private Collection<MapFragmentHolder<Type_Map_Fragment_Markup>> createLogoFragments(final MapDocument<?> doc,
                                                                                     final IResolution mapViewSize) {

    // The logo image comes from getResolutionLimit for the given page size.
    ImageResult imageResult = doc.getResolutionLimit(mapViewSize);
    // The logo is added only when a result exists and reports isEmpty() as false.
    if (imageResult != null && !imageResult.isEmpty()) {
      // place the service logo in the lower left corner of every map view
      Collection<MapFragmentHolder<Type_Map_Fragment_Markup>> fragments = new ArrayList<>(mapViews.size());
      for (Shape2 mv: mapViews) {
        DisplayProfile lacc = DisplayProfileFactory.create(MarkupType.LOGO_MAPSERVICE_COPYRIGHT, outputType, mv);
        GEOMETRY geom = new GEOMETRY();
        // The point is the lower left corner of the view, computed from its center, display width
        // and height, resolution and length unit, and expressed in the document's spatial
        // reference.
        geom.setGeometry(
          PointCollPoint.singlepart(Coordinates.corner(EScreenCorner.LOWER_LEFT, mv.getCenter(), mv.getDisplayWidth(), mv.getDisplayHeight(), mv.getResolution(), mv.getLengthUnit()), doc.getSpatialReference())
            .toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        geom.setType(Geometry_Type_List.POINT);
        MARKUP_IMAGE_Client image = new MARKUP_IMAGE_Client();
        image.setGEOMETRY(geom);
        image.setImage_Content(imageResult.getBytes());
        image.setRotate_With_Display(false); // FALSE == Static
        // The vertical pixel offset equals the image height, so a 40 pixel high logo gets an
        // offset of 40.
        image.setMp_Offset_Y_Px(BigInteger.valueOf(imageResult.getImage().getHeight()));

        Type_Map_Fragment_Markup fragmentMarkup = MapFragmentMarkupBuilder.build(MarkupFeatures.createImageFeature(image, mv.getRotation()), lacc);
        mv.addFeature(lacc);
        // No scale and no labelling engine, so logo fragments never take part in the settings
        // checks.
        fragments.add(createFragment(fragmentMarkup, LOGO_TRANSPARENCY, null, null));
      }
      return fragments;
    }

    return Collections.emptyList();
  }

  /**
   * The selection images are first merged into the markup's image list. Then for each display
   * profile built for redlining markup, the feature list is the redlining features for that
   * profile plus the other items of the selections and the markup features of both net trace
   * sources; those last three sources do not depend on the profile, so they repeat in each
   * profile's fragment. A profile whose feature list is empty yields no fragment.
   */
  private Collection<MapFragmentHolder<Type_Map_Fragment_Markup>> createMarkupFragments(final MARKUP_Client reddishMarkupDataSaved,
                                                                                       final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> externalSelections,
                                                                                       final CENTERPOINT_SCALE_Client centerPoint,
                                                                                       final double mapScale) {

    Collection<MapFragmentHolder<Type_Map_Fragment_Markup>> fragments = new ArrayList<>();
    List<MARKUP_IMAGE_Client> selectionMarkups = collectSelectionMarkup(externalSelections);
    if (CollectionUtils.isNotEmpty(selectionMarkups)) {
      // Added so MarkupFeatures.createFeatures renders the selection images together with the
      // redlining images.
      reddishMarkupDataSaved.getMARKUP_IMAGES().addAll(selectionMarkups);
    }
    // one markup fragment per display profile of the redlining markup
    for (DisplayProfile displayProfile : DisplayProfileSet.build(MarkupType.MARKUP_REDLINING, outputType, mapViews).getProfiles()) {
      List<Marker<?>> featureList = new ArrayList<>();
      featureList.addAll(MarkupFeatures.createFeatures(reddishMarkupDataSaved, displayProfile, outputType, centerPoint, mapScale));
      featureList.addAll(CenterResolver.getOtherItems(externalSelections));
      featureList.addAll(NetTraceSessionAccess.getSessionState().getMarkupFeatures());
      featureList.addAll(NetTraceSessions.get().getMarkupFeatures());

      if (!featureList.isEmpty()) {
        Type_Map_Fragment_Markup fragmentMarkup = MapFragmentMarkupBuilder.build(featureList, displayProfile);
        fragments.add(createFragment(fragmentMarkup, Transparency.TRANSPARENT, null, null));
      }
    }
    return fragments;
  }

  // collects the markup of all selections coming from services other than the output service
  private Optional<MapFragmentHolder<Type_Map_Fragment_Markup>> createExternalSelectionFragment() {

    // Besides services not matching the output service, the list takes the selection's visible
    // items, the items of services that have a reference name, and the items of every feature
    // type. No fragment is returned when there are no records, nothing was collected, or there are
    // no map views.
    if (selections != null && selections.hasRecords()) {
      List<Marker<?>> externalSelList = new ArrayList<>();

      List<MapService<?>> extMapList = selections.getLayersNotMatching(outputServiceUid);
      externalSelList.addAll(selections.getVisibleItems());
      for (MapService<?> mapService : extMapList) {
        for (String layerId : selections.getLayerIds(mapService)) {
          externalSelList.addAll(selections.getLayerItems(mapService, layerId));
        }
      }
      // A second pass over the same services: only those with a reference name contribute, per
      // selected layer id, the items fetched with that name as separator.
      for (MapService<?> mapService : extMapList) {
        String refName = selections.getReferenceName(mapService);
        if (refName != null) {
          for (String layerId : selections.getSelectedLayerIds(mapService)) {
            externalSelList.addAll(selections.getLayerItemsWithSeparator(mapService, refName, layerId));
          }
        }
      }
      for (FEATURE_TYPE_Config item : selections.getFeatureTypes()) {
        for (String typeId : selections.getFeatureTypeIds(item)) {
          externalSelList.addAll(selections.getFeatureTypeItems(item, typeId));
        }
      }
      if (!externalSelList.isEmpty() && !mapViews.isEmpty()) {
        // One profile is created from the first view and registered on every view, so all views
        // share it.
        DisplayProfile displayProfile = DisplayProfileFactory.create(MarkupType.MARKUP_EXTERNAL_SELECTION, outputType, mapViews.get(0));
        for (Shape2 sh : mapViews) {
          sh.addFeature(displayProfile);
        }
        Type_Map_Fragment_Markup fragmentMarkup = MapFragmentMarkupBuilder.build(externalSelList, displayProfile);
        return Optional.of(createFragment(fragmentMarkup, Transparency.TRANSPARENT, null, null));
      }

      return Optional.empty();
    }

    return Optional.empty();
  }

  /**
   * Determines whether the same settings can be applied to all involved map services.
   * @param sourceFragments fragments grouped by their map service
   * @return true in case of a conflict in service settings
   */
  protected static boolean hasSettingsConflict(final Map<MapService<?>, List<MapFragmentHolder<?>>> sourceFragments) {
    return findSettingsConflict(sourceFragments) != SettingsConflict.NONE;
  }

  /**
   * Samples the first fragment of each service and returns at the first conflict found, checking
   * scale, then engine uuid, then the rotate flag within each fragment. The first non-null value
   * of each setting is the reference; null values are skipped. Scales 1000 and 1000 agree, while
   * two scales outside DiscreteScales tolerance give REFERENCE_SCALE. Engine uuids compare
   * case-insensitively, and the rotate flag is only compared on fragments that have an engine.
   */
  private static SettingsConflict findSettingsConflict(final Map<MapService<?>, List<MapFragmentHolder<?>>> sourceFragments) {

    Double scale = null;
    //find first value of labelingEngine
    String activeLabelingEngineId = null;
    Boolean rotateLabelValue = null;
    List<MapFragmentHolder<?>> sampleFragments = firstFragmentPerService(sourceFragments);
    for (MapFragmentHolder<?> fragmentHolder : sampleFragments) {

      if (fragmentHolder.getScale() != null) {
        if (scale == null) {
          scale = fragmentHolder.getScale();
        } else if (!DiscreteScales.isWithinTolerance(fragmentHolder.getScale().doubleValue(), scale.doubleValue())) {
          return SettingsConflict.REFERENCE_SCALE;
        }
      }

      if (fragmentHolder.getLabellingEngine() != null) {
        if (activeLabelingEngineId == null) {
          activeLabelingEngineId = fragmentHolder.getLabellingEngine().getUuid();
        } else if (!fragmentHolder.getLabellingEngine().getUuid().equalsIgnoreCase(activeLabelingEngineId)) {
          return SettingsConflict.LABELING_ENGINE;
        }

        if (fragmentHolder.getLabellingEngine().isRotate_Labels_With_Dataframe() != null) {
          if (rotateLabelValue == null) {
            rotateLabelValue = fragmentHolder.getLabellingEngine().isRotate_Labels_With_Dataframe();
          } else if (rotateLabelValue.booleanValue() != fragmentHolder.getLabellingEngine().isRotate_Labels_With_Dataframe().booleanValue()) {
            return SettingsConflict.ROTATE_LABEL;
          }
        }
      }
    }

    return SettingsConflict.NONE;
  }

  /**
   * Takes the first fragment of each non-empty list, in the map's iteration order; empty lists are
   * skipped.
   */
  private static List<MapFragmentHolder<?>> firstFragmentPerService(final Map<MapService<?>, List<MapFragmentHolder<?>>> sourceFragments) {
    List<MapFragmentHolder<?>> sampleFragments = new ArrayList<>();
    for (List<MapFragmentHolder<?>> nodes: sourceFragments.values()) {
      if (!nodes.isEmpty()) {
        sampleFragments.add(nodes.get(0));
      }
    }
    return sampleFragments;
  }

  /**
   * Lists one line per service with a non-empty fragment list, using its first fragment: the
   * display name is right aligned in 50 characters and the scale in 6, and a null scale is printed
   * as null by String.format.
   */
  private String buildConsistencyMessage() {
    StringBuilder warn = new StringBuilder();
    warn.append("Output Contents Inconsistency! " + outputType.name()
      + " Output is being collected from map services not sharing identical settings regarding Reference Scale and/or Labelling Engine.").append(FileUtil.NEW_LINE);
    warn.append("Content consumed from some map services may therefore not display correctly in the output document's target dataframe ("
      + outputTarget.getValue() + ").").append(FileUtil.NEW_LINE);
    warn.append(
      "Symbol sizes and other display aspects may vary with inconsistent Reference Scale settings and labels may not display correctly with inconsistent Labelling Engine setting.")
      .append(FileUtil.NEW_LINE);
    warn.append("List of services contributing to output and their respective settings:").append(FileUtil.NEW_LINE);
    for (Map.Entry<MapService<?>, List<MapFragmentHolder<?>>> entry: fragmentsByService.entrySet()) {
      List<MapFragmentHolder<?>> fragmentList = entry.getValue();
      if (!fragmentList.isEmpty()) {
        MapFragmentHolder<?> fragmentHolder = fragmentList.get(0);
        warn.append(String.format("service: %50s, reference scale: %6s, labelling engine: %s, rotate labels: %s", entry.getKey().getDisplayName(), fragmentHolder.getScale(),
          fragmentHolder.getLabellingEngine() != null ? fragmentHolder.getLabellingEngine().getName() : "no labelling engine specified",
            rotateLabelsText(fragmentHolder.getLabellingEngine())))
          .append(FileUtil.NEW_LINE);
      }
    }
    return warn.toString();
  }

  /**
   * NA when there is no engine or the engine leaves the rotate flag unset, otherwise YES or NO.
   */
  private static String rotateLabelsText(Type_Labelling_Engine engine) {
    if (engine == null || engine.isRotate_Labels_With_Dataframe() == null) {
      return "NA";
    }
    return engine.isRotate_Labels_With_Dataframe() ? "YES" : "NO";
  }

  public ISpatialReference getSpatialReference() {

    return spatialReference;
  }

  public OutputFormat getOutputType() {
    return outputType;
  }

  private static Set<Service_Copyright_Config> collectCopyrights(final Collection<MapDocument<?>> mapDocuments) {
    if (CollectionUtils.isEmpty(mapDocuments)) {
      return Collections.emptySet();
    }

    Set<Service_Copyright_Config> result = new LinkedHashSet<>();
    List<MapDocument<?>> orderedDocuments = new ArrayList<>(mapDocuments);
    Collections.reverse(orderedDocuments);
    for (MapDocument<?> doc: orderedDocuments) {
      Service_Copyright_Config copyright = doc.getLayerTree().getCopyright();
      if (copyright != null) {
        result.add(copyright);
      }
    }
    return result;
  }

  public EnvelopeSyn getFullExtent() {
    return fullExtent;
  }

  public UserToc2 getToc () { return toc; }

  public PrintFrameType getOutputTarget() { return outputTarget; }

  /**
   * Writes the transparency percentage as an int into the given fragment, then wraps it in a
   * holder that returns the fixed scale and labelling engine. Every call in this class passes null
   * for both.
   */
  public static <F extends Type_Map_Fragment> MapFragmentHolder<F> createFragment(final F fragment,
                                                                                  final Transparency transparency,
                                                                                  final Double scale,
                                                                                  final Type_Labelling_Engine labellingEngine) {
    // Must happen here because the holder only returns the fragment and does not touch
    // transparency again.
    fragment.setTransparency(transparency.getPercentage().intValue());
    return new MapFragmentHolder<F>() {
      @Override
      public F getFragment() {
        return fragment;
      }

      @Override
      public Double getScale() {
        return scale;
      }

      @Override
      public Type_Labelling_Engine getLabellingEngine() {
        return labellingEngine;
      }
    };
  }

  /**
   * If a key equals the session's primary source and its list is non-empty, the scale of its first
   * fragment is returned even when that scale is null. Otherwise the first service, in insertion
   * order, whose first fragment has a non-null scale wins; null when none does.
   */
  public Double getReferenceScale() {
    MapService<?> firstService = MapServiceGroup.fromCurrentSession().getPrimarySource();
    for (Map.Entry<MapService<?>, List<MapFragmentHolder<?>>> entry: fragmentsByService.entrySet()) {
      if (entry.getKey().equals(firstService)) {
        List<MapFragmentHolder<?>> fragments = entry.getValue();
        if (!fragments.isEmpty()) {
          return fragments.get(0).getScale();
        }
      }
    }

    for (List<MapFragmentHolder<?>> fragments: fragmentsByService.values()) {
      if (!fragments.isEmpty() && fragments.get(0).getScale() != null) {
        return fragments.get(0).getScale();
      }
    }
    return null;
  }

  /**
   * Same selection as getReferenceScale: the primary source's first fragment decides if present,
   * even with a null engine, then the first service whose first fragment has an engine.
   */
  public Type_Labelling_Engine getLabellingEngine() {
    MapService<?> firstService = MapServiceGroup.fromCurrentSession().getPrimarySource();
    for (Map.Entry<MapService<?>, List<MapFragmentHolder<?>>> entry: fragmentsByService.entrySet()) {
      if (entry.getKey().equals(firstService)) {
        List<MapFragmentHolder<?>> fragments = entry.getValue();
        if (!fragments.isEmpty()) {
          return fragments.get(0).getLabellingEngine();
        }
      }
    }

    for (List<MapFragmentHolder<?>> fragments: fragmentsByService.values()) {
      if (!fragments.isEmpty() && fragments.get(0).getLabellingEngine() != null) {
        return fragments.get(0).getLabellingEngine();
      }
    }
    return null;
  }

  /**
   * Returns the internal list, so changes by a caller are seen by this object.
   */
  public List<MapFragmentHolder<?>> getOutputFragments() {
    return outputFragments;
  }

  /**
   * Goes from the record's map service to its toc document, finds the node for the layer id
   * derived from the record set's layer key, and looks up that layer item's uid in the output
   * target. Needs a non-null toc and an existing document and node; returns null when the lookup
   * finds nothing.
   */
  public String resolveLayerId(final LayerInfoSource layerInfoSource, final AbstractRecordItem<?> recordItem) {
    MapService<?> serviceSrc = recordItem.getRecordSet().getMapService();
    String uid = toc.getDocument(serviceSrc).findNode(Identifiers.toLayerId(recordItem.getRecordSet().getLayerKey())).getLayerItem().getUid();
    String layerId = layerInfoSource.lookupLayerName(outputTarget.getValue(), uid);
    if (layerId != null) {
      return layerId;
    }
    return null;
  }

  /**
   * Only services matching the output service uid are used. For each of their layer ids, falling
   * back to the reference name, the toc node's uid is translated into the output document's layer
   * id, and the value is the comma separated ids of that layer. Layers whose node or translated id
   * is missing are logged and skipped; without records an empty map is returned.
   */
  public Map<String, String> getLayerSelections(final LayerInfoSource layerInfoSource) {
    if (selections != null && selections.hasRecords()) {
      Map<String, String> selectionList = new HashMap<>();
      for (MapService<?> mapService : selections.getLayersMatching(outputServiceUid)) {
        MapDocument<?> mapDoc = toc.getDocument(mapService);
        if (mapDoc == null) {
          ThrowableUtil.logWarn(Logs.CLIENT, String.format("FAILED : map description not found for configuration: %s :: selection is skipped", mapService), null);
          break;
        }
        for (String layerName : getLayerIds(mapService)) {
          TocNode node = mapDoc.findNode(layerName);
          if (node == null) {
            ThrowableUtil.logWarn(Logs.CLIENT, String.format("FAILED :: layer description not found :: lyr ID: %s :: map service: %s :: selection is skipped", layerName, mapService), null);
            continue;
          }

          String uid = node.getLayerItem().getUid();
          String layerId = layerInfoSource.lookupLayerName(outputTarget.getValue(), uid);
          if (layerId == null) {
            ThrowableUtil.logWarn(Logs.CLIENT, String.format("FAILED :: layer UID not found in assembled document :: lyr UID: %s :: map service: %s :: selection is skipped", uid, mapService), null);
            continue;
          }

          // A later layer translating to the same output layer id replaces the earlier entry.
          selectionList.put(layerId, selections.getCsvIds(mapService, layerName, ","));
        }

      }
      return selectionList;
    }

    return new HashMap<>();
  }

  public List<Shape2> getMapViews() {
    return mapViews;
  }

  /**
   * Exact class membership through the set; a subclass of a recorded class does not match.
   */
  public boolean isServiceClassIncluded(final Class<? extends ServiceMarker> type) {
    return serviceClasses.contains(type);
  }

  public Set<Service_Copyright_Config> getCopyrights() {
    return copyrights;
  }

  public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getSelections() {
    return selections;
  }

  /**
   * Returns the container only when the selection has exactly one container and it is an
   * AbstractMapService; null in every other case, including no selection.
   */
  private AbstractMapService findSingleMapService() {
    if (selections == null) {
      return null;
    }
    Set<?> containers = selections.getContainers();
    if (containers.size() == 1) {
      Object c = containers.iterator().next();
      if (c instanceof AbstractMapService) {
        return (AbstractMapService) c;
      }
    }
    return null;
  }

  @SuppressWarnings("unused")
  public static List<MARKUP_IMAGE_Client> collectSelectionMarkup(final SelectionContainer<?> selection) {
    ArrayList<MARKUP_IMAGE_Client> markupList = new ArrayList<>();

    try {
      if (selection != null) {
        for (AbstractRecordItem<?> item : selection.getAllRecords()) {
          CollectionUtils.addIgnoreNull(markupList, item.buildMarkup());
        }
      }
    } catch (Exception e) {
      ThrowableUtil.wrap("Failed to create dynamic selection markup (to be included in the plot output)", e).log();
    }

    return markupList;
  }

  @SuppressWarnings("unchecked")
  private <T extends ServiceMarker> List<MapFragmentHolder<?>> buildFragments(final MapServiceLayer<T> mapServiceLayer,
                                                                              final MapDocument<?> doc,
                                                                              final List<LayerReference> nodes,
                                                                              final TimedAction action) {
    // The cast is unchecked; callers pass the document whose layer tree the service layer was
    // loaded from.
    return mapServiceLayer.createLayerItems(outputType, outputTarget, mapViews, (MapDocument<T>) doc, nodes, action);
  }

  /**
   * Falls back to a one element set holding the reference name, or an empty set when that is null.
   * Only called after selections was checked for null.
   */
  private Set<String> getLayerIds(final MapService<?> mapService) {
    Set<String> layerIds = selections.getLayerIds(mapService);
    if (CollectionUtils.isNotEmpty(layerIds)) {
      return layerIds;
    }

    layerIds = new HashSet<>(1);
    CollectionUtils.addIgnoreNull(layerIds, selections.getReferenceName(mapService));
    return layerIds;
  }

  @Override
  public String toString() {
    // Covers output type, target, extent, spatial reference and views; selections, toc and
    // fragments are not included.
    ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    toStringBuilder.appendSuper(super.toString());
    toStringBuilder.append("outputType", outputType);
    toStringBuilder.append("outputTargetMap", outputTarget);
    toStringBuilder.append("fullExtent", fullExtent);
    toStringBuilder.append("spatialReference", spatialReference);
    toStringBuilder.append("mapViews", mapViews);
    return toStringBuilder.toString();
  }

  /**
   * Same as {@link #getToc()}.
   */
  public UserToc2 getUserToc() {
    return getToc();
  }

  /**
   * The selected feature ids by layer id; same as {@link #getLayerSelections(LayerInfoSource)}.
   */
  public Map<String, String> collectSelectedFids(final LayerInfoSource layerInfoSource) {
    return getLayerSelections(layerInfoSource);
  }

  /**
   * The layer id of the record in the output document; same as {@link #resolveLayerId(LayerInfoSource, AbstractRecordItem)}.
   */
  public String findLayerId(final LayerInfoSource layerInfoSource, final AbstractRecordItem<?> recordItem) {
    return resolveLayerId(layerInfoSource, recordItem);
  }

  /**
   * Same as {@link #getSelections()}.
   */
  public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getSelection() {
    return getSelections();
  }

  /**
   * Same as {@link #getSelections()}.
   */
  public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getRecordsetCollection() {
    return getSelections();
  }

  /**
   * The spatial reference (its name is the CRS name of the output); same as
   * {@link #getSpatialReference()}.
   */
  public ISpatialReference getName() {
    return getSpatialReference();
  }

  /**
   * The selected records of this output grouped by layer; same as {@link #getSelections()}.
   */
  public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getLayers() {
    return getSelections();
  }

  /**
   * The map this output is assembled from, see {@link MapSource}.
   */
  public MapSource getMapSource() {
    // A new instance per call; the uid may be null when the group offers no print service for the
    // output type.
    return new MapSource(outputServiceUid);
  }

  /**
   * The map an output is assembled from. It is identified by the service uid of the group's print
   * service for the output type; null when the group has no print service for it.
   */
  public static final class MapSource {

    private final String map;

    /**
     * Package private, so in this file only getMapSource creates instances.
     */
    MapSource(final String map) {
      this.map = map;
    }

    public String getMap() {
      return map;
    }

    @Override
    public String toString() {
      return "MapSource[" + map + "]";
    }
  }
}
