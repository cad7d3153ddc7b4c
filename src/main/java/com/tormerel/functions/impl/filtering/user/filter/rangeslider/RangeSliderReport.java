/*
 * Writes a two-part startup report on range sliders to a TimedAction logger. It first writes a
 * table with one row per slider, built from the bean that RangeSliderConverter produces with the
 * UserToc. It then writes a detail block per slider, read straight from the RangeSlider. logReport
 * is the entry point and calls logSliderDetails for each slider, which uses formatSliderType and
 * formatCodedValues. Each table is framed by a pair of toggleIndentMarker calls and starts with a
 * header row sent through addMaskedMessage.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Slider;
import com.tormerel.core.config.project.RANGE_SLIDERS_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.bean.RangeSliderConverter;
import com.tormerel.functions.impl.toc.user.UserToc;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates the initialization report with information about all range sliders.
 *
 */
public final class RangeSliderReport
{
    private static final String SEPARATOR = "=====================================================================";
    private static final String NONE_MARKER = "<none>";

    private final UserToc userToc;
    private RANGE_SLIDERS_Config config;
    private List<RangeSlider> sliders;


    /**
     * The slider list passes through ListCopier.copyOf, while the UserToc and config are kept as
     * given and are only read when logReport runs.
     */
    RangeSliderReport(UserToc userToc, RANGE_SLIDERS_Config config, List<RangeSlider> sliders)
    {
        this.userToc = userToc;
        this.config = config;
        this.sliders = ListCopier.copyOf(sliders);
    }


    void logReport(TimedAction logger)
    {
        // Returning here when the logger is disabled means no slider is converted to a bean.
        if (!logger.isEnabled())
        {
            return;
        }

        // A disabled config does not stop the report; it only adds a warning banner before the
        // listing.
        if (!this.config.isUse())
        {
            logger.addMessage("");
            logger.addMessage("########## WARNING ##########");
            logger.addMessage("The functionality 'Range Sliders' is disabled, because of the setting use='false' on the config element RANGE_SLIDERS (\"List of range sliders\").");
            logger.addMessage("########## WARNING ##########");
        }

        logger.addMessage("");
        logger.addMessage(SEPARATOR);
        logger.addMessage("Listing all initialized range sliders:");
        logger.addMessage(SEPARATOR);
        logger.addMessage("");

        logger.toggleIndentMarker();

        // The eleven headers must stay in the same order as the eleven values added to each row
        // below, or columns will not line up.
        List<String> headers = new ArrayList<>();
        headers.add("Name");
        headers.add("Extcallid");
        headers.add("Initially active");
        headers.add("Range slider type");
        headers.add("Value range config");
        headers.add("Value type");
        headers.add("Interpolate values?");
        headers.add("Value extent minimum");
        headers.add("Value extent maximum");
        headers.add("Initial min value");
        headers.add("Initial max value");
        logger.addMaskedMessage(headers.toArray(new String[headers.size()]));

        // With no sliders the marker is written and the method returns, so neither the closing
        // toggleIndentMarker nor the details section runs.
        if (this.sliders.isEmpty())
        {
            logger.addMessage(NONE_MARKER);
            return;
        }
        else
        {
            for (RangeSlider s : this.sliders)
            {
                // Each row is converted to its bean with the UserToc; only the value range column
                // is read from the slider itself.
                Type_Gui5_Range_Slider bean = RangeSliderConverter.toBean(s, this.userToc);

                List<String> line = new ArrayList<>();
                line.add(bean.getName());
                line.add(bean.getExtcallid());
                line.add(String.valueOf(bean.isStart_Activated()));
                line.add(String.valueOf(bean.getType().value()));
                line.add(String.valueOf(s.getValueRangeKind()));
                line.add(bean.getValue_Type().value());
                line.add(String.valueOf(bean.isValues_Can_Be_Interpolated()));
                line.add(bean.getValue_Extent_Minimum());
                line.add(bean.getValue_Extent_Maximum());
                line.add(bean.getInitial_Min_Value());
                line.add(bean.getInitial_Max_Value());

                logger.addMessage(line.toArray(new String[line.size()]));
            }
        }

        logger.toggleIndentMarker();

        logger.addMessage("");
        logger.addMessage(SEPARATOR);
        logger.addMessage("Details of the individual range sliders:");
        logger.addMessage(SEPARATOR);
        logger.addMessage("");

        // The details follow the table in the same slider order.
        for (RangeSlider s : this.sliders)
        {
            logSliderDetails(s, logger);
        }
    }


    /**
     * Prints labelled lines for one slider, then a seven-column table whose rows are the strings
     * from getCodedValues, framed by its own pair of indent toggles and closed by a shorter
     * separator.
     */
    private static void logSliderDetails(RangeSlider slider, TimedAction logger)
    {
        logger.addMessage("Range slider name: '" + slider.getDescription() + "'");
        logger.addMessage("Extcallid: '" + slider.getName() + "'");
        logger.addMessage("Initially active: " + slider.isEnabled());
        logger.addMessage("Range slider type: " + formatSliderType(slider.getGuiSliderType()));
        logger.addMessage("Value range config: '" + slider.getValueRangeKind().getDisplayName() + "'");
        logger.addMessage("Interpolate values?: " + slider.canInterpolateValues());
        logger.addMessage("Show input fields?: " + slider.isShowInputFields());
        logger.addMessage("Value extent minimum: '" + slider.getValueExtentMin() + "'");
        logger.addMessage("Value extent maximum: '" + slider.getValueExtentMax() + "'");
        logger.addMessage("Initial min value: '" + slider.getInitialMin() + "'");
        logger.addMessage("Initial max value: '" + slider.getInitialMax() + "'");
        logger.addMessage("Value type: " + slider.getGuiValueType());
        logger.addMessage("Values: " + slider.getFormat());
        logger.addMessage("Coded values: " + formatCodedValues(slider.getRangeFilter(), !slider.isDisabled()));

        logger.toggleIndentMarker();

        List<String> headers = new ArrayList<>();
        headers.add("Layer name");
        headers.add("Field name");
        headers.add("Field type");
        headers.add("Original type");
        headers.add("Offset");
        headers.add("Service name");
        headers.add("Coded values");
        logger.addMaskedMessage(headers.toArray(new String[headers.size()]));

        // An empty layer list only adds the none marker; the coded value lines below are still
        // written.
        if (slider.getLayers().isEmpty())
        {
            logger.addMessage(NONE_MARKER);
        }

        slider.getCodedValues().forEach(l -> logger.addMessage(l));

        logger.toggleIndentMarker();

        logger.addMessage("");
        logger.addMessage("=================================================");
        logger.addMessage("");
    }


    /**
     * The null check comes first, so a null converter yields the no-coded-values text even when
     * ignoreValues is true. Only a non-null converter with ignoreValues false is asked to describe
     * itself.
     */
    public static String formatCodedValues(ValueConverter converter, boolean ignoreValues)
    {
        if (converter == null)
        {
            return "<no coded values>";
        }
        else if (ignoreValues)
        {
            return "<coded values are ignored because of the configured range type>";
        }
        else
        {
            return converter.describe();
        }
    }



    /**
     * Collapses each triple underscore in the enum's string form to one, so A___B becomes A_B.
     */
    private static String formatSliderType(Enum_Gui5_Range_Slider_Type value)
    {
        return value.toString().replace("___", "_");
    }


}
