/*
 * Turns a flat list of name/value request parameters into a Get_Extcall_Results bean that
 * describes filter, query, geoprocessing, geometry, image-size and center-point requests.
 * applyParameters drives the work. It first reads the separator and the processing type, then
 * walks the parameters once, dispatching on each name or name prefix to build*Extcalls helpers.
 * Those helpers rescan the whole list for entries that share the same postfix and pass their
 * output to the merge*Extcalls methods. In COMBINED processing the merges fold together entries
 * with equal filter, query or key names, falling back to case-insensitive matching; other
 * processing types simply append. parseQueryString separately builds such a parameter list from a
 * raw query string.
 */
package com.tormerel.core.connectivity.query.parse;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Filter_Extcall;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.comm.beans.wocomm_cs.Gp_Param_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Gp_Tool_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.Key_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Processing_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.request.MapImageParams;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses fix the concrete result bean type; the parsing and merging logic lives here as
 * protected helpers, and most of the static ones are marked for test access.
 */
public abstract class ExtcallParser<T extends Get_Extcall_Results>
{

   /**
    * Supplies the concrete result object for the given parameters; applyParameters fills an object
    * it is handed rather than creating one.
    */
   public abstract T createResults(ParameterList params);

   // CHECKSTYLE:OFF
   protected void applyParameters(ParameterList params, T result)
   {
      // The separator is read before the main loop because every build helper splits multi-valued
      // parameters with it; the last separator parameter wins, and if there is none the separator
      // the result already holds is used.
      String separator;

      GEOMETRY geometry;
      Processing_Type_List processing;

      // Runs before everything else, so any result field that both it and the loop below set ends
      // up with the loop's value.
      MapImageParams.fillImageRequest(params, result);

      for (NvParameter nvp : params)
      {
         if (PARAM.separator.getName().equals(nvp.getName()))
         {
            result.setSeparator(nvp.getValue());
         }
      }
      separator = result.getSeparator();

      // Resolved once up front so every merge in the loop uses the same mode, wherever the
      // processing parameter sits in the list.
      processing = resolveProcessingType(params);

      // ADDREMOVE and LINKFIELD processing preset the selection type; an explicit selection_type
      // parameter met in the loop below overrides this preset.
      if (processing == Processing_Type_List.ADDREMOVE)
      {
         result.setSelection_Type(Selection_Type_List.ADDREMOVE);
      }
      if (processing == Processing_Type_List.LINKFIELD)
      {
         result.setSelection_Type(Selection_Type_List.LINKFIELD);
      }

      // geometry and type are optional
      geometry = null;

      for (NvParameter nvp : params)
      {
         // Subaction parameters are consumed first; when applySubaction reports true, none of the
         // name checks below run for that parameter.
         if (RequestSubactions.applySubaction(nvp, result))
         {
            // already handled as subaction
         }

         else if ("selection_type".equals(nvp.getName()))
         {
            try
            {
               // fromValue rejects unknown text with IllegalArgumentException, which goes to
               // ErrorUtil, so the remaining parameters are still processed and the selection type
               // keeps its earlier value.
               result.setSelection_Type(Selection_Type_List.fromValue(nvp.getValue()));
            }
            catch (IllegalArgumentException iae)
            {
               ErrorUtil.handleThrowable(iae);
            }
         }

         else if (nvp.getName().startsWith("resetfilter"))
         {
            // Each parameter with this prefix triggers a full rescan for its postfix; the filters
            // built here are flagged reset, and the merge ORs that flag into any existing filter
            // of the same name.
            List<Filter_Extcall> list = buildFilterExtcalls("resetfilter",
                  nvp.getName().substring("resetfilter".length()), params, separator);
            mergeFilterExtcalls(result.getFILTER_EXTCALLS(), list, separator, processing);
         }

         // select with filter
         else if (nvp.getName().startsWith(PARAM.query_filtered.getName()))
         {
            // The text after the prefix is the postfix that ties this request to its keyname,
            // keyvalue and related parameters, so a request named prefix plus 2 pairs with
            // keyname2 and keyvalue2.
            String suffix = nvp.getName().substring(PARAM.query_filtered.getName().length());
            List<Filter_Extcall> list = buildFilterExtcalls(PARAM.query_filtered.getName(), suffix, params, separator);
            mergeFilterExtcalls(result.getFILTER_EXTCALLS(), list, separator, processing);
            // A filtered query produces both a filter and a query for the same names and keys, so
            // both result lists grow.
            List<Query_Extcall> listq = buildQueryExtcalls(PARAM.query_filtered.getName(), suffix, params, separator);
            mergeQueryExtcalls(result.getQUERY_EXTCALLS(), listq, separator, processing);
         }
         else if (nvp.getName().startsWith(PARAM.query.getName()))
         {
            String suffix = nvp.getName().substring(PARAM.query.getName().length());
            // If the same parameter name occurs twice, the build runs twice; in COMBINED mode the
            // second pass merges into the first and deduplicates key values, otherwise the
            // duplicates are appended.
            List<Query_Extcall> list = buildQueryExtcalls(PARAM.query.getName(), suffix, params, separator);
            mergeQueryExtcalls(result.getQUERY_EXTCALLS(), list, separator, processing);
         }
         else if (nvp.getName().startsWith("layerid"))
         {
            // layerid requests go through the same query builder, so they read keyname/keyvalue
            // with the same postfix and land in the same query list.
            List<Query_Extcall> list = buildQueryExtcalls("layerid",
                  nvp.getName().substring("layerid".length()), params, separator);
            mergeQueryExtcalls(result.getQUERY_EXTCALLS(), list, separator, processing);
         }

         // filter
         else if (nvp.getName().startsWith(PARAM.filter.getName()))
         {
            String suffix = nvp.getName().substring(PARAM.filter.getName().length());
            List<Filter_Extcall> list = buildFilterExtcalls(PARAM.filter.getName(), suffix, params, separator);
            mergeFilterExtcalls(result.getFILTER_EXTCALLS(), list, separator, processing);
         }

         // geoprocessing requests
         else if (nvp.getName().startsWith(ExtendedParameter.GEOPROCESSING_TOOL.getName()))
         {
            // Geoprocessing tools are appended without any merging, whatever the processing type.
            String suffix = nvp.getName().substring(ExtendedParameter.GEOPROCESSING_TOOL.getName().length());
            result.getGP_TOOL_EXTCALLS().addAll(
                  buildGpToolExtcalls(ExtendedParameter.GEOPROCESSING_TOOL.getName(), suffix, params, separator));
         }

         // geometry props
         else if ("geometry".equals(nvp.getName()))
         {
            // geometry and type may arrive in either order; ensureGeometry creates the bean on
            // first use so both values land on the same object.
            geometry = ensureGeometry(geometry);
            geometry.setGeometry(nvp.getValue());
         }
         else if ("type".equals(nvp.getName()))
         {
            geometry = ensureGeometry(geometry);
            try
            {
               // An unrecognised type is only logged at debug level; the geometry bean has already
               // been created and is still attached to the result.
               geometry.setType(Geometry_Type_List.fromValue(nvp.getValue()));
            }
            catch (Exception e)
            {
               ThrowableUtil.logDebug(Logs.CLIENT,
                     "ignoring invalid geometry type value (" + nvp.getValue() + ")", e);
            }
         }

         // buffer distance
         else if ("bufferdistance".equals(nvp.getName()))
         {
            try
            {
               // NumberFormatException is an IllegalArgumentException, so a non-numeric distance
               // is reported through ErrorUtil and the loop continues.
               result.setBufferdistance(Double.parseDouble(nvp.getValue()));
            }
            catch (IllegalArgumentException iae)
            {
               ErrorUtil.handleThrowable(iae);
            }
         }

         // multilayer select with buffer (buffer_xyz)
         else if (nvp.getName().startsWith(ExtendedParameter.MULTILAYER_SELECT_BUFFER_LAYERLIST.getName()))
         {
            // Only non-empty lists are merged; a blank layer list yields an immutable empty list,
            // which is skipped.
            List<Query_Extcall> list = buildMultilayerQueries(separator, nvp, params);
            if (!list.isEmpty())
            {
               mergeQueryExtcalls(result.getQUERY_EXTCALLS(), list, separator, processing);
            }
         }

         // image size
         else if ("width_px".equals(nvp.getName()))
         {
            result.setWidth_Px(BigIntegers.parseParameter(nvp));
         }
         else if ("height_px".equals(nvp.getName()))
         {
            result.setHeight_Px(BigIntegers.parseParameter(nvp));
         }
         else if ("width_px_visible".equals(nvp.getName()))
         {
            result.setWidth_Px_Visible(BigIntegers.parseParameter(nvp));
         }
         else if ("height_px_visible".equals(nvp.getName()))
         {
            result.setHeight_Px_Visible(BigIntegers.parseParameter(nvp));
         }
         else if ("offset_x_px_visible".equals(nvp.getName()))
         {
            // Unlike bufferdistance, an unparsable value here is not caught, and the
            // NumberFormatException leaves applyParameters.
            result.setOffset_X_Px_Visible(Double.valueOf(nvp.getValue()));
         }
         else if ("offset_y_px_visible".equals(nvp.getName()))
         {
            result.setOffset_Y_Px_Visible(Double.valueOf(nvp.getValue()));
         }

      }
      applyCenterpoint(params, result);

      // Geometry is attached only if a geometry or type parameter was seen, so requests without
      // them leave the result's geometry untouched.
      if (geometry != null)
      {
         result.setGEOMETRY(geometry);
      }

   }

