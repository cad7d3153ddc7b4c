/*
 * Works out, from a user-management token, which print templates of one output layout the user may
 * not use, and removes those from a template list in place. It also keeps the user's print profile
 * for building templates. Every lookup happens once in the constructor, so an existing filter does
 * not see later changes to the user's rights.
 */
package com.tormerel.core.authorization.function;

import at.co.synergis.usermgmt.itf.IGeoTemplate;
import at.co.synergis.usermgmt.itf.IPrintProfile;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateRightsFilter
{
	private final IPrintProfile printProfile;
	private final List<String> deniedNames;
	private final boolean noTemplates;
	
	
	private TemplateRightsFilter(IUserToken user, ServiceDescriptor<?> source, OutputFormat layout)
	{
		// A failed profile lookup is logged and leaves the profile null, and construction
		// continues.
		IPrintProfile printProfile = null;
		deniedNames = new ArrayList<>();
		boolean noTemplates = false;
		try
		{
			printProfile = user.getPrintProfile();
		} 
		catch (UserMgmtException e)
		{
			new UncheckedException("Failed to get the User Management print profile", e, LOG_ERROR_CODE.UM_NO_PRINT_PROFILE).log();
		}
		
		try
		{
			for (IGeoTemplate template : user.getDeniedTemplates(source.getDescriptorKey()))
			{
				// Only denied templates whose type equals the layout's label count; e.g. with
				// layout label X, a denied template of type Y is ignored.
				if (layout.getLabel().equals(template.getType()))
					deniedNames.add(template.getName());
			}
		} 
		catch (UserMgmtException e)
		{
			new UncheckedException("Failed to get the User Management rights on the templates. No template can be used.", e, LOG_ERROR_CODE.UM_NO_TEMPLATE).log();
			// Without the rights list no template is known to be allowed, so filter() will empty
			// the whole list.
			noTemplates = true;
		}
		this.noTemplates = noTemplates;
		this.printProfile = printProfile;
	}
	
	
	/**
	 * Argument order differs from the constructor's (layout before source); a null user yields no
	 * filter, which BaseTemplateProvider treats as no restriction.
	 */
	static TemplateRightsFilter create(IUserToken user, OutputFormat layout, ServiceDescriptor<?> source)
	{
		if (user == null) return null;

		return new TemplateRightsFilter(user, source, layout);
	}
	
	
	IPrintProfile getPrintProfile()
	{
		return printProfile;
	}
	
	
	void filter(List<? extends OutputTemplate<?,?>> templates)
	{
		if (Objects.isVoid(templates)) return;
		
		if (noTemplates)
		{
			templates.clear();
			return;
		}
		
		if (Objects.isVoid(deniedNames)) return;
		
		Iterator<? extends OutputTemplate<?,?>> iterator = templates.iterator();
		List<String> deniedTemplates = new ArrayList<>();
		
		while (iterator.hasNext()) 
		{
			OutputTemplate<?,?> deniedTemplate = iterator.next();
			// Denied names are compared with each template's key; e.g. denied [A] and keys A, B
			// leave only B. Removal goes through the iterator to avoid a
			// ConcurrentModificationException.
			if (deniedNames.contains(deniedTemplate.getKey()))
			{
				iterator.remove();
				if (Logs.USER.isTraceEnabled())
					deniedTemplates.add(deniedTemplate.getKey());
			}
		}
		
		if (!Objects.isVoid(deniedTemplates) && Logs.USER.isTraceEnabled())
			Logs.USER.trace("Denied templates: " + deniedTemplates.toString());
	}

}
