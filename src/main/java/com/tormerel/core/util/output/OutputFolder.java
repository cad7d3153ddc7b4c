package com.tormerel.core.util.output;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil.FileLocation;
import com.tormerel.core.util.file.FileHelper;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Enumeration <code>OutputFolder</code> defines the valid output folders for all kinds of outputs. The directory of each
 * folder is created when the enumeration is initialized.
 * </p>
 * <p>
 * Each folder has its own retention rule.
 */
public enum OutputFolder
{
	// @formatter:off
    /**
     * The default folder for temporary stored outputs, Retention in this folder is three minutes.
     */
    OUTPUT ( "/output/" )
       { 
       /** @return The URL configured for the OUTPUT directory from DefaultApplicationConfiguration. */
       @Override
       public String getUrl()
       {
		    // The configured output URL, when set and not blank, takes precedence over the
		    // subsession base URL.
		    final WEBGIS_Config webGISconfig   = DefaultApplicationConfiguration.getInstance ().getConfig (WEBGIS_Config.class);

			if (webGISconfig != null && StringUtils.isNotBlank (webGISconfig.getOutput_Url ()))
			{
				if ( missingTrailingSlash(webGISconfig) )
				{
					return webGISconfig.getOutput_Url () + "/";
				}
				else
				{
					return webGISconfig.getOutput_Url ();
				}
			}
			else
			{
				return super.getUrl ();
			}
       }
       
       /** @return {@link FileLocation#ROOT} as the root directory of this folder. */
	   @Override
       public FileLocation getRootKind()
       {
    	   // OUTPUT lives under the root directory rather than the workspace, so its files are not
    	   // mixed with workspace folders.
    	   return FileLocation.ROOT;
       }
       
       /**
          @return true, if the {@link WEBGIS_Config#getOutput_Url()} is not configured with a trailing "/".
    	*/
       private boolean missingTrailingSlash(WEBGIS_Config webGISconfig){
			return ! webGISconfig.getOutput_Url ().endsWith("/");
	   }
       
       },
    /**
     * Folder for permanently stored state files.
     */
    STATE ( "/state/" ),
    /**
     * Folder for permanently stored profile files.
     */
    PROFILES ( "/profiles/" ),
    /**
     * Folder for permanently stored reporting outputs.
     */
    REPORTING ( "/reporting/" ),
    /**
     * Folder for permanently stored archived outputs.
     */
    ARCHIVE ( "/archive/" ),
    /**
     * This folder contains the persisted user queries.
     **/
    USERQUERIES ( "/user_queries/" ),
    
    /**
     * Like the other folders without their own retention, this one keeps its files without limit.
     */
    GEOBOOKMARKS ("/geo_bookmarks/"),
    
    SCHEMAS ("/schemas/"), MULTILANG_LEGEND( "/multilang_legend/"), 
    FTS ("/fulltextsearch/"), TRUSTSTORE("/truststore/"),UPLOAD("/upload/"),
    /** contains the map resources */
    MAP_RESOURCES ("/map_resources/"){ @Override public FileLocation getRootKind()
       {
    	   // Map resources are resolved from the root directory, like OUTPUT.
    	   return FileLocation.ROOT;
       }
    };
    // @formatter:on

    /**
     * The path of this output folder, relative to the root directory given by {@link #getRootKind()}.
     */
    private final String    path;

    /**
     * The directory of this location, resolved to an absolute path.
     */
    private final File      directory;

    /**
     * Initializes the OutputFolder enumerator item for the given path.
     * 
     * @param path The relative path within the root directory to this output folder.
     */
    OutputFolder( String path )
    {
        this.path = path;
        // getRootKind is called during construction, so constant-specific overrides must not
        // depend on state that is not yet initialized.
        this.directory = FileUtil.resolveRelativeFile( getRootKind ().getDirectory(), this.path, false );

        // The directory is created for every constant when the enum is first loaded, so a failure
        // here breaks loading of the whole enum.
        FileHelper.createDirectories( this.directory );
    }

    /**
     * The kind of root directory in which this folder is located.
     * 
     * @return default is {@link FileLocation#WORKSPACE}
     */
    public FileLocation getRootKind()
    {
        return FileLocation.WORKSPACE;
    }

    /**
     * Returns the retention information for the given output folder.
     * 
     * @return The {@link ExpiryPeriod} for this instance of folder.
     */
    public ExpiryPeriod getRetention()
    {
        // Only OUTPUT is temporary; every other folder keeps its files without limit.
        return ( this == OutputFolder.OUTPUT ? ExpiryPeriod.THREE_MINUTES : ExpiryPeriod.UNLIMITED );
    }

    /**
     * Returns the HTTP URL of this output folder, based on the base URL of the current subsession. Throws if there is no
     * current subsession.
     * 
     * @return The HTTP URL for this output folder.
     */
    public String getUrl()
    {
        if (SubsessionManager.hasCurrent())
        {
            // The folder path starts and ends with a slash, so the result is the base URL followed
            // by, for example, "/output/".
            return ( SubsessionManager.getCurrent ().getBaseUrl () + this.path );
        }
        // Without a current subsession there is no base URL to build on, so the call fails instead
        // of returning a partial URL.
        throw SubsessionException.ofExpired( SessionFactory.getUnknownSession () );
    }

    /**
     * The directory of this location, resolved to an absolute path.
     * 
     * @return the directory.
     */
    public File getDirectory()
    {
        return this.directory;
    }


    /** Same as {@link #getDirectory()}. */
    public File getFile()
    {
        return getDirectory();
    }
}
