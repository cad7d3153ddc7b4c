/*
 * Builds the print template options offered for selection from the group project's legacy print
 * tool sections. getTemplates checks that templates exist and reads the product level. At the
 * basic level it returns one option from selectTemplate; otherwise buildTemplates returns either a
 * flat list or category groups. Groups follow the order of the plot category config, with the
 * ungrouped bucket last. The helpers re-read the plot category config from the current group
 * project on every call, falling back to an empty default config.
 */
package com.tormerel.gui5.print;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.PLOTCATEGORIES_Config;
import com.tormerel.core.config.project.PLOTCATEGORY_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class PrintTemplates {
    /**
     * Passed to RecordHelper.getOrCreateGui each time a category group is requested for a
     * template.
     */
    public static final String TEMPLATE_SELECT_CATEGORY = "{templateselect_category}";

    /**
     * Map key for templates whose name is null; that bucket is appended after all configured
     * categories.
     */
    private static final String OTHER_TEMPLATES_KEY = "othertemplates";
    /**
     * Translation key for the display name of the ungrouped bucket, resolved in the user's
     * language.
     */
    private static final String UNGROUPED_CATEGORY_KEY = "TEMPLATES.CATEGORY.UNGROUPED";

    private PrintTemplates() {
        // helper class (no instances)
    }

    /**
     * Build list of print templates for selection.
     *
     * @return non-null {@link List}
     */
    public static List<ConnectionOption> getTemplates(String selectedTemplateId) {
        PrintSectionList<PrintTemplate> outputTemplates = GroupProjectToolbar.getLegacyPrintTool();
        // A missing or empty source is logged rather than thrown, and a new empty list is returned
        // so callers never get null.
        if (outputTemplates == null || outputTemplates.isEmpty()) {
            new UncheckedException(
                    "no print templates available in the project", null, CLIENT_ERROR_CODE.INVALID_PRINT_CONFIGURATION)
                    .log();
            return new ArrayList<>();
        }

        // Basic level wraps the single chosen option in an immutable singleton list.
        if (GroupProjectSession.requireGroupProject().markStarted().getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
            // Basic: only 1 template
            return Collections.singletonList(selectTemplate(selectedTemplateId, outputTemplates));
        }

        return buildTemplates(selectedTemplateId, outputTemplates);
    }

    public static List<ConnectionOption> buildTemplates(
            String selectedTemplateId,
            PrintSectionList<? extends OutputTemplate<PrintField, ? extends PrintSection<PrintField>>> sections) {

        List<ConnectionOption> result = new ArrayList<>();
        // Without configured categories, templates go into one flat list via getConnection. With
        // categories, they go through openConnection with a prefixed name.
        if (!hasPlotCategories()) {
            // categories not defined: use all templates within 1 list
            for (OutputTemplate<PrintField, ? extends PrintSection<PrintField>> template : sections) {

                // Do not add template if read-only, unless it is the selected one:
                if (template.isReadOnly() && !template.getIdentifier().equals(selectedTemplateId)) {
                    // With a null selectedTemplateId the equals test is false, so every read-only
                    // template is skipped.
                    continue;
                }
                final EsriPrintElement connectedTemplate = template.getConnection();
                attachFormatting(connectedTemplate, template);
                result.add(connectedTemplate);
            }

        } else {
            // categories defined -> split into several sublists
            final Map<String, ConnectionOption> mapIdToList = new HashMap<>(); // category-id to list
            for (OutputTemplate<PrintField, ? extends PrintSection<PrintField>> template : sections) {
                // Do not add template if read-only, unless it is the selected one:
                if (template.isReadOnly() && !template.getIdentifier().equals(selectedTemplateId)) {
                    continue;
                }

                // The template's name acts as the category id and its format as the category's
                // display name.
                String categoryId = template.getName(); // categoryId can be null
                String categoryName = template.getFormat();
                // For example, a template with a null name goes into the "othertemplates" group,
                // labelled with the translated ungrouped text.
                if (categoryId == null) {
                    categoryId = OTHER_TEMPLATES_KEY;
                    categoryName = LocalizedMessages.getInstance()
                            .translate(
                                    InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                                    UNGROUPED_CATEGORY_KEY,
                                    true);
                }
                // The decorated name is computed for every template, whether or not mapIdToList
                // already holds an entry for categoryId.
                ConnectionOption category =
                        RecordHelper.getOrCreateGui(mapIdToList, categoryId, decorateCategory(categoryName), TEMPLATE_SELECT_CATEGORY);
                // Grouped templates get the configured template prefix in front of their text and
                // an empty string as the second argument.
                final EsriPrintElement connectedTemplate =
                        template.openConnection(prefixTemplateName(template.getText()), "");
                attachFormatting(connectedTemplate, template);
                category.addOption(connectedTemplate);
            }

            // Add each <PlotCategory> from config:
            for (PLOTCATEGORY_Config plotCategory :
                    getPlotCategoryConfig().getPLOTCATEGORIES()) {
                // Only category ids listed in the config reach the result, in config order. A
                // template named "maps" with no matching PlotCategory is collected in mapIdToList
                // but never returned. addIgnoreNull skips configured categories that received no
                // templates.
                CollectionUtils.addIgnoreNull(result, mapIdToList.get(plotCategory.getIdentifier()));
            }

            // Add 'other' (fixed 'PlotCategory'):
            CollectionUtils.addIgnoreNull(result, mapIdToList.get(OTHER_TEMPLATES_KEY));
        }
        return result;
    }

    /**
     * The caption field is copied only for PrintTemplate instances whose caption field exists and
     * is enabled; otherwise the element is left untouched.
     */
    protected static void attachFormatting(EsriPrintElement connectedTemplate, OutputTemplate<PrintField,? extends PrintSection<PrintField>> template) {
        if (template instanceof PrintTemplate) {
            final PrintTemplate plotTemplate = (PrintTemplate) template;
            CaptionValuePrintField captionField = plotTemplate.getCaptionField();
            if (captionField != null && captionField.isEnabled()) {
                connectedTemplate.setCaptionField(captionField);
            }
        }
    }

    /**
     * Select {@link ListItem} with given templateId (if contained in given list). If not, select first
     * list item.
     *
     * @param templateId      selected {@link ListItem} (identifier)
     * @param outputTemplates non-empty list containing items to select within
     * @return selected item or first option
     */
    private static ListItem selectTemplate(String templateId, PrintSectionList<PrintTemplate> outputTemplates) {
        // The loop does not stop at the first hit, so if several templates share the identifier,
        // the last match wins.
        EsriPrintElement result = null;
        if (templateId != null) {
            // selected option or preselected -> find item
            for (PrintTemplate template : outputTemplates) {
                if (template.getIdentifier().equals(templateId)) {
                    result = new EsriPrintElement(template);
                }
            }

        }
        // Falls back to the first template. This relies on the list being non-empty, which
        // getTemplates checks before calling.
        if (result == null) {
            result = new EsriPrintElement(outputTemplates.iterator().next());
        }
        return result;
    }

    private static boolean hasPlotCategories() {
        return CollectionUtils.isNotEmpty(getPlotCategoryConfig().getPLOTCATEGORIES());
    }

    /**
     * For example, prefix "[", suffix "]" and name "Maps" give "[Maps]"; a blank prefix or suffix
     * adds nothing.
     */
    private static String decorateCategory(String name) {
        return getCategoryPrefix() + name + getCategorySuffix();
    }

    /**
     * A missing template prefix counts as none; a configured one is trimmed.
     */
    private static String prefixTemplateName(String name) {
        // prefix with the configured template prefix:
        return StringUtils.trimToEmpty(getPlotCategoryConfig().getTemplate_Prefix()) + name;
    }

    private static String getCategoryPrefix() {
        PLOTCATEGORIES_Config config = getPlotCategoryConfig();
        // A blank value such as "  " becomes empty, but a non-blank one is returned untrimmed. The
        // template prefix, by contrast, is trimmed.
        return StringUtils.isNotBlank(config.getCategory_Prefix()) ? config.getCategory_Prefix() : "";
    }

    private static String getCategorySuffix() {
        PLOTCATEGORIES_Config config = getPlotCategoryConfig();
        return StringUtils.isNotBlank(config.getCategory_Suffix()) ? config.getCategory_Suffix() : "";
    }

    private static PLOTCATEGORIES_Config getPlotCategoryConfig() {
        // Each call fetches the project and config anew, so one buildTemplates run reads the
        // config several times.
        Project groupProject = GroupProjectSession.requireGroupProject().markStarted();
        PLOTCATEGORIES_Config plotCategories = groupProject.getConfig(PLOTCATEGORIES_Config.class);
        // A default instance stands in when the project has no such config, so callers never
        // receive null.
        return plotCategories != null ? plotCategories : new PLOTCATEGORIES_Config();
    }
}
