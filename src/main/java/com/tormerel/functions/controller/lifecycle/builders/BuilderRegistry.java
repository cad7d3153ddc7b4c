/*
 * Turns a requested client bean type into a fresh lifecycle builder for that type. A static table
 * is filled once, at class load, from a fixed list of builder classes. Each key is the type
 * argument that the builder class passes to its superclass, and each value is that builder's
 * constructor taking a GetInitHandler. create looks up the constructor and calls it with the
 * caller's handler, so every call yields a new builder.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.lifecycle.basemap.BasemapModelsBuilder;
import com.tormerel.functions.controller.lifecycle.clientsettings.DefaultsCommonProvider;
import com.tormerel.functions.controller.lifecycle.clientsettings.DefaultsWebgisProvider;
import com.tormerel.functions.controller.lifecycle.clientsettings.DisplayClientBuilder;
import com.tormerel.functions.controller.lifecycle.clientsettings.NorthArrowBuilder;
import com.tormerel.functions.controller.lifecycle.clientsettings.ScaleBarBuilder;
import com.tormerel.functions.controller.lifecycle.clientsettings.ProjectConfigBuilder;
import com.tormerel.functions.controller.lifecycle.clientsettings.BookmarksProvider;
import com.tormerel.functions.controller.lifecycle.clientsettings.CopyrightProvider;
import com.tormerel.functions.controller.lifecycle.repmodels.ReportModelsBean;
import com.tormerel.functions.controller.lifecycle.threedviews.ThreeDimensionalViewsProvider;
import com.tormerel.functions.controller.lifecycle.modules.ExternalModulesBean;
import com.tormerel.functions.controller.lifecycle.fulltext.QueryListInitializer;
import com.tormerel.functions.controller.lifecycle.fulltext.QueryFullTextBuilder;
import com.tormerel.functions.controller.lifecycle.login.LoginBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.commons.lang3.reflect.ConstructorUtils;

public final class BuilderRegistry
{
	/**
	 * Keyed by bean type; HashMap.put means a second builder with the same bean type would replace
	 * the first. Written only during static initialisation and read-only afterwards.
	 */
	private static final HashMap<Class<? extends AGui5Bean>, Constructor<? extends AbstractLifecycleBuilder<? extends AGui5Bean>>> builders = new HashMap<>();

	/**
	 * Any failure in register, for example a builder whose direct superclass is not parameterized,
	 * is thrown during class initialisation, so BuilderRegistry cannot be used at all.
	 */
	static
	{
		register(LegendBuilder.class);
		register(ReportModelsBean.class);
		register(BasemapModelsBuilder.class);
		register(ThreeDimensionalViewsProvider.class);
		register(RoutingBuilder.class);
		register(StateResolvesBuilder.class);
		register(TimeoutsLoader.class);
		register(GeometryServiceBuilder.class);
		register(DisplayClientBuilder.class);
		register(ProjectConfigBuilder.class);
		register(DefaultsCommonProvider.class);
		register(DefaultsWebgisProvider.class);
		register(CustomerBuilder.class);
		register(ExternalModulesBean.class);
		register(ToolListLoader.class);
		register(ToolbarsLoader.class);
		register(SwitchDestinationsLoader.class);
		register(ThematicMappingLoader.class);
		register(QuicktoolsBuilder.class);
		register(QueryListInitializer.class);
		register(QueryFullTextBuilder.class);
		register(ClusterMappingBuilder.class);
		register(RssBuilder.class);
		register(TrackViewInitLoader.class);
		register(BookmarksProvider.class);
		register(NorthArrowBuilder.class);
		register(TimeAwarenessLoader.class);
		register(RangeSlidersBuilder.class);
		register(LoginBean.class);
		register(PrimaryServiceBuilder.class);
		register(CopyrightProvider.class);
		register(ScaleBarBuilder.class);
	}

	private BuilderRegistry()
	{
		// static class
	}

	/**
	 * Reads the first type argument of the direct generic superclass, so CustomerBuilder extends
	 * AbstractLifecycleBuilder<CUSTOM_Client> is stored under CUSTOM_Client.class. The cast to
	 * ParameterizedType requires the builder to extend the parameterized base directly.
	 */
	@SuppressWarnings("unchecked")
	private static void register(Class<? extends AbstractLifecycleBuilder<? extends AGui5Bean>> aClass)
	{
		Type gsc = ((ParameterizedType) aClass.getGenericSuperclass()).getActualTypeArguments()[0];
		Class<? extends AGui5Bean> beanType = (Class<? extends AGui5Bean>) gsc;
		builders.put(beanType, getConstructor(aClass));
	}

	/**
	 * Commons Lang returns null when there is no accessible constructor with exactly a
	 * GetInitHandler parameter; such a null entry then fails later in create, not here.
	 */
	private static Constructor<? extends AbstractLifecycleBuilder<? extends AGui5Bean>> getConstructor(
			Class<? extends AbstractLifecycleBuilder<? extends AGui5Bean>> beanBuilder)
	{
		return ConstructorUtils.getAccessibleConstructor(beanBuilder, GetInitHandler.class);
	}

	/**
	 * An unregistered bean type, or a null constructor entry, makes newInstance run on null. The
	 * resulting NullPointerException is reported as "Not supported class". Exceptions thrown
	 * inside a builder constructor arrive wrapped in a reflection exception and take the second
	 * branch.
	 */
	public static AbstractLifecycleBuilder<? extends AGui5Bean> create(GetInitHandler handler, Class<? extends AGui5Bean> beanType)
	{
		try
		{
			return builders.get(beanType).newInstance(handler);
		}
		catch (NullPointerException npex)
		{
			throw ThrowableUtil.logError(Logs.CONTROLLER, "Not supported class: " + beanType.getSimpleName(), npex);
		}
		catch (Exception ex)
		{
			throw ThrowableUtil.logError(Logs.CONTROLLER,
					"Init response builder cannot be created, for the class: " + beanType.getSimpleName(), ex);
		}
	}
}
