/*
 * Builds every configured range slider once through create and then serves lookups over the
 * resulting list. initialize creates one slider per RANGE_SLIDERS entry and, only for an HTML
 * client, one per RANGE_SLIDER_WMTS entry, skipping any whose creation failed. After that it picks
 * the reference slider and, if configured, leaves only the first enabled slider enabled. All
 * progress and failures go to one timed action that is closed when initialization ends.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.RANGE_SLIDERS_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_Config;
import com.tormerel.core.config.project.Range_Slider_Type;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.EsriRangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique.WmtsRangeSlider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * This manager class:
 * <ul>
 * <li>manages the initialization of all {@link RangeSlider}s</li>
 * <li>provides access to the initialized {@link RangeSlider} instances</li>
 * </ul>
 *
 */
public final class RangeSliderManager
{
    private final RANGE_SLIDERS_Config config;
    /**
     * Kept in configuration order, Esri sliders first; findByExtcallid, findReferencedSlider and
     * enforceSingleActive all depend on this order because each takes the first match.
     */
    private final List<RangeSlider> sliders = new ArrayList<>();
    /**
     * Null when no reference slider type is configured or no created slider supports it.
     */
    private RangeSlider refSlider;


    private RangeSliderManager(RANGE_SLIDERS_Config config)
    {
        Validate.notNull(config);

        this.config = config;
    }

    /**
     * The only way to obtain a manager, so every instance is fully initialized; a null config is
     * rejected by Validate.notNull.
     */
    public static RangeSliderManager create(RANGE_SLIDERS_Config config, GroupProject project)
    {
        RangeSliderManager manager = new RangeSliderManager(config);

        manager.initialize(project);

        return manager;
    }


    public List<RangeSlider> getSliders()
    {
        // A new list each call, so callers cannot add or remove managed sliders, although the
        // slider objects themselves are shared.
        return new ArrayList<>(this.sliders);
    }

    public String getActiveExtcallid()
    {
        return this.refSlider != null ? this.refSlider.getName() : null;
    }

    public RangeSlider findByExtcallid(String value)
    {
        // Returns the first slider whose name equals the value, or null; StringUtils.equals treats
        // two nulls as equal.
        return this.sliders.stream()
                .filter(s -> StringUtils.equals(s.getName(), value))
                .findFirst().orElseGet(() -> null);
    }

    public Set<String> collectFieldNames(UserLayer<?, ?> layer)
    {
        HashSet<String> allFields = new HashSet<>();
        // Fields of all sliders are merged into one set, so a field used by several sliders
        // appears once.
        sliders.forEach(s -> CollectionUtils.addAll(allFields, s.getSubtypeFields(layer).iterator()));
        return allFields;
    }

    public boolean isStartMaximized()
    {
        return this.config.isStart_Maximized();
    }

    public boolean isOnlyOneSliderActive()
    {
        return this.config.isOnly_One_Slider_Active();
    }

    RANGE_SLIDERS_Config getConfig()
    {
        return this.config;
    }



    private void initialize(GroupProject project)
    {
        // Try-with-resources closes the timed action even when the exception below is rethrown.
        try (TimedAction logger = new TimedAction("Range Sliders initialization", Logs.CONFIG))
        {
            try
            {
                // Failed creations return null and addIgnoreNull skips them, so one faulty slider
                // does not stop the rest.
                this.config.getRANGE_SLIDERS().forEach(s -> CollectionUtils.addIgnoreNull(this.sliders, createEsriSlider(s, project, logger)));

                if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml())
                {
                    this.config.getRANGE_SLIDER_WMTS().forEach(s -> CollectionUtils.addIgnoreNull(this.sliders, createWmtsSlider(s, logger)));
                }

                // Runs only after both creation loops so the reference can match any created
                // slider.
                this.refSlider = this.findReferencedSlider();

                if (this.isOnlyOneSliderActive())
                {
                    enforceSingleActive();
                }
            }
            catch (UncheckedException ex)
            {
                // Unchecked exceptions not already absorbed by the creation helpers are noted in
                // the log and rethrown, so create fails.
                logger.addMessage("");
                logger.addMessage("Initialization failed - " + ex.toString());
                throw ex;
            }
        }
    }



    private static RangeSlider createEsriSlider(RANGE_SLIDER_Config config, GroupProject project, TimedAction logger)
    {
        try
        {
            return new EsriRangeSlider(config.getExtcallid(), config, project, logger);
        }
        catch (UncheckedException ex)
        {
            // A failure is handled, logged as a warning and added to the timed action, and null
            // tells the caller to skip this slider.
            ErrorUtil.handleThrowable((Throwable) ex);

            String msg = String.format(
                "FAILED :: Range Slider '%s': Creation of the range slider.",
                EsriRangeSlider.buildDisplayName(config));
            ThrowableUtil.logWarn(Logs.CONFIG, msg, ex);

            logger.addMessage("");
            logger.addMessage(msg);

            return null;
        }
    }

    private static RangeSlider createWmtsSlider(RANGE_SLIDER_WMTS_Config config, TimedAction logger)
    {
        try
        {
            return new WmtsRangeSlider(config, logger);
        }
        catch (UncheckedException ex)
        {
            ErrorUtil.handleThrowable((Throwable) ex);

            String msg = String.format(
                "FAILED :: Range Slider '%s': Creation of the range slider.",
                WmtsRangeSlider.getLabel(config));
            ThrowableUtil.logWarn(Logs.CONFIG, msg, ex);

            logger.addMessage("");
            logger.addMessage(msg);

            return null;
        }
    }

    private RangeSlider findReferencedSlider()
    {
        if (this.config.getRef_Range_Slider() == null)
        {
            return null;
        }

        // The configured reference type is cast to Range_Slider_Type and the first slider
        // supporting it wins.
        return this.sliders.stream()
            .filter(s -> s.supportsType((Range_Slider_Type) this.config.getRef_Range_Slider()))
            .findFirst().orElseGet(() -> null);
    }

    private void enforceSingleActive()
    {
        // Used as a flag: the first enabled slider is kept and every later enabled one is
        // disabled; for example enabled flags [false, true, true] become [false, true, false].
        int count = 0;

        for (RangeSlider slider : sliders)
        {
            if (slider.isEnabled())
            {
                if (count == 0)
                {
                    count = 1;
                }
                else
                {
                    slider.setEnabled(false);
                }
            }
        }
    }

    /**
     * The configuration of the range sliders (RANGE_SLIDERS).
     */
    public RANGE_SLIDERS_Config getRangeSliders()
    {
        return this.config;
    }

    /**
     * The managed sliders; same as {@link #getSliders()}.
     */
    public List<RangeSlider> getSettings()
    {
        return getSliders();
    }

    /**
     * Same as {@link #collectFieldNames(UserLayer)}.
     */
    public Set<String> collectFields(UserLayer<?, ?> layer)
    {
        return collectFieldNames(layer);
    }
}
