/*
 * Builds a markup description from a flat, ordered parameter list in a single pass. Unit settings,
 * shape JSON and operational layer names are read directly. Each parameter named type starts an
 * element whose own parameters follow it. The type value selects the builder: MarkupElementFactory
 * for shapes, parseText, parseImage, or all three for a label. Each builder rescans from that
 * index until the next type, while the outer pass still visits those parameters but ignores names
 * it does not handle. An unrecognised type aborts with a wrapped exception, and a markup with
 * nothing collected comes back empty.
 */
package com.tormerel.core.connectivity.markup;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Background_Type;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.UnescapedNvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ColorConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MarkupParser {
    /**
     * Tested with String.contains, so a type matches when it is any substring of this comma list;
     * for example, point matches, and so does line, which is part of polyline.
     */
    private static final String SHAPE_TYPES = "polygon,polyline,point";
    private static final String TEXT_TYPE = "text";
    private static final String IMAGE_TYPE = "image";
    /**
     * Public because MarkupElementFactory compares the type value against it.
     */
    public static final String LABEL_TYPE = "label";

    private static final String UNIT_FACTOR = "unitfactor";
    private static final String UNIT_LENGTH = "unit_length";
    private static final String UNIT_AREA = "unit_area";
    
    private static final String TEXT = "text";
    private static final String FONT_FAMILY = "font_family";
    private static final String FONT_SIZE = "font_size";
    private static final String FONT_COLOR = "font_color";
    private static final String FONT_STYLE = "font_style";
    private static final String FONT_ROTATION = "font_rotation";
    private static final String BG_COLOR = "bg_color";
    private static final String BG_TYPE = "bg_type";

    private static final String IMAGE_ID = "image_id";
    private static final String IMAGE_URL = "image_url";
    private static final String X_OFFSET = "xoffset";
    private static final String Y_OFFSET = "yoffset";

    /**
     * Allows zero or more digits; with find, the first match is taken from the start, so a size of
     * 12px gives 12.
     */
    private static final Pattern FONT_SIZE_PATTERN = Pattern.compile("\\d*");
    private static final String SHAPES = "shapes";
    private static final String OPERATIONAL_LAYERS = "operational_layers";

    private MarkupParser() {
    }

    /**
     * Returns empty only when no element, text, image, label, shape or layer was collected; unit
     * settings on their own do not count as content.
     */
    public static Optional<MARKUP_Client> parseMarkup(final ParameterList pl) {
        final MARKUP_Client mk = new MARKUP_Client();

        for(int idx = 0; idx < pl.size(); idx++) {
            final NvParameter currParam = pl.get(idx);

            if(UNIT_FACTOR.equals(currParam.getName())) {
                // Double.parseDouble throws on a null or non-numeric value, and the exception
                // leaves parseMarkup uncaught.
                mk.setUnitfactor(Double.parseDouble(currParam.getValue()));
            }
            else if(UNIT_LENGTH.equals(currParam.getName())) {
                mk.setUnit_Length(currParam.getValue());
            }
            else if(UNIT_AREA.equals(currParam.getName())) {
                mk.setUnit_Area(currParam.getValue());
            }
            else if("type".equals(currParam.getName())) {
                final String geomType = currParam.getValue();

                if(SHAPE_TYPES.contains(geomType)) {
                    // A shape without geometry comes back as null and is left out of the element
                    // list.
                    final MARKUP_ELEMENT_Client me = MarkupElementFactory.buildMarkupElement(idx, pl);
                    if (me != null) {
                        mk.getMARKUP_ELEMENTS().add(me);
                    }
                }
                else if(LABEL_TYPE.equals(geomType)) {
                    // All three builders scan the same parameters after idx, and each takes only
                    // the names it knows. A single geometry parameter therefore serves the
                    // element, the text and the image alike.
                    final MARKUP_ELEMENT_Client me = MarkupElementFactory.buildMarkupElement(idx, pl);
                    final MARKUP_TEXT_Client txt = parseText(idx, pl);
                    final MARKUP_IMAGE_Client img = parseImage(idx, pl);

                    final MARKUP_LABEL_Client labelClient = new MARKUP_LABEL_Client();
                    // The element is set as returned, which includes null when no geometry was
                    // given. Text and image are attached only when they carry non-blank text or a
                    // non-blank image URL.
                    labelClient.setMARKUP_ELEMENT(me);

                    if(StringUtils.isNotBlank(txt.getText())) {
                        labelClient.setMARKUP_TEXT(txt);
                    }
                    if(StringUtils.isNotBlank(img.getMeetingptsymimage())) {
                        labelClient.setMARKUP_IMAGE(img);
                    }

                    mk.getMARKUP_LABELS().add(labelClient);
                }
                else if(IMAGE_TYPE.equals(geomType)) {
                    mk.getMARKUP_IMAGES().add(parseImage(idx, pl));
                }
                else if(TEXT_TYPE.equals(geomType)) {
                    mk.getMARKUP_TEXTS().add(parseText(idx,pl));
                }
                else {
                    // Throwing here abandons the whole markup, not just this entry.
                    throw ThrowableUtil.wrap("unrecognized geometry type: " + geomType, null);
                }
            } else if(SHAPES.equals(currParam.getName())) {
                // ShapeParser returns an empty list for a blank value, and after a failure it
                // returns the shapes it bound before the failure.
                mk.getSHAPES().addAll(ShapeParser.parseShapes(new UnescapedNvParameter(currParam)));
            } else if(OPERATIONAL_LAYERS.equals(currParam.getName())) {
                // The value is read as a JSON array text such as ["a","b"], and its entries are
                // added in array order.
                mk.getOPERATIONAL_LAYERS().addAll(parseLayers(currParam.getValue()));
            }
        }

        // CollectionUtils.isNotEmpty is false for null or empty collections, so each negated call
        // tests that the collection has nothing in it.
        if(!CollectionUtils.isNotEmpty(mk.getMARKUP_ELEMENTS())
                && !CollectionUtils.isNotEmpty(mk.getMARKUP_TEXTS())
                && !CollectionUtils.isNotEmpty(mk.getMARKUP_IMAGES())
                && !CollectionUtils.isNotEmpty(mk.getMARKUP_LABELS())
                && !CollectionUtils.isNotEmpty(mk.getSHAPES())
                && !CollectionUtils.isNotEmpty(mk.getOPERATIONAL_LAYERS())) {
            return Optional.empty();
        }

        return Optional.of(mk);
    }

    /**
     * Image markers always use point geometry. The geometry object is attached before the loop, so
     * a later geometry parameter fills it in place. The scan stops at the next type parameter.
     */
    private static MARKUP_IMAGE_Client parseImage(final int startIdx, final ParameterList pl) {
        final MARKUP_IMAGE_Client mf = new MARKUP_IMAGE_Client();
        final GEOMETRY geom = new GEOMETRY();

        geom.setType(Geometry_Type_List.POINT);
        mf.setGEOMETRY(geom);

        for(int i = startIdx + 1; i < pl.size(); i++) {
            final NvParameter curr = pl.get(i);
            if("geometry".equals(curr.getName())) {
                geom.setGeometry(curr.getValue());
            } else if(IMAGE_URL.equals(curr.getName())) {
                mf.setMeetingptsymimage(curr.getValue());
            } else if(IMAGE_ID.equals(curr.getName())) {
                mf.setId_Image(curr.getValue());
            } else if(X_OFFSET.equals(curr.getName())) {
                mf.setMp_Offset_X_Px(BigIntegers.parseParameter(curr));
            } else if(Y_OFFSET.equals(curr.getName())) {
                mf.setMp_Offset_Y_Px(BigIntegers.parseParameter(curr));
            } else if("type".equals(curr.getName())) {
                break;
            }
        }

        return mf;
    }

    /**
     * Uses point geometry and the same scan as parseImage. Fields that are not given stay unset,
     * except bg_type, which falls back to RECTANGLE when it is present but void or unparseable.
     */
    private static MARKUP_TEXT_Client parseText(final int startIdx, final ParameterList pl) {
        final MARKUP_TEXT_Client mt = new MARKUP_TEXT_Client();
        final GEOMETRY geom = new GEOMETRY();

        geom.setType(Geometry_Type_List.POINT);
        mt.setGEOMETRY(geom);

        for(int i = startIdx + 1; i < pl.size(); i++) {
            final NvParameter curr = pl.get(i);
            if("geometry".equals(curr.getName())) {
                geom.setGeometry(curr.getValue());
            } else if(TEXT.equals(curr.getName())) {
                mt.setText(curr.getValue());
            } else if(FONT_FAMILY.equals(curr.getName())) {
                mt.setFont_Family(curr.getValue());
            } else if(FONT_SIZE.equals(curr.getName())) {
                final Matcher fontSizeMatcher = FONT_SIZE_PATTERN.matcher(curr.getValue());
                // When a digit run is found, only that run is passed on; the rest of the value,
                // such as a px suffix, is ignored.
                if(fontSizeMatcher.find()) {
                    mt.setFont_Size(BigIntegers.parseInteger(fontSizeMatcher.group()));
                } else {
                    ThrowableUtil.logWarn(Logs.CLIENT, "failed to parse font size from given parameter (" + curr.getValue()
                    + "), continuing with default font size", null);
                }
            } else if(FONT_COLOR.equals(curr.getName())) {
                mt.setFont_Color(ColorConverter.toCommaRgb(curr.getValue()));
            } else if(FONT_STYLE.equals(curr.getName())) {
                mt.setFont_Style(curr.getValue());
            } else if(FONT_ROTATION.equals(curr.getName())) {
                // Double.valueOf throws on a null or non-numeric rotation, and the exception is
                // not caught here.
                mt.setFont_Rotation(Double.valueOf(curr.getValue()));
            } else if(BG_COLOR.equals(curr.getName())) {
                if( !Objects.isVoid( curr.getValue() ) ) {
                    mt.setFont_Bgcolor(ColorConverter.toCommaRgb(curr.getValue()));
                }
            } else if(BG_TYPE.equals(curr.getName())) {
                // A bg_type that is present but void falls back to RECTANGLE, while an absent
                // bg_type leaves the background type unset.
                if( !Objects.isVoid( curr.getValue() ) ) {
                    applyBackgroundType(curr, mt);
                } else {
                    mt.setFont_Bgtype(Enum_Gui5_Font_Background_Type.RECTANGLE);
                }
            } else if("type".equals(curr.getName())) {
                break;
            }
        }

        return mt;
    }

    /**
     * Uppercasing with Locale.ENGLISH matches enum constant names whatever the default locale is,
     * so rectangle becomes RECTANGLE. Any failure, such as an unknown name, logs a warning, falls
     * back to RECTANGLE and passes the exception on to ErrorUtil.
     */
    private static void applyBackgroundType(final NvParameter curr, final MARKUP_TEXT_Client mt) {
        try {
            mt.setFont_Bgtype(Enum_Gui5_Font_Background_Type.valueOf(curr.getValue().toUpperCase(Locale.ENGLISH)));
        } catch (final Exception e) {
            ThrowableUtil.logWarn(Logs.CLIENT, "failed to parse font background type from given parameter (" + curr.getValue()
            + "), continuing with default background type", null);
            mt.setFont_Bgtype(Enum_Gui5_Font_Background_Type.RECTANGLE);
            ErrorUtil.handleThrowable(e);
        }
    }

    private static List<String> parseLayers(final String p) {
        final JSONArray layers = new JSONArray(p);
        List<String> retVal = new ArrayList<String>();

        for(int i=0; i<layers.length(); i++) {
            retVal.add(layers.getString(i));
        }

        return retVal;
    }
}
