package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.COPYRIGHT_Config;
import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.TIMESTAMP_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.TopValueReader;
import com.tormerel.functions.impl.layers.CopyrightLayer;

import java.util.EnumMap;

public class CopyrightHolder implements ProjectTocFactory {

  private EnumMap<ELanguage, CopyrightLayer> renderersByLanguage;
  private CopyrightLayer defaultRenderer;

  private final NorthArrow northArrowConfig;

  public CopyrightHolder(final Project project) {
    this.northArrowConfig = createConfig(project);
  }

  @Override
  public NorthArrow getService() {
    return this.northArrowConfig;
  }

  @Override
  public CopyrightText createFunction(final Project project, final ELanguage language) {
    final CopyrightLayer copyright = lazyRenderer(project, language);
    if (copyright == null) {
      return null;
    }
    return copyright.getCopyrightSource();
  }

  @Override
  public CopyrightLayer createExtendedFunction(final Project project, final ELanguage language) {
    // A null language skips the per-language map and goes straight to the default layer.
    if (language == null) {
      return lazyDefaultRenderer(project);
    }

    final CopyrightLayer copyright = lazyRenderer(project, language);

    return copyright != null
        ? copyright
        : lazyDefaultRenderer(project);
  }

  private static EnumMap<ELanguage, CopyrightLayer> buildRenderers(final Project project, final NorthArrow northArrowConfig) {
    final COPYRIGHT_Config copyrightConfig = findCopyrightConfig(project);

    if (copyrightConfig == null) {
      return new EnumMap<>(ELanguage.class);
    }

    return buildRendererMap(copyrightConfig, createTimestampWriter(project), northArrowConfig);
  }

  private static CopyrightLayer createRenderer(final NorthArrow northArrowConfig, final CopyrightText copyrightConfig) {
    return new CopyrightLayer(northArrowConfig, copyrightConfig);
  }

  private static NorthArrow createConfig(final Project project) {
    if (findNorthArrowConfig(project) == null) {
      return null;
    }
    return new NorthArrow(findNorthArrowConfig(project));
  }

  private static NORTHARROW_Config findNorthArrowConfig(final Project project) {
    return project.getConfig(NORTHARROW_Config.class);
  }

  private static COPYRIGHT_Config findCopyrightConfig(final Project project) {
    return project.getConfig(COPYRIGHT_Config.class);
  }

  private static CopyrightText createDefaultText(final Project project) {
    final COPYRIGHT_Config copyrightConfig = findCopyrightConfig(project);
    if (copyrightConfig == null) {
      return null;
    }

    // A null resource gives the language-free text; the timestamp reader passed along may also be
    // null.
    return new CopyrightText(copyrightConfig, null, createTimestampWriter(project));
  }

  private static EnumMap<ELanguage, CopyrightLayer> buildRendererMap(final COPYRIGHT_Config copyrightConfig,
      final TopValueReader timestampWriter, final NorthArrow northArrowConfig) {
    final EnumMap<ELanguage, CopyrightLayer> result = new EnumMap<>(ELanguage.class);
    // Disabled resources get no entry. The key is the locale of the built text, so two resources
    // with the same locale leave only the later one in the map.
    for (final RESOURCE_Config lang : copyrightConfig.getCopyrighttext().getRESOURCES()) {
      if (lang.isDisabled()) {
        continue;
      }
      // Every text shares one timestamp reader, which is null when there is no timestamp
      // configuration or it could not be read.
      final CopyrightText copyrightText = new CopyrightText(copyrightConfig, lang, timestampWriter);
      final CopyrightLayer copyrightLayer = new CopyrightLayer(northArrowConfig, copyrightText);
      result.put(copyrightText.getLocale(), copyrightLayer);
    }
    return result;
  }

  private static TopValueReader createTimestampWriter(final Project project) {
    try {
      final TIMESTAMP_Config timestampConfig = project.getConfig(TIMESTAMP_Config.class);
      if (timestampConfig == null) {
        return null;
      }
      return new TopValueReader(timestampConfig);
    } catch (final Exception ex) {
      if (findCopyrightConfig(project) != null) {
        findCopyrightConfig(project).addWarning("can not read the timestamp and write it in the copyright", ex,
            LOG_ERROR_CODE.NO_TIMESTAMP_IN_COPYRIGHT);
      }
      return null;
    }
  }

  private CopyrightLayer lazyRenderer(final Project project, final ELanguage language) {
    // Checked again under this object's lock so the map is built at most once when several threads
    // ask at the same time.
    if (this.renderersByLanguage == null) {
      synchronized (this) {
        if (this.renderersByLanguage == null) {
          this.renderersByLanguage = buildRenderers(project, this.northArrowConfig);
        }
      }
    }
    return this.renderersByLanguage.get(language);
  }

  private CopyrightLayer lazyDefaultRenderer(final Project project) {
    if (this.defaultRenderer == null) {
      synchronized (this) {
        if (this.defaultRenderer == null) {
          this.defaultRenderer = createRenderer(this.northArrowConfig, createDefaultText(project));
        }
      }
    }

    return this.defaultRenderer;
  }
}
