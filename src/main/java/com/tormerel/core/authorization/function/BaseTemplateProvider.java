/*
 * Builds, once in its constructor, the list of print templates a document offers. A subclass
 * creates candidates from its configured task, a rights filter built from the user token drops
 * denied ones, and the survivors are published as sections. Subclasses supply createTemplates and
 * addTemplates, which run during this superclass constructor, so the subclass's own instance
 * fields are not yet initialised when they run.
 */
package com.tormerel.core.authorization.function;

import at.co.synergis.usermgmt.itf.IPrintProfile;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.ConfiguredTask;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputTemplate;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class BaseTemplateProvider<F extends PrintElement, OTG extends PrintSection<F>, OTU extends OutputTemplate<F,OTG>, TO extends ConfiguredTask<F,OTG,?>> implements PrintDocument<F,OTU>
{
	private final TemplateRightsFilter rightsFilter;
	private final TO config;
	private final GroupProject project;

	private PrintSectionList<OTU> templates;

	/**
	 * Fields are assigned before init() because the subclass's createTemplates, called from
	 * init(), reads getConfig() and getPrintProfile().
	 */
	public BaseTemplateProvider(GroupProject project, IUserToken user, TO config)
	{
		this.rightsFilter = TemplateRightsFilter.create(user, config.getLayout(), config.getSource());
		this.config = config;
		this.project = project;
		init();
	}

	public abstract void addTemplates(GroupProject project, List<OTU> templates);
	public abstract List<OTU> createTemplates(GroupProject project);

	@Override
	public OutputFormat getLayout()
	{
		return config.getLayout();
	}

	@Override
	public PrintSectionList<OTU> getSections()
	{
		return templates;
	}

	public final TO getConfig()
	{
		return config;
	}

	protected IPrintProfile getPrintProfile()
	{
		// Null when no user token was given, since TemplateRightsFilter.create then returns no
		// filter.
		if (rightsFilter == null)
			return null;
		else
			return rightsFilter.getPrintProfile();
	}
	
	private void init()
	{
		// Starting value, kept when createTemplates returns nothing or the filter removes every
		// template, so getSections() is always set after construction.
		this.templates = new PrintSectionList<>(null);
		List<OTU> availableTemplates = createTemplates(project);
		if (CollectionUtils.isNotEmpty(availableTemplates))
		{
			if (rightsFilter != null)    // no rights filter without a user token
				rightsFilter.filter(availableTemplates);
			
			// Checked again because the filter removes entries from this same list in place; e.g.
			// two candidates that are both denied leave an empty list and no sections.
			if (CollectionUtils.isNotEmpty(availableTemplates))
			{
				// addTemplates is skipped only when there is a read connection and also no user
				// token; the templates are still published.
				if (!UserManager.hasReadConnection() || rightsFilter != null)
					addTemplates(project, availableTemplates); 				
	
				this.templates = new PrintSectionList<>(availableTemplates);
			}
		}
	}

}