   // CHECKSTYLE:ON


   protected static Processing_Type_List resolveProcessingType(ParameterList params)
   {
      Processing_Type_List result;
      boolean from;
      boolean to;

      // COMBINED is the default when no processing parameter matches a known value.
      result = Processing_Type_List.COMBINED;
      from = false;
      to = false;

      for (NvParameter nvp : params)
      {
         if (PARAM.processing.getName().equals(nvp.getName()))
         {
            for (Processing_Type_List ptl : Processing_Type_List.values())
            {
               // Matching is case-insensitive, and the last processing parameter with a known
               // value wins; unknown values are ignored.
               if (ptl.value().equalsIgnoreCase(nvp.getValue()))
               {
                  result = ptl;
               }
            }
         }
         // m_from and m_to are detected by prefix with any postfix, and the two need not share a
         // postfix.
         if (nvp.getName().startsWith("m_from"))
         {
            from = true;
         }
         if (nvp.getName().startsWith("m_to"))
         {
            to = true;
         }
      }

      // Having both forces SEPARATED even over an explicit processing value; for example, an
      // explicit COMBINED value plus m_from1 and m_to1 still yields SEPARATED.
      if (from && to)
      {
         result = Processing_Type_List.SEPARATED;
      }
      return result;
   }


   private static GEOMETRY ensureGeometry(GEOMETRY geometry)
   {
      if (geometry == null)
      {
         return new GEOMETRY();
      }
      return geometry;
   }


