package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.core.util.net.url.ConnectionMode;

/**
 * Enumeration of ArcGIS REST API operation (request/response patterns) available for ArcGIS services and can be performed
 * on them
 * 
 */
public enum RestOperation2 implements OperationType {
	// ////////////////////////////////////////////////////////////////////////////////////
	// generic REST service
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Getting service informations (publishing date, last modified date, service description, ...)
	 */
	ItemInfo("service item info", ConnectionMode.INTERNAL_INIT),
	/**
	 * Check for service connectivity and actuality on the targeted server
	 */
	ServicePing("service ping", ConnectionMode.INTERNAL_INIT),
	/**
	 * Retrieve a ArcGIS server security token; a request to an outside token service, bounded as the other portal
	 * requests are (without a timeout a service that never answers, e.g. an http server at the https URL a portal's
	 * token is asked at, held the request in its TLS handshake for good)
	 */
	TokenInfo("init service token", ConnectionMode.EXTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// generic init
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Initialize a REST map service
	 */
	InitMapService("init REST map service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST feature service
	 */
	InitFeatureService("init REST feature service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST vector-tile service
	 */
	InitVectortileService("init REST vector-tile service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST geoprocessing service
	 */
	InitGPService("init REST geoprocessing service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST geometry service
	 */
	InitGeomService("init REST geometry service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST SYN SOE
	 */
	InitSOE("init REST SYN SOE", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST network (route) service
	 */
	InitNetworkService("init REST network (route) service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST image service
	 */
	InitImageService("init REST image service", ConnectionMode.INTERNAL_INIT),
	/**
	 * Initialize a REST layer
	 */
	Layer("init Rest layer", ConnectionMode.INTERNAL_LONG),
	/**
	 * Initialize REST layers
	 */
	Layers("init Rest layers", ConnectionMode.INTERNAL_LONG),
	/**
	 * Initialize a REST legend
	 */
	Legend("init Rest legend", ConnectionMode.INTERNAL_LONG),

	// ////////////////////////////////////////////////////////////////////////////////////
	// RENDERER
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * generate renderer
	 */
	GenerateRenderer("generate renderer", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// RASTER
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieving visual representation of REST raster data
	 */
	ExportImage("export image", ConnectionMode.INTERNAL_SHORT),

	// ////////////////////////////////////////////////////////////////////////////////////
	// DEFAULT
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * check request guard
	 */
	CheckRequestGuard("check request guard", ConnectionMode.INTERNAL_SHORT),

	// ////////////////////////////////////////////////////////////////////////////////////
	// MAP SERVICE ( and some other services using same services )
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Drawing markup on REST map
	 */
	Markup("draw markup", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// GEOMETRY SERVICE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Query maptip data on REST map
	 */
	Maptip("query maptip data", ConnectionMode.INTERNAL_SHORT),
	/**
	 * Retrieving visual representation of REST services ( e.g. WMS, IMS )
	 */
	ServiceRaster("projected map export for non AGS service", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query distance between geometries
	 */
	DistanceGeometry("query geometry distances", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query buffered geometry
	 */
	BufferGeometry("query buffered REST geometry", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Exploding a geometry into it's single part geometries
	 */
	ExplodeGeometry("explode geometry", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Cutting (splitting) a geometry by a polyline into it's part geometries
	 */
	CutGeometryByPolyline("cut (split) geometry by a polyline", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Difference of a geometry
	 */
	DifferenceGeometry("difference of geometries", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Merging union of geometries
	 */
	MergeGeometry("merge (union) geometries", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Project geometry (transform between coordinate systems by datum transformations)
	 */
	ProjectGeometry("reproject geometry", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Intersect REST geometry
	 */
	IntersectGeometry("intersect geometry", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Getting convex hull of REST geometries
	 */
	ConvexHull("convex hull", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Compute areas and length
	 */
	AreasLengths("compute areas and lengths of polygons", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Compute lengths
	 */
	Lengths("compute lengths of geometries", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Getting relation information for REST geometries
	 */
	Relation("relation", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Union of REST geometries
	 */
	Union("union", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// MAPSERVER,FEATURE LAYER
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Identify process on REST Map/Feature layer(s)
	 */
	FeaturesIdentify("query features count", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query REST Map/Feature layer(s)
	 */
	FeaturesQuery("query feature service", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query features count
	 */
	FeaturesCount("query features count", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query features details
	 */
	FeaturesDetail("query features detail", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query min value of field
	 */
	FeaturesMinValue("query min value", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query max value of field
	 */
	FeaturesMaxValue("query max value", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query features IDs
	 */
	FeaturesIds("query features ids", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query all distinct values of specific field
	 */
	DistinctValues("get distinct values", ConnectionMode.INTERNAL_MEDIUM),
	// ////////////////////////////////////////////////////////////////////////////////////
	// SYN MapService SOE - Operations in WO_EXT extension
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * serialize map document
	 */
	SerializeContent("serialize service content", ConnectionMode.INTERNAL_LONG),
	/**
	 * assemble map document content
	 */
	AssembleContent("assemble service contents", ConnectionMode.INTERNAL_LONG),
	/**
	 * output print export
	 */
	OutputPrintExport("SOE WO_EXT print export", ConnectionMode.INTERNAL_LONG),
	/**
	 * ouput print get printable extents
	 */
	OutputPrintPrintableExtent("SOE WO_EXT print printable extent", ConnectionMode.INTERNAL_LONG),
	/**
	 * output print version and layout informations
	 */
	OutputPrintVersionAndLayouts("SOE WO_EXT print version and layouts", ConnectionMode.INTERNAL_LONG),
	/**
	 * output ePaper version and layout informations
	 */
	OutputEPaperVersionAndLayouts("SOE WO_EXT epaper version and layouts", ConnectionMode.INTERNAL_LONG),
	/**
	 * output ePaper get printable extents
	 */
	OutputEPaperExtents("SOE WO_EXT epaper extents", ConnectionMode.INTERNAL_LONG),
	/**
	 * output ePaper get export
	 */
	OutputEPaperExport("SOE WO_EXT epaper export", ConnectionMode.INTERNAL_LONG),
	/**
	 * output extract version info
	 */
	OutputExtractVersion("SOE WO_EXT extract version", ConnectionMode.INTERNAL_LONG),
	/**
	 * output extract profile info
	 */
	OutputExtractProfiles("SOE WO_EXT extract profiles", ConnectionMode.INTERNAL_LONG),
	/**
	 * output extract get export
	 */
	OutputExtractExport("SOE WO_EXT extract export", ConnectionMode.INTERNAL_LONG),
	/**
	 * output extract export raster
	 */
	OutputExtractExportRaster("SOE WO_EXT extract export raster", ConnectionMode.INTERNAL_LONG),
	/**
	 * output extract download raster
	 */
	OutputExtractDownloadRaster("SOE WO_EXT extract download raster", ConnectionMode.INTERNAL_LONG),
	// ////////////////////////////////////////////////////////////////////////////////////
	// SYN GEOTRANS SOE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The GEOTRANS coordinate system (CRS) informations
	 */
	CoordinateSystemInfo("get CRS information", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Get GEOTRANS supported informations
	 */
	GeotransformationInfo("get GEOTRANS information", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Get (system) predefined GEOTRANS informations
	 */
	GeotransformationPredefined("get GEOTRANS defaults", ConnectionMode.INTERNAL_MEDIUM),
	// ////////////////////////////////////////////////////////////////////////////////////
	// SYN ArcGISService SOE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Upload geodata informations
	 */
	UploadGeodata("create dynamic layer(s)", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Upload link geodata to upload protocol
	 */
	UploadProtocolLink("upload protocol link", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Upload unlink geodata to upload protocol
	 */
	UploadProtocolUnlink("upload protocol unlink", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Query upload protocol data
	 */
	UploadProtocolQuery("upload protocol query", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Validate upload
	 */
	ValidateUpload("validate upload", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Get static (service) thematic style(s)
	 */
	ThematicStyle("get static thematic style(s)", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - checking editability of the layers
	 */
	CheckLayersEditability("editing - checking editability of the layers", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - applyEdits (create, update and/or delete) features
	 */
	ApplyEditsFeatures("editing - applyEdits (create, update and/or delete) features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - create features
	 */
	CreateFeatures("editing - create features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - update features
	 */
	UpdateFeatures("editing - update features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - delete features
	 */
	DeleteFeatures("editing - delete features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - copy features
	 */
	CopyFeatures("editing - copy features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - merge features
	 */
	MergeFeatures("editing - merge features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * editing - split features
	 */
	SplitFeatures("editing - split features", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * create rows in a table
	 */
	CreateRows("editing - create rows in a table", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * delete rows in a table
	 */
	DeleteRows("editing - delete rows in a table", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * update rows in a table
	 */
	UpdateRows("editing - update rows in a table", ConnectionMode.INTERNAL_MEDIUM),

	/**
	 * Full-text search raw data retrieval
	 */
	SolrData("Full-text search raw data retrieval", ConnectionMode.INTERNAL_LONG),
	// ////////////////////////////////////////////////////////////////////////////////////
	// NETWORK
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * solve (route calculation)
	 */
	Solve("solve (route calculation)", ConnectionMode.INTERNAL_LONG),

	// ////////////////////////////////////////////////////////////////////////////////////
	// COMMON
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * query related records of related table
	 */
	QueryRelatedRecords("query related records", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// GEONIS SOE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Getting version a GEONIS server
	 */
	GeonisServerGetVersion("Getting version a GEONIS server", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Getting network definitions of a GEONIS net trace service
	 */
	GeonisTraceGetNetworkDefinitions("Getting network definitions of a GEONIS net trace service",
			ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Querying the network of a GEONIS net trace service
	 */
	GeonisTraceQueryNetwork("Querying the network of a GEONIS net trace service", ConnectionMode.INTERNAL_LONG),
	// ////////////////////////////////////////////////////////////////////////////////////
	// DYNAMIC RESULT SET
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Running net trace analysis
	 */
	NettraceRunAnalysis("Running net trace analysis", ConnectionMode.INTERNAL_LONG),
	/**
	 * Validate UNC share
	 */
	ValidateShare("validate Universal Naming Convention (UNC) share", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// SYN SETUP SOE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * cleanup setup
	 */
	CleanupSetup("cleanup setup", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// MEASURE
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * retrieve raster data information
	 */
	RasterLayerData("retrieve raster data information", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * measuring terrain data with interpolation
	 */
	MeasureTerrainInterpolate("measure terrain data (interpolation)", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * measuring terrain data with statistics
	 */
	MeasureTerrainStatistics("measure terrain data (statistics)", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// COMMON network,mapservice
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieving service info extended SYN map service
	 */
	MapServerSyn("retrieve extended map service infos", ConnectionMode.INTERNAL_INIT),

	// ////////////////////////////////////////////////////////////////////////////////////
	// GEOPROCESSING
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * geoprocessing task
	 */
	GpTask("gp task", ConnectionMode.INTERNAL_LONG),
	/**
	 * geoprocessing job
	 */
	GpJob("gp job", ConnectionMode.INTERNAL_LONG),
	/**
	 * geoprocessing job result
	 */
	GpResult("gp result", ConnectionMode.INTERNAL_LONG),

	// ////////////////////////////////////////////////////////////////////////////////////
	// GEOCODING
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Reverse Geocoding task
	 */
	GeocodeReverse("reverse geocoding", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * suggest geocoding text
	 */
	GeocodeSuggest("suggest geocode", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// ARCGIS Server administration
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Uploading binary file (resource, jar, jrxml, ...)
	 */
	UploadBinaryFile("upload binary file", ConnectionMode.INTERNAL_MEDIUM),

	/**
	 * Unlike its neighbours this constant has no Javadoc of its own; like the other query
	 * operations it runs with the medium connection level.
	 */
	QueryTableStatisticsGrouped("query table statistics grouped", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// ATTACHMENT actions
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Getting attachment information
	 */
	AttachmentInfo("attachment info", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// DIRECTORY actions - getting services (also from stopped ArcGIS server e.g.
	// add/remove/stop/start)
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Add, remove, stop or start operation on the ArcGIS Server administrator directory
	 */
	AdminDirectory("operation on the ArcGIS Server administrator directory", ConnectionMode.INTERNAL_MEDIUM),
	// ////////////////////////////////////////////////////////////////////////////////////
	// community actions
	// ////////////////////////////////////////////////////////////////////////////////////
	PortalUser("portal user information", ConnectionMode.INTERNAL_MEDIUM),
	/**
	 * Search for portal items
	 */
	PortalSearch("portal search", ConnectionMode.INTERNAL_MEDIUM),

	// ////////////////////////////////////////////////////////////////////////////////////
	// Helper actions
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Getting ArcGIS services from an ArcGIS Server Rest endpoint
	 */
	GetServices("ArcGIS Services Rest endpoint", ConnectionMode.INTERNAL_MEDIUM);

	/**
	 * Human readable label for logs and error messages. Several constants share a label, so it
	 * cannot be used to look an operation up; FeaturesIdentify and FeaturesCount both read "query
	 * features count".
	 */
	private final String description;
	/**
	 * Connection level fixed per operation at declaration time. Initialisation calls use
	 * INTERNAL_INIT, geometry and query calls use INTERNAL_MEDIUM, and print, export, network and
	 * geoprocessing calls use INTERNAL_LONG. Moving a constant to another level changes the
	 * connection settings applied to every request of that operation.
	 */
	private final ConnectionMode connectionLevel;

	/**
	 * Both values come only from the constant declarations above and never change afterwards.
	 */
	private RestOperation2(String description, ConnectionMode connectionLevel) {
		this.description = description;
		this.connectionLevel = connectionLevel;
	}

	/**
	 * Getting predefined connection level
	 * @return facility service connection level
	 */
	@Override
	public ConnectionMode getConnectionLevel() {
		// Returns the level chosen for this operation when it was declared, so callers can build
		// connection settings without keeping their own table of operations.
		return this.connectionLevel;
	}

	/**
	 * The operation description
	 * @return human readable operation description
	 */
	@Override
	public String getDescription() {
		return description;
	}
}
