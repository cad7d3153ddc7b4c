/*
 * Supplies ePaper templates by matching the project's configured ePaper entries against the page
 * profiles the ePaper service offers, each wrapped with the project and the user's print profile.
 * The base class calls createTemplates during construction and rights-filters the result, while
 * addTemplates does nothing. When no ePaper entries are configured, every offered profile becomes
 * a template without a configuration.
 */
package com.tormerel.core.authorization.templates.epaper;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.function.BaseTemplateProvider;
import com.tormerel.core.config.project.EPAPER_Config;
import com.tormerel.core.config.project.TOOL_EPAPER_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.epaper.EpaperService;
import com.tormerel.functions.impl.epaper.EpaperTemplate;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EpaperTemplateProvider extends BaseTemplateProvider<EpaperOptions, EpaperProfile, EpaperTemplate, EpaperService> implements EpaperProfileProvider<EpaperTemplate>
{
    public EpaperTemplateProvider(GroupProject project, IUserToken user, EpaperService config)
    {
            super(project, user, config);
    }

    @Override
    public VersionNumberMisc getVersion()
    {
            return getConfig().getVersion();
    }

    @Override
    public void addTemplates(GroupProject project, List<EpaperTemplate> templates)
    {
            // no predefined templates
    }

    @Override
    public List<EpaperTemplate> createTemplates(GroupProject project)
    {
            // Sections reported by the service; when there are none, an empty list is returned,
            // which the base class treats as no templates.
            PrintSectionList<EpaperProfile> availableSections  = getConfig().getSections();
            if (availableSections == null)
                    return new ArrayList<>();

            List<EpaperTemplate> result = new ArrayList<>();

            List<EPAPER_Config> epapers = getConfig().getConfig().getEPAPERS();
            if (CollectionUtils.isNotEmpty(epapers))
            {
                    for (EPAPER_Config epaperConfig : epapers)
                    {
                            // Disabled entries contribute nothing to the result.
                            if (epaperConfig.isDisabled())
                                    continue;
                            try
                            {
                                    // which is the template?
                                    EpaperProfile epaperPageProfile = availableSections.findSection(epaperConfig.getEpaperpage_Id());
                                    // An entry whose page id the service does not offer is
                                    // disabled with UNKNOWN_TEMPLATE instead of being skipped
                                    // silently.
                                    if (epaperPageProfile != null)
                                    {
                                            result.add(new EpaperTemplate(project, epaperConfig, epaperPageProfile, getPrintProfile()));
                                    }
                                    else
                                    {
                                            epaperConfig.disable("a configured ePaper template (" + epaperConfig.getEpaperpage_Id() + ") is not available in the service", null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
                                    }
                            } 
                            catch (Exception e)
                            {
                                    // A failure while building one template disables only that
                                    // entry; the loop goes on with the rest.
                                    epaperConfig.disable("failed to create epaper template", e, LOG_ERROR_CODE.INVALID_TEMPLATE);
                            }
                    }
            }
            else
            {
                    // Fallback when no entries are configured: one template per offered profile,
                    // each with a null configuration.
                    for (EpaperProfile profile : availableSections)
                    {
                            // getPrintProfile() is null here when the provider was built without a
                            // user token.
                            result.add(new EpaperTemplate(project, null, profile, getPrintProfile()));
                    }
            }
            
            if (CollectionUtils.isEmpty(result))
            {
                    // An empty result is only logged; the empty list is still returned, which
                    // leaves the provider without sections.
                    new UncheckedException("ePaper is disabled because no templates are available", null, LOG_ERROR_CODE.NO_TEMPLATE).log();
            }

            return result;
    }

}