   @VisibleForTesting
   protected static void mergeFilterExtcalls(List<Filter_Extcall> target, List<Filter_Extcall> source, String separator,
         Processing_Type_List processing)
   {
      Filter_Extcall other;

      // Example with separator ",": target holds filter roads with key id=1, and source holds
      // ROADS with id=2 and reset true. The exact pass finds nothing, the case-insensitive pass
      // finds roads, its reset becomes true and its key value becomes "1,2".
      if (processing == Processing_Type_List.COMBINED)
      {
         // combined => merge w/ existing
         for (Filter_Extcall fe : source)
         {
            other = findFilterExtcall(fe.getFilter(), target);
            if (other != null)
            {
               // same filter
               // reset + merge
               other.setReset(other.isReset() || fe.isReset());
               mergeKeyExtcalls(other.getKEY_EXTCALLS(), fe.getKEY_EXTCALLS(), separator);
            }
            else
            {
               // different filter
               // add
               target.add(fe);
            }
         }
      }
      else
      {
         // other processing types => append all
         for (Filter_Extcall fe : source)
         {
            // Outside COMBINED mode the same filter name can appear several times in the target
            // list.
            target.add(fe);
         }
      }
   }


   @VisibleForTesting
   protected static Filter_Extcall findFilterExtcall(String filter, List<Filter_Extcall> target)
   {
      for (Filter_Extcall fe : target)
      {
         // A full exact-match pass runs before any case-insensitive pass, so with both roads and
         // Roads present, a lookup for Roads returns the exact entry even if roads comes first.
         if (fe.getFilter().equals(filter))
         {
            return fe;
         }
      }

      // fallback: not that picky
      for (Filter_Extcall fe : target)
      {
         if (fe.getFilter().equalsIgnoreCase(filter))
         {
            return fe;
         }
      }

      // not found :(
      return null;
   }


