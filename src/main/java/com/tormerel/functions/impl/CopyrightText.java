package com.tormerel.functions.impl;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.COPYRIGHT_Config;
import com.tormerel.core.config.project.Copyright_Sep_List;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.precision.IntervalUnit;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Date;

public class CopyrightText {

    private final ICoordinate<Integer> pixelCoordinates;
    private final String fontName;
    private final Fontstyle_List fontStyle;
    private final int fontSize;
    private final ArgbColor color;
    private final ArgbColor backgroundColor;
    private final String text;
    /**
     * Non-null only when the text contains the placeholder and a reader was supplied; hasTimestamp
     * and getText rely on this.
     */
    private final TopValueReader timestamp;
    private final ELanguage locale;
    private final Copyright_Sep_List separators;

    private static final String TIMESTAMP_PLACEHOLDER = "$TIMESTAMP$";

    public CopyrightText(COPYRIGHT_Config copyright, RESOURCE_Config copyrightText, TopValueReader timestamp) {
        this.pixelCoordinates = Coordinate.parsePixelCoordinate(copyright.getCopyrightcoords());
        this.fontName = copyright.getCopyrightfont().value();
        this.fontSize = copyright.getCopyrightsize().intValue();
        this.color = ColorConverter.parse(copyright.getCopyrightcolor());
        this.fontStyle = copyright.getCopyrightstyle();
        String textWithoutTimestamps = null;
        // A missing resource, and a resource without a locale, both give empty text and a null
        // locale, so the placeholder check below never sees null.
        if (copyrightText == null) {
            this.locale = null;
            textWithoutTimestamps = "";
        } else {
            LOCALE_Config locale = (LOCALE_Config) copyrightText.getRef_Locale();
            if (locale == null) {
                this.locale = null;
                textWithoutTimestamps = "";
            } else {
                this.locale = locale.getId_Locale();
                textWithoutTimestamps = copyrightText.getValue();
                // A value judged void by Objects.isVoid is normalised to empty text.
                if (Objects.isVoid(textWithoutTimestamps)) {
                    textWithoutTimestamps = "";
                }
            }
        }
        if (textWithoutTimestamps.contains(TIMESTAMP_PLACEHOLDER)) {
            // When the reader is null the field stays null, so hasTimestamp is false and the
            // placeholder is replaced once below instead of on every getText call.
            this.timestamp = timestamp;
            if (timestamp == null) {
                // The warning is added only if the configuration does not already carry it, so
                // building several instances from the same configuration does not repeat it.
                if (!copyright.hasWarning(LOG_ERROR_CODE.NO_TIMESTAMP_IN_COPYRIGHT)) {
                    copyright.addWarning("can not read the timestamp and write it in the copyright", null,
                                    LOG_ERROR_CODE.NO_TIMESTAMP_IN_COPYRIGHT);
                }
                // getNoTimestampText reads this.locale, which every branch above has already
                // assigned, so this call must stay after the locale handling.
                textWithoutTimestamps = textWithoutTimestamps.replace(TIMESTAMP_PLACEHOLDER, getNoTimestampText());
            }
        } else {
            this.timestamp = null;
        }
        this.text = textWithoutTimestamps;
        this.backgroundColor = ColorConverter.parse(copyright.getCopyrightbgcolor());
        this.separators = copyright.getDyn_Copyright_Sep();
    }

    public Copyright_Sep_List getSeparators() {
        return this.separators;
    }

    public ELanguage getLocale() {
        return this.locale;
    }

    private String getNoTimestampText() {
        ELanguage localeInner = this.locale;
        if (localeInner == null) {
            // Falls back to the default language when the resource had no locale.
            localeInner = ELanguage.getDefault();
        }
        return LocalizedMessages.getInstance().translate(localeInner, "COPYRIGHT.NO_TIMESTAMP", true);
    }

    public ICoordinate<Integer> getPixelCoordinates() {
        return this.pixelCoordinates;
    }

    public String getFontName() {
        return this.fontName;
    }

    public Fontstyle_List getFontStyle() {
        return this.fontStyle;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public ArgbColor getColor() {
        return this.color;
    }

    public String getText() {
        if (hasTimestamp()) {
            // The reader is consulted on every call, so the text reflects the current value rather
            // than one fixed at construction.
            Object timeText = this.timestamp.readValue();
            final String timeValue;
            if (timeText == null) {
                timeValue = getNoTimestampText();
            } else {
                final EGenericType genericType = this.timestamp.valueColumn().getGenericType();
                // Date-typed columns are formatted with the user formatter to second precision;
                // any other type uses toString, e.g. a reading of 42 turns "Updated $TIMESTAMP$"
                // into "Updated 42".
                if (genericType == EGenericType.DATE) {
                    timeValue = DateUtil.getUserFormatter().format((Date) timeText, IntervalUnit.SECOND);
                } else {
                    timeValue = timeText.toString();
                }
            }
            return this.text.replace(TIMESTAMP_PLACEHOLDER, timeValue);
        }
        return this.text;
    }

    public ArgbColor getBackgroundColor() {
        return this.backgroundColor;
    }

    public boolean hasTimestamp() {
        return this.timestamp != null;
    }
}
