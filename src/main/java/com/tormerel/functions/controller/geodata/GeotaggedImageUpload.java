/*
 * Takes an uploaded image or ZIP of images and turns each image whose EXIF data has a GPS position
 * into a create-feature request on the layer that the user's display filter names. The process
 * method casts the request and calls uploadImages, which writes the images under unique names to
 * the project's configured save folder. createFeatureRequests then reads EXIF tags from each
 * stored file and builds one feature per image through createFeature and resolveAttributeValue. A
 * shared skipped list gathers the original names of unusable files, which are deleted from the
 * save folder and reported to the user in a status message.
 */
package com.tormerel.functions.controller.geodata;

import com.drew.imaging.ImageProcessingException;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOTAGGEDIMAGES_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOTAGGED_ATTRIBUTE_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileHelper;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.create.ExternalCreateFeaturesHandler;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeotaggedImageUpload extends AbstractRequestHandler{
	
	/**
	 * Only ZIP entries are checked against these types; a single non-ZIP upload is stored whatever
	 * its extension.
	 */
	private UploadMimeType[] mySupportedFormats = {UploadMimeType.JPG, UploadMimeType.JPEG, UploadMimeType.PNG};
	/**
	 * The tags handed to ExifReader.readTags for every stored image; resolveAttributeValue and
	 * formatExifDateTime look up only these tags.
	 */
	private static final ExifTag[] myTags = {ExifTag.EXIF_TAG_IMAGE_DESCRIPTION, ExifTag.EXIT_TAG_MODEL, ExifTag.EXIF_TAG_DATETIME, ExifTag.EXIF_TAG_DATETIME_1, ExifTag.EXIF_TAG_GPS_ALTITUDE, ExifTag.EXIF_TAG_GPS_SPEED, ExifTag.EXIF_TAG_GPS_IMG_DIRECTION,
											  ExifTag.EXIF_TAG_GPS_LATITUDE, ExifTag.EXIF_TAG_GPS_LONGITUDE};
	// Matches decimal values with more than 8 decimal places; group 1 holds the value cut to 8 places
	private static final Pattern gpsCoordinatePattern = Pattern.compile("^(\\d+\\.\\d{8})\\d+$");
	

	/**
	 * Stores the upload, builds the feature requests, passes them to ExternalCreateFeaturesHandler
	 * and sets the user message; any exception escaping this flow is rethrown with the
	 * UPLOAD_GEOTAGGED_IMAGES_INVALID_DATA code.
	 */
	public void uploadImages(UPLOAD_GEOTAGGEDIMAGES_Client pRequest,
							 RES_Client pResult) {

		try {
			GroupProject lGroupProject = GroupProjectSession.requireGroupProject();
			Project lProject = lGroupProject.getProject();
			// The layer id is the string form of the filter on the group's DISPLAY action.
			String lLayerId = lGroupProject.getLayers().getAction(EAuthorizableAction.DISPLAY).getFilter().toString();
			
			TOOL_UPLOAD_GEOTAGGED_IMAGES_Config lCustomConfig = lProject.getConfig(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
			File lSavePathFile = new File(lCustomConfig.getSave_Path());
			
			// Maps each original file name to the unique name it is stored under.
			// createFeatureRequests reads files through this map, and the catch block below uses
			// it to find what to delete.
			Map<String, String> lStoredFiles = new HashMap<>();
			List<String> lSkippedFiles = new ArrayList<>();
			BytesResource lUploadResource = null;
			try {
				if (pRequest.getFile_Mime() == Upload_Mime_List.ZIP) {
					if (!FileUtil.exists(lSavePathFile.getAbsolutePath())) {
						FileHelper.createDirectories(lSavePathFile);
					}
					
					String lUniqueZipName = FileHelper.generateUniqueName(FileUtil.getFileExtension(pRequest.getFile_Name()));
					// The ZIP is written to a temporary upload resource with a quarter-hour
					// expiry; the finally block deletes it whether extraction succeeded or not.
					lUploadResource = OutputManager.createBytes(pRequest.getFile_Content(), OutputFolder.UPLOAD, lUniqueZipName, ExpiryPeriod.QUARTER_HOUR);
					
					// Only top-level entries are considered; each one gets a fresh unique name
					// that keeps its extension.
					List<String> lEntries = ArchiveUtil.listTopLevelEntries(lUploadResource.getFile());
					for(String lEntry : lEntries) {
						String lEntryDatatype = FileUtil.getFileExtension(lEntry);
						if (!this.isSupportedFormat(lEntry)) {
							lSkippedFiles.add(lEntry);
						} else {
							String lRenamedFile = FileHelper.generateUniqueName(lEntryDatatype);
							lStoredFiles.put(lEntry, lRenamedFile);
						}
					}
					
					// Only entries present in lStoredFiles are passed, so skipped entries are not
					// placed in the save folder.
					ArchiveUtil.extractAndRename(lUploadResource.getFile(), lSavePathFile.getAbsolutePath(), lStoredFiles);
				} else {
					// getName drops any directory part of the client-supplied name before it is
					// used as the map key.
					String lOriginalName = new File(pRequest.getFile_Name()).getName();
					String lRenamedFile = FileHelper.generateUniqueName(FileUtil.getFileExtension(lOriginalName));
					lStoredFiles.put(lOriginalName, lRenamedFile);
					
					OutputManager.createBytesFile(pRequest.getFile_Content(), lSavePathFile.getAbsolutePath(), lRenamedFile);
				}
			} catch (Exception lEx) {
				// On any storage failure each mapped file is marked as skipped and its renamed
				// copy is deleted from the save folder.
				for (Map.Entry<String, String> lEntry : lStoredFiles.entrySet()){
					String lOriginalName = lEntry.getKey();
					String lRenamedName = lEntry.getValue();
					lSkippedFiles.add(lOriginalName);
					FileHelper.deleteFileSafely(new File(lSavePathFile.getAbsolutePath(), lRenamedName));
				}
				ThrowableUtil.logDebug(Logs.UTIL, "Error while storing the uploaded file(s). The file(s) have been removed from the server.", lEx);
			} finally {
				if (lUploadResource != null) {
					lUploadResource.delete();
				}
			}
			
			EDIT_CREATE_FEATURES_Client lCreateFeaturesClient = createFeatureRequests(pRequest, lLayerId, lCustomConfig, lSavePathFile, lStoredFiles, lSkippedFiles);
			boolean lExtentError = false;
			
			// When no image produced a feature, the handler is not called and the no-valid-files
			// message is shown.
			if (!lCreateFeaturesClient.getEDIT_CREATE_FEATURES().isEmpty()) {
				ExternalCreateFeaturesHandler lHandler = RequestProcessorFactory.getHandler(ExternalCreateFeaturesHandler.class);
				try {
					lHandler.handle(lCreateFeaturesClient, pResult);
				} catch (UncheckedException lEx) {
					ErrorUtil.handleThrowable(lEx);
					StatusTracker.getInstanceFromSession().clearUserMessage();
					if (lEx.getCode() == CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT) {
						lExtentError = true;
					}
				}
				
				// The skipped-files message wins over the extent message, which appears only when
				// nothing was skipped. Skipped names ["b.png", "a.gif"] are sorted and joined to
				// "a.gif, b.png".
				if (!lSkippedFiles.isEmpty()) {
					Collections.sort(lSkippedFiles);
					StringBuilder lFilenames = new StringBuilder();
					for (String lFilename : lSkippedFiles) {
						if (lFilenames.length() > 0) {
							lFilenames.append(", ");
						}
						lFilenames.append(lFilename);
					}
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPLOAD_GEOTAGGED_IMAGES_SKIPPED_FILES, lFilenames);
				} else if (lExtentError){
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
				}
			} else {
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPLOAD_GEOTAGGED_IMAGES_NO_VALID_FILES);
			}
			
			
		} catch (Exception lEx) {
			throw ThrowableUtil.wrapWithCode("An error occurred while processing the uploaded data", lEx, CLIENT_ERROR_CODE.UPLOAD_GEOTAGGED_IMAGES_INVALID_DATA);
		}
	}
	
	/**
	 * Builds one create-feature entry per stored file that has readable EXIF data with both
	 * longitude and latitude. Files failing either check are added to pSkippedFiles, the list
	 * uploadImages later reports, and are deleted from pSavePathFile.
	 */
	private static EDIT_CREATE_FEATURES_Client createFeatureRequests(UPLOAD_GEOTAGGEDIMAGES_Client pRequest,
													 String pLayerId,
													 TOOL_UPLOAD_GEOTAGGED_IMAGES_Config pCustomConfig,
													 File pSavePathFile,
													 Map<String,String> pStoredFiles, 
													 List<String> pSkippedFiles) {
		
		EDIT_CREATE_FEATURES_Client lRequest = new EDIT_CREATE_FEATURES_Client();
		// The geometry built from the EXIF longitude and latitude is declared as EPSG 4326.
		lRequest.setEpsg_To_Use(4326L);
		
		List<ExifTag> lTags = Arrays.asList(myTags);
		
		for (Map.Entry<String, String> lEntry : pStoredFiles.entrySet()) {
			String lOriginalName = lEntry.getKey();
			String lRenamedName = lEntry.getValue();
			
			Map<ExifTag, String> lExifData  = null;
			try {
				lExifData = ExifReader.readTags(new File(pSavePathFile, lRenamedName), lTags);
				
			} catch (ImageProcessingException | IOException lEx) {
				// On a read failure lExifData stays null, so the file gets no further handling
				// after it is marked as skipped and deleted.
				pSkippedFiles.add(lOriginalName);
				ThrowableUtil.logDebug(Logs.UTIL ,"Error while reading the EXIF values from file " + lOriginalName + ". The file has been removed from the server.", lEx);
				try {
					FileHelper.deleteResource(new File(pSavePathFile.getAbsolutePath(), lRenamedName));
				} catch (IOException lEx2) {
					ErrorUtil.handleThrowable(lEx2);
				}
			}
			
			if(lExifData != null) {
				String lLongitude = lExifData.get(ExifTag.EXIF_TAG_GPS_LONGITUDE);
				String lLatitude = lExifData.get(ExifTag.EXIF_TAG_GPS_LATITUDE);
				// Both coordinates must be non-void; a file with only one of them is treated like
				// a file with no GPS data.
				if (!Objects.isVoid(lLongitude) && !Objects.isVoid(lLatitude)) {
					EDIT_CREATE_FEATURE_Client lCreateFeature = createFeature(pRequest, pLayerId, pCustomConfig, lExifData, lRenamedName, lOriginalName);
					lRequest.getEDIT_CREATE_FEATURES().add(lCreateFeature);
				} else {
					pSkippedFiles.add(lOriginalName);
					ThrowableUtil.logDebug(Logs.UTIL, "EXIF info from file " + lOriginalName + " does not contain GPS location. The file has been removed from the server.", null);
					try {
						FileHelper.deleteResource(new File(pSavePathFile.getAbsolutePath(), lRenamedName));
					} catch (IOException lEx) {
						ErrorUtil.handleThrowable(lEx);
					}
				}
			}
		}
		
		return lRequest;
	}
	
	/**
	 * Builds the point selection and attribute parameters for one image. The geometry string is
	 * "longitude latitude", so EXIF values 8.5 and 47.3 give "8.5 47.3". These are the raw values,
	 * not the ones truncateCoordinate cuts to 8 decimals.
	 */
	private static EDIT_CREATE_FEATURE_Client createFeature(UPLOAD_GEOTAGGEDIMAGES_Client pRequest, 
														   String pLayerId, 
														   TOOL_UPLOAD_GEOTAGGED_IMAGES_Config pCustomConfig,
														   Map<ExifTag, String> pExifData,
														   String pRenamedFileName,
														   String pOriginalName) {
		EDIT_CREATE_FEATURE_Client lCreateFeature = new EDIT_CREATE_FEATURE_Client();
		SELECTION_Client lSelection = new SELECTION_Client();
		lSelection.setLayerid(pLayerId);
		String lCoords = pExifData.get(ExifTag.EXIF_TAG_GPS_LONGITUDE) + " " + pExifData.get(ExifTag.EXIF_TAG_GPS_LATITUDE);
		GEOMETRY lGeometry = new GEOMETRY();
		lGeometry.setGeometry(lCoords);
		lSelection.setGEOMETRY(lGeometry);
		lCreateFeature.setSELECTION(lSelection);
		
		// Only configured attributes that reference an input field become parameters; the input
		// field's name is the parameter name.
		for (GEOTAGGED_ATTRIBUTE_Config lAttribute : pCustomConfig.getGEOTAGGED_ATTRIBUTELIST().getGEOTAGGED_ATTRIBUTES()) {
			if (lAttribute.getRef_Inputfield() != null) {
				String lInputfield = ((INPUTFIELD_Config) lAttribute.getRef_Inputfield()).getInputfield();
				String lAttributeValue = resolveAttributeValue(pExifData, lAttribute, pRenamedFileName, pOriginalName);
				
				PARAMETER_Client lParamter = new PARAMETER_Client();
				lParamter.setName(lInputfield);
				lParamter.setValue(lAttributeValue);
				
				lCreateFeature.getPARAMETERS().add(lParamter);
			}
		}
		
		// Request parameters are copied into new objects and appended after the EXIF-derived ones,
		// with no check for names that are already present.
		if (pRequest.getPARAMETERS() !=  null && !pRequest.getPARAMETERS().isEmpty()) {
			for (PARAMETER_Client lParameter : pRequest.getPARAMETERS()) {
				PARAMETER_Client lParameterNew = new PARAMETER_Client();
				lParameterNew.setName(lParameter.getName());
				lParameterNew.setValue(lParameter.getValue());
				lCreateFeature.getPARAMETERS().add(lParameterNew);
			}
		}
		
		return lCreateFeature;
	}
	
	/**
	 * Picks the value for one configured attribute type: a file name, a raw EXIF string, a
	 * reformatted timestamp or a number cut to 8 decimals. Any type without a case here gives
	 * null.
	 */
	private static String resolveAttributeValue(Map<ExifTag, String> pExifData, GEOTAGGED_ATTRIBUTE_Config pAttribute, String pRenamedName, String pOriginalName) {
		String lAttributeValue = null;
		switch (pAttribute.getAttribute_Type()) {
			case UPLOADFILE___STORAGE___FILENAME:
				lAttributeValue = pRenamedName;
				break;
			case UPLOADFILE___ORIGINAL___FILENAME:
				lAttributeValue = pOriginalName;
				break;
			case EXIF___FIELD___IMAGE___DESCRIPTION:
				lAttributeValue = pExifData.get(ExifTag.EXIF_TAG_IMAGE_DESCRIPTION);
				break;
			case EXIF___FIELD___MODEL:
				lAttributeValue = pExifData.get(ExifTag.EXIT_TAG_MODEL);
				break;
			case EXIF___FIELD___DATE___TIME:
				lAttributeValue = formatExifDateTime(pExifData);
				break;
			case EXIF___FIELD___ALTITUDE:
				lAttributeValue = truncateCoordinate(pExifData,ExifTag.EXIF_TAG_GPS_ALTITUDE);
				break;
			case EXIF___FIELD___SPEED:
				lAttributeValue = truncateCoordinate(pExifData,ExifTag.EXIF_TAG_GPS_SPEED);
				break;
			case EXIF___FIELD___IMG___DIRECTION:
				lAttributeValue = truncateCoordinate(pExifData,ExifTag.EXIF_TAG_GPS_IMG_DIRECTION);
				break;
			case EXIF___FIELD___LATITUDE:
				lAttributeValue = truncateCoordinate(pExifData, ExifTag.EXIF_TAG_GPS_LATITUDE);
				break;
			case EXIF___FIELD___LONGITUDE:
				lAttributeValue = truncateCoordinate(pExifData,ExifTag.EXIF_TAG_GPS_LONGITUDE);
				break;
			default:
				break;
		}
		// A "NaN" value in any letter case becomes null.
		if (lAttributeValue != null && "NaN".equalsIgnoreCase(lAttributeValue)) { 
			lAttributeValue = null;
		} 

		return lAttributeValue;
	}

	/**
	 * Uses the first date-time tag and falls back to the second only when the first is void. The
	 * value is reordered from the EXIF colon-separated year-first layout to day.month.year. A
	 * missing or unparsable value gives an empty string, not null. Both format objects are created
	 * for each call, since SimpleDateFormat instances are not thread-safe.
	 */
	private static String formatExifDateTime(Map<ExifTag, String> pExifData) {
		ExifTag lCurrentTag = ExifTag.EXIF_TAG_DATETIME;
		String lFormattedValue = pExifData.get(lCurrentTag);
		if (Objects.isVoid(lFormattedValue)) {
			lCurrentTag = ExifTag.EXIF_TAG_DATETIME_1;
			lFormattedValue = pExifData.get(ExifTag.EXIF_TAG_DATETIME_1);
		}
		
		if (!Objects.isVoid(lFormattedValue)) {
			SimpleDateFormat lExifFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			SimpleDateFormat lReformatFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			
			Date lDate = null;
			try {
				lDate = lExifFormat.parse(lFormattedValue);
				lFormattedValue = lReformatFormat.format(lDate);
			} catch (ParseException lEx) {
				ErrorUtil.handleThrowable(lEx);
				// lCurrentTag names whichever tag supplied the value, so the log shows the
				// fallback tag when it was used.
				ThrowableUtil.logWarn(Logs.UTIL, "The value ('" + lFormattedValue + "') of the EXIF field '" + lCurrentTag +"' does not seem to be a valid timestamp and is therefore skipped.", null);
				lFormattedValue = "";
			}
		} else {
			ThrowableUtil.logWarn(Logs.UTIL, "The value of the EXIF field '" + lCurrentTag +"' is empty and is therefore skipped.", null);
			lFormattedValue = "";
		}
		return lFormattedValue;
	}
	
	/**
	 * Returns the tag's value unchanged unless it has more than 8 decimal places, in which case
	 * the extra digits are dropped, not rounded. A void value, including null, is returned as it
	 * is.
	 */
	private static String truncateCoordinate(Map<ExifTag, String> pExifData, ExifTag pExifTag) {
		String lCoord = pExifData.get(pExifTag);
		if (!Objects.isVoid(lCoord)) {
			Matcher lMatcher = gpsCoordinatePattern.matcher(lCoord);
			if (lMatcher.matches()) {
				String lTruncated = lMatcher.group(1);
				ThrowableUtil.logDebug(Logs.UTIL, "The value ('" + lCoord + "') of the EXIF field '" + pExifTag +"' has a higher precision than a Esri feature class can handle. The value has been truncated to 8 decimal places " + "('" + lTruncated + "')", null);
				lCoord = lTruncated;
			}
		}
		return lCoord;
	}

	/**
	 * Returns true as soon as any supported type matches the name's extension.
	 */
	private boolean isSupportedFormat(String pFileName) {
	    for (UploadMimeType lFormat : mySupportedFormats) {
	    	if (lFormat.matchesExtension(pFileName)) {
	    		return true;
	    	}
	    }
	    return false;
	}

	/**
	 * The cast assumes this handler only ever receives UPLOAD_GEOTAGGEDIMAGES_Client requests.
	 */
	@Override
	public void process(Request pRequest, RES_Client pResult) {
		uploadImages((UPLOAD_GEOTAGGEDIMAGES_Client) pRequest, pResult);		
	}
}