   @VisibleForTesting
   protected static void mergeQueryExtcalls(List<Query_Extcall> target, List<Query_Extcall> source, String separator,
         Processing_Type_List processing)
   {
      Query_Extcall other;

      if (processing == Processing_Type_List.COMBINED)
      {
         // combined => merge w/ existing
         for (Query_Extcall e : source)
         {
            // Uses the same lookup as for filters: exact match first, then case-insensitive.
            other = findQueryExtcall(e.getQuery(), target);
            if (other != null)
            {
               // same query
               // merge
               mergeKeyExtcalls(other.getKEY_EXTCALLS(), e.getKEY_EXTCALLS(), separator);
               // Return keys are appended without deduplication, so merging the same query twice
               // repeats its return keys.
               other.getJSON_RETURNKEIES().addAll(e.getJSON_RETURNKEIES());
            }
            else
            {
               // different query
               // add
               target.add(e);
            }
         }
      }
      else
      {
         // other processing types => append all
         for (Query_Extcall qe : source)
         {
            target.add(qe);
         }
      }
   }


   @VisibleForTesting
   protected static Query_Extcall findQueryExtcall(String query, List<Query_Extcall> target)
   {
      for (Query_Extcall qe : target)
      {
         if (qe.getQuery().equals(query))
         {
            return qe;
         }
      }

      // fallback: not that picky
      for (Query_Extcall qe : target)
      {
         if (qe.getQuery().equalsIgnoreCase(query))
         {
            return qe;
         }
      }

      // not found :(
      return null;
   }


   @VisibleForTesting
   protected static void mergeKeyExtcalls(List<Key_Extcall> target, List<Key_Extcall> source, String separator)
   {
      Key_Extcall other;
      Set<String> s;

      // Source keys are matched to target keys by keyname; a key with no counterpart is added as
      // the very same object, not a copy.
      for (Key_Extcall ke : source)
      {
         // merge if name/key matches
         other = findKeyExtcall(ke.getKeyname(), target);
         if (other != null)
         {
            // merge target with source
            s = new LinkedHashSet<>();
            // The separator is matched as plain text, so characters such as "|" or "." need no
            // escaping. The LinkedHashSet keeps first-seen order
            // and drops duplicates; for example "a,b" merged with "b,c" using "," gives "a,b,c".
            for (String value : other.getKeyvalue().split(Pattern.quote(separator)))
            {
               s.add(value);
            }
            for (String value : ke.getKeyvalue().split(Pattern.quote(separator)))
            {
               s.add(value);
            }
            other.setKeyvalue(String.join(separator, s));
         }
         else
         {
            // new key extcall
            target.add(ke);
         }
      }
   }


   @VisibleForTesting
   protected static Key_Extcall findKeyExtcall(String keyname, List<Key_Extcall> target)
   {
      for (Key_Extcall ke : target)
      {
         // Keyname lookup mirrors the filter and query lookups: an exact pass first, a
         // case-insensitive pass second, and null when neither matches.
         if (ke.getKeyname().equals(keyname))
         {
            return ke;
         }
      }

      // fallback: not that picky
      for (Key_Extcall ke : target)
      {
         if (ke.getKeyname().equalsIgnoreCase(keyname))
         {
            return ke;
         }
      }

      // not found :(
      return null;
   }


   // CHECKSTYLE:OFF
   @VisibleForTesting
   protected static List<Filter_Extcall> buildFilterExtcalls(String requestname, String postfix, ParameterList params,
         String separator)
   {
      List<String> keynames;
      List<String> keyvalues;
      String filternameWithPostfix;
      String keynamePrefix;
      String keyvaluePrefix;
      String[] filternames;
      List<Key_Extcall> keys;
      List<Filter_Extcall> result;

      keynames = new ArrayList<>();
      keyvalues = new ArrayList<>();

      // All parameter names for one request share the same postfix; with postfix 3, for example,
      // this reads the filter names from requestname3 and the keys from keyname3 and keyvalue3.
      filternameWithPostfix = requestname + postfix;
      keynamePrefix = "keyname" + postfix;
      keyvaluePrefix = "keyvalue" + postfix;
      filternames = null;

      // key + value parameters
      for (NvParameter nvp : params)
      {
         // The filter-name value is split on the separator into several filters; if it appears
         // more than once only the last occurrence counts, while every keyname and keyvalue
         // occurrence is collected in order.
         if (filternameWithPostfix.equals(nvp.getName()))
         {
            filternames = nvp.getValue().split(Pattern.quote(separator));
         }
         else if (keynamePrefix.equals(nvp.getName()))
         {
            keynames.add(nvp.getValue());
         }
         else if (keyvaluePrefix.equals(nvp.getName()))
         {
            keyvalues.add(nvp.getValue());
         }
      }

      keys = buildKeyExtcalls(keynames, keyvalues);
      result = new ArrayList<Filter_Extcall>();

      // Without a matching filter-name parameter the result is empty, even when keys were
      // supplied.
      if (filternames != null)
      {
         for (String name : filternames)
         {
            Filter_Extcall filter = new Filter_Extcall();
            filter.setFilter(name);
            // Every filter of this postfix gets its own Key_Extcall instances, so a later
            // mergeKeyExtcalls that rewrites a keyvalue only affects that filter.
            filter.getKEY_EXTCALLS().addAll(buildKeyExtcalls(keynames, keyvalues));
            // Only resetfilter requests produce filters with the reset flag; other request names
            // leave it at its default.
            if (requestname.equals("resetfilter"))
            {
               filter.setReset(true);
            }

            result.add(filter);
         }
      }

      return result;
   }


   @VisibleForTesting
   protected static List<Query_Extcall> buildQueryExtcalls(String requestname, String postfix, ParameterList params,
         String separator)
   {
      List<String> keynames;
      List<String> keyvalues;
      String queryNameWithPostfix;
      String keynamePrefix;
      String keyvaluePrefix;
      String jsonReturnkeyNamePrefix;
      String mFromPrefix;
      String mToPrefix;
      String mFrom;
      String mTo;
      String[] queries;
      List<Json_Returnkey> jsonReturnkeys;
      List<Key_Extcall> keys;
      List<Query_Extcall> result;

      keynames = new ArrayList<String>();
      keyvalues = new ArrayList<String>();

      queryNameWithPostfix = requestname + postfix;
      keynamePrefix = "keyname" + postfix;
      keyvaluePrefix = "keyvalue" + postfix;
      // Return keys, m_from and m_to are all bound to the same postfix as the query name.
      jsonReturnkeyNamePrefix = ExtendedParameter.RETURN_KEY.getName() + postfix;
      mFromPrefix = "m_from" + postfix;
      mToPrefix = "m_to" + postfix;
      mFrom = null;
      mTo = null;
      queries = null;
      jsonReturnkeys = new ArrayList<Json_Returnkey>();

      // key + value parameters
      for (NvParameter nvp : params)
      {
         if (queryNameWithPostfix.equals(nvp.getName()))
         {
            // The last occurrence wins, as with the filter name in buildFilterExtcalls.
            queries = nvp.getValue().split(Pattern.quote(separator));
         }
         else if (keynamePrefix.equals(nvp.getName()))
         {
            keynames.add(nvp.getValue());
         }
         else if (keyvaluePrefix.equals(nvp.getName()))
         {
            keyvalues.add(nvp.getValue());
         }
         else if (jsonReturnkeyNamePrefix.equals(nvp.getName()))
         {
            // A null return key value is skipped; otherwise each separated name becomes a
            // Json_Returnkey that carries this postfix.
            if (nvp.getValue() != null)
            {
               for (String returnkeyName : nvp.getValue().split(Pattern.quote(separator)))
               {
                  Json_Returnkey returnkey = new Json_Returnkey();
                  returnkey.setPostfix(postfix);
                  returnkey.setName(returnkeyName);
                  jsonReturnkeys.add(returnkey);
               }
            }
         }
         else if (mFromPrefix.equals(nvp.getName()))
         {
            // Only the first m_from is kept; later ones are logged at warn level and dropped.
            if (mFrom == null)
            {
               mFrom = nvp.getValue();
            }
            else
            {
               // multiple from values specified => warn, ignore all but first
               ThrowableUtil.logWarn(Logs.CLIENT, "multiple " + mFromPrefix
                     + " values specified, ignoring all values but first (" + mFrom + ")", null);
            }
         }
         else if (mToPrefix.equals(nvp.getName()))
         {
            if (mTo == null)
            {
               mTo = nvp.getValue();
            }
            else
            {
               // multiple to values specified => warn, ignore all but first
               ThrowableUtil.logWarn(Logs.CLIENT, "multiple " + mToPrefix
                     + " values specified, ignoring all values but first (" + mTo + ")", null);
            }
         }
      }

      // keys is built once, and the same Key_Extcall objects are added to every query of this
      // postfix, so the m_from/m_to set below, or a later key merge, is visible in each of those
      // queries.
      keys = buildKeyExtcalls(keynames, keyvalues);
      result = new ArrayList<Query_Extcall>();

      if (queries != null)
      {
         for (String query : queries)
         {

            Query_Extcall queryExtcall = new Query_Extcall();
            queryExtcall.setQuery(query);
            queryExtcall.getKEY_EXTCALLS().addAll(keys);
            queryExtcall.getJSON_RETURNKEIES().addAll(jsonReturnkeys);

            // A lone bound is copied to the other, so only m_from5=10 gives m_from and m_to both
            // 10; after the first query both variables are set, so later queries reuse them
            // unchanged.
            if (mFrom != null || mTo != null)
            {
               if (mTo == null)
               {
                  mTo = mFrom;
               }
               else if (mFrom == null)
               {
                  mFrom = mTo;
               }

               // The range is applied only when exactly one key pair exists; with zero or several
               // keys it is logged and dropped for this query.
               if (queryExtcall.getKEY_EXTCALLS().size() == 1)
               {
                  queryExtcall.getKEY_EXTCALLS().get(0).setM_From(mFrom);
                  queryExtcall.getKEY_EXTCALLS().get(0).setM_To(mTo);
               }
               else
               {
                  ThrowableUtil.logWarn(Logs.CLIENT,
                        "invalid keyname/keyvalue count (expected: 1, encountered: "
                              + queryExtcall.getKEY_EXTCALLS().size()
                              + ") in combination with m_from/m_to, ignoring m_from/m_to values", null);
               }

            }

            result.add(queryExtcall);
         }
      }

      return result;
   }


   @VisibleForTesting
   protected static List<Gp_Tool_Extcall> buildGpToolExtcalls(String requestname, String postfix,
         ParameterList params, String separator)
   {
      List<String> gpParamNames;
      List<String> gpParamValues;
      String gpToolNameWithPostfix;
      String gpParamNamePrefix;
      String gpParamValuePrefix;
      String[] gpToolNames;
      List<Gp_Param_Extcall> gpParamExtcalls;
      List<Gp_Tool_Extcall> result;

      gpParamNames = new ArrayList<>();
      gpParamValues = new ArrayList<>();

      gpToolNameWithPostfix = requestname + postfix;
      gpParamNamePrefix = ExtendedParameter.GEOPROCESSING_PARAM_NAME.getName() + postfix;
      gpParamValuePrefix = ExtendedParameter.GEOPROCESSING_PARAM_VALUE.getName() + postfix;
      gpToolNames = null;

      // key + value parameters
      for (NvParameter nvp : params)
      {
         if (gpToolNameWithPostfix.equals(nvp.getName()))
         {
            gpToolNames = nvp.getValue().split(Pattern.quote(separator));
         }
         else if (gpParamNamePrefix.equals(nvp.getName()))
         {
            gpParamNames.add(nvp.getValue());
         }
         else if (gpParamValuePrefix.equals(nvp.getName()))
         {
            gpParamValues.add(nvp.getValue());
         }
      }

      // All tools named in one parameter share the same Gp_Param_Extcall objects, and each tool
      // records the postfix it came from.
      gpParamExtcalls = buildGpParamExtcalls(gpParamNames, gpParamValues);
      result = new ArrayList<Gp_Tool_Extcall>();

      if (gpToolNames != null)
      {
         for (String name : gpToolNames)
         {
            Gp_Tool_Extcall gpTool = new Gp_Tool_Extcall();
            gpTool.setGp_Tool_Postfix(postfix);
            gpTool.setGp_Tool(name);
            gpTool.getGP_PARAM_EXTCALLS().addAll(gpParamExtcalls);
            result.add(gpTool);
         }
      }

      return result;
   }


   protected static List<Key_Extcall> buildKeyExtcalls(List<String> keynames, List<String> keyvalues)
   {
      List<Key_Extcall> result = new ArrayList<Key_Extcall>();
      Key_Extcall keyExtcall;

      // Names and values are paired by position in order of appearance and padded to the longer
      // list, so keynames [id, code] with keyvalues [5] yield id=5 and a code key with no value
      // set.
      for (int i = 0; i < Math.max(keynames.size(), keyvalues.size()); ++i)
      {
         keyExtcall = new Key_Extcall();
         if (i < keynames.size())
         {
            keyExtcall.setKeyname(keynames.get(i));
         }
         if (i < keyvalues.size())
         {
            keyExtcall.setKeyvalue(keyvalues.get(i));
         }

         result.add(keyExtcall);
      }

      return result;
   }


   @VisibleForTesting
   protected static List<Gp_Param_Extcall> buildGpParamExtcalls(List<String> gpParamNames, List<String> gpParamValues)
   {
      List<Gp_Param_Extcall> result = new ArrayList<>();
      Gp_Param_Extcall gpParamExtcall;

      // Uses the same positional pairing as buildKeyExtcalls, so two names and three values yield
      // three params, the last one without a name.
      for (int i = 0; i < Math.max(gpParamNames.size(), gpParamValues.size()); ++i)
      {
         gpParamExtcall = new Gp_Param_Extcall();
         if (i < gpParamNames.size())
         {
            gpParamExtcall.setGp_Param_Name(gpParamNames.get(i));
         }
         if (i < gpParamValues.size())
         {
            gpParamExtcall.setGp_Param_Value(gpParamValues.get(i));
         }

         result.add(gpParamExtcall);
      }

      return result;
   }


   @VisibleForTesting
   protected static List<Query_Extcall> buildMultilayerQueries(String separator, NvParameter multilayerSelect,
         ParameterList params)
   {
      List<Query_Extcall> result;
      String selectableWithBufferList;
      String returnkey;
      Query_Extcall q;
      Json_Returnkey rk;

      selectableWithBufferList = multilayerSelect.getValue();
      // A blank value (null, empty or whitespace only) yields an immutable empty list, which
      // callers must not modify.
      if (StringUtils.isBlank(selectableWithBufferList))
      {
         return Collections.emptyList();
      }
      // Every query built here uses the same return key name, taken from the first parameter whose
      // name starts with the return-key prefix.
      returnkey = findBufferReturnkey(params);

      result = new ArrayList<>();
      // Each separated layer becomes its own query, and its return key postfix is its zero-based
      // position: layers a;b with separator ; give query a with postfix 0 and query b with postfix
      // 1. No keys are attached.
      for (int i = 0, n = selectableWithBufferList.split(Pattern.quote(separator)).length; i < n; ++i)
      {
         q = new Query_Extcall();
         q.setQuery(selectableWithBufferList.split(Pattern.quote(separator))[i]);
         // return key indicates that given query is a multilayer select with buffer part
         rk = new Json_Returnkey();
         rk.setName(returnkey);
         rk.setPostfix(String.valueOf(i));
         q.getJSON_RETURNKEIES().add(rk);
         result.add(q);
      }

      return result;
   }


   private static String findBufferReturnkey(ParameterList params)
   {
      for (NvParameter nvp : params)
      {
         // Matched by prefix, so a postfixed variant also counts; an empty string is returned when
         // no such parameter is present.
         if (nvp.getName().startsWith(ExtendedParameter.MULTILAYER_SELECT_BUFFER_RETURNKEY.getName()))
         {
            return nvp.getValue();
         }
      }

      return "";
   }

   // CHECKSTYLE:ON


   public static ParameterList parseQueryString(String source)
   {
      ParameterList result;
      int index;
      String name;
      String value;

      result = new ParameterList();

      // No URL decoding is done; only "&#124;" is turned back into "|". Pairs without "=" are
      // dropped. The split uses the first "=", so "a=b=c" gives name "a" and value "b=c".
      for (String nvp : source.split("&"))
      {
         index = nvp.indexOf("=");
         if (index != -1)
         {
            name = nvp.substring(0, index).replace("&#124;", "|");
            value = nvp.substring(index + 1).replace("&#124;", "|");

            // Parameters are added in source order and repeated names are kept as separate
            // entries, which matters because several readers above let the first or the last
            // occurrence win.
            result.addParameter(new NvParameter(name, value));
         }
      }

      return result;
   }


   private void applyCenterpoint(ParameterList params, T result)
   {
      CENTERPOINT_SCALE_Client cps;

      cps = CenterPointScaleParser.fromParameters(params);

      // An incomplete center point is not set, so a partial one never overwrites the value the
      // result already holds.
      if (!CenterPointUtil.isIncomplete(cps))
      {
         result.setCENTERPOINT_SCALE(cps);
      }
   }

}
