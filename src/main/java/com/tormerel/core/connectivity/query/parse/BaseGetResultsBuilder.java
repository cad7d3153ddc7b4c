/*
 * Converts an ordered list of name/value request parameters into a GET_RESULTS_Client request.
 * buildGetResults reads the subaction at index 2 and chooses a path. Attributive and suggestion
 * requests read positional ids and then gather comparison groups into one flat SYN_CONDITION.
 * Query-builder requests parse a bracketed and/or expression into a TreeNode tree and then into
 * nested Syn_Filter objects. Spatial and relate requests build a selection and copy named
 * parameters. consumeParameter and removeSynBetweenParams remove entries from the list passed in,
 * so every positional read made after them sees the shortened list.
 */
package com.tormerel.core.connectivity.query.parse;

import static com.tormerel.core.connectivity.request.RequestParser.checkName;

import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IN_Client;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.MapImageParams;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.request.measurement.MeasurementTypeMapper;
import com.tormerel.core.connectivity.search.condition.ComparisonFactory;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.TreeNode;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.gui5.catalog.SearchOperator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;

import org.apache.poi.ss.formula.eval.NotImplementedException;

/**
 * Subclasses supply only findExtent; every other step of the conversion is shared here, and most
 * helpers are static.
 */
public abstract class BaseGetResultsBuilder implements GetResultsHandler {

    /**
     * Both constants are joined into the pattern that splits an IN operand list on semicolons
     * while also dropping the whitespace around each separator.
     */
    private static final String WHITESPACE_REGEX = "\\s*";
    private static final String SEMICOLON = ";";

    protected static final String TARGET_QUERYRESULT_ID_PARAM = "target_queryresult_id";
    protected static final String CURRENT_EXTENT_PARAM = "currentextent";
    private static final String SYN_BETWEEN_PARAM = "syn_between";
    /**
     * Both ismultilayer and is_fts write the same Fts flag in buildSpatialResults, with opposite
     * meaning.
     */
    private static final String MULTILAYER_PARAM = "ismultilayer";
    private static final String FTS_PARAM = "is_fts";
    private static final String AUTO_SUBMIT_PARAM = "auto_submit";
    protected static final String USE_RELATE_FIDSET_AS_RESULT_PARAM = "isUseRelateFidsetAsResult";

    public abstract Optional<Extent> findExtent(ParameterList parameters);

    @Override
    public GET_RESULTS_Client buildGetResults(ParameterList parameters) {
        // The subaction is expected at position 2; checkName is given the expected name for that
        // position before the value is read.
        checkName(parameters.get(2), "subaction");
        String subactionStr = parameters.get(2).getValue();

        Subaction_List subaction = Subaction_List.fromValue(subactionStr);
        switch (subaction) {
            // The GP subaction carries no further fields, so the rest of the parameter list is
            // ignored.
            case GET___RESULTS___GP:
                GET_RESULTS_Client gp_result = new GET_RESULTS_Client();
                gp_result.setSubaction(Subaction_List.GET___RESULTS___GP);
                return gp_result;
            //attribute queries
            case GET___RESULTS___ATTRIBUTIVE:
            case GET___RESULTS___FILTER:
            case GET___RESULTS___SUGGESTION:
                return buildAttributiveResults(parameters, Subaction_List.fromValue(subactionStr));
            //query builder
            case GET___RESULTS___QUERYBUILDER:
            case GET___RESULTS___QUERYBUILDER___FILTER:
                return buildQueryBuilderResults(parameters, subaction);
            //spatial query
            case GET___RESULTS___REDUCE:
            case GET___RESULTS___SPATIAL:
            case GET___RESULTS___RELATENAMES:
            case GET___RESULTS___IDENTIFY:
            case GET___RESULTS___RELATE:
            case GET___RESULTS___RELATEBROWSER:
            case GET___RESULTS___SUGGESTED:
            case GET___RESULTS___RELATE___INFO:
            case GET___RESULTS___FROM___MAPTIP:
            case MULTI___ADD:
            case MULTI___PAN:
            case MULTI___ZOOM:
                return buildSpatialResults(parameters, Subaction_List.fromValue(subactionStr));
            case GET___RESULTS___RELATE___NODES:
                return buildRelateNodesResults(parameters, Subaction_List.fromValue(subactionStr));
            case GET___RESULTS___RELATES:
                return buildSelectionResults(parameters, Subaction_List.fromValue(subactionStr));
            default:
                // With assertions disabled, a subaction that has no case here makes the method
                // return null.
                assert false : "Unexpected Subaction Parameter " + subactionStr;
                return null;
        }
    }

    private GET_RESULTS_Client buildAttributiveResults(ParameterList parameters, Subaction_List subaction) {
        GET_RESULTS_Client get_results = new GET_RESULTS_Client();
        get_results.setSubaction(subaction);

        // Both parameters are removed from the list as they are read, so the ids at positions 3
        // and 4 are read from the list after these removals.
        get_results.setCurrentextent(consumeParameter(parameters, CURRENT_EXTENT_PARAM, Boolean.class));
        get_results.setForceSynCentroid(consumeParameter(parameters, "force_syncentroid", Boolean.class));

        // query id name+value
        checkName(parameters.get(3), "query_id");
        checkName(parameters.get(4), "target_queryresult_id");
        get_results.setStored_Query_Id(parameters.get(3).getValue());
        get_results.setTarget_Queryresult_Id(parameters.get(4).getValue());

        // An empty Optional from the subclass leaves EXTENT as null.
        get_results.setEXTENT(
                findExtent(parameters).orElseGet(() -> null)
        );
        // This runs after the positional ids are read, because it recomputes the selection and
        // walks the list from a later offset.
        addSynConditionFilters(get_results, parameters, subaction);
        return get_results;
    }

    private GET_RESULTS_Client buildQueryBuilderResults(ParameterList parameters, Subaction_List subaction) {
        GET_RESULTS_Client get_results_client = new GET_RESULTS_Client();
        get_results_client.setSubaction(subaction);
        // The query id at position 3 is read after currentextent has been removed, and the filter
        // parse then starts at position 4.
        get_results_client.setCurrentextent(consumeParameter(parameters, CURRENT_EXTENT_PARAM, Boolean.class));
        get_results_client.setQuery_Id(parameters.get(3).getValue());
        get_results_client.setEXTENT(
                findExtent(parameters).orElseGet(() -> null)
        );
        addQueryBuilderFilter(get_results_client, parameters);
        return get_results_client;
    }

    private static GET_RESULTS_Client buildSelectionResults(ParameterList parameters, Subaction_List subaction) {
        GET_RESULTS_Client get_results = new GET_RESULTS_Client();
        get_results.setSubaction(subaction);
        // The selection is always built in MODE_ALL; the spatial and relate-nodes paths start from
        // this request and add fields to it.
        get_results.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
        return get_results;
    }

    private static GET_RESULTS_Client buildRelateNodesResults(ParameterList parameters, Subaction_List subaction) {
        GET_RESULTS_Client get_results = buildSelectionResults(parameters, subaction);
        // Only relate_id is read here; if it appears more than once, the last occurrence wins.
        for (NvParameter parameter : parameters) {

            switch (parameter.getName()) {
                case "relate_id":
                    get_results.setRelate_Id(nonNullValue(parameter));
                    break;
                default:
                    break;
            }
        }
        return get_results;
    }

    private static GET_RESULTS_Client buildSpatialResults(ParameterList parameters, Subaction_List subaction) {
        GET_RESULTS_Client get_results = buildSelectionResults(parameters, subaction);
        // Map-image fields are filled first. The loop below then sets the named fields, and a
        // later parameter overwrites an earlier one of the same name.
        MapImageParams.fillGetResultsRequest(parameters, get_results);
        for (NvParameter parameter : parameters) {
            switch (parameter.getName()) {
                case "scale":
                    // Double.parseDouble throws NumberFormatException when the scale text is not a
                    // number, and the whole build fails with it.
                    get_results.setScale(Double.parseDouble(parameter.getValue()));
                    break;
                case "spatial_rel":
                    get_results.setSpatial_Rel(Spatial_Rel_List.fromValue(parameter.getValue()));
                    break;
                case "show_buffer":
                    get_results.setShow_Buffer(Boolean.parseBoolean(parameter.getValue()));
                    break;
                case "bufferdistance":
                    get_results.setBufferdistance(Double.parseDouble(parameter.getValue()));
                    break;
                case "stroke_color":
                    get_results.setStroke_Color(ColorConverter.toCommaRgb(parameter.getValue()));
                    break;
                case "stroke_width":
                    get_results.setStroke_Width(Double.valueOf(parameter.getValue()));
                    break;
                case MULTILAYER_PARAM:
                    // Because both cases write Fts, whichever of ismultilayer and is_fts comes
                    // later in the list decides the value, e.g. ismultilayer=true followed by
                    // is_fts=true gives Fts=true.
                    get_results.setFts(!Boolean.valueOf(parameter.getValue())); // ismultilayer inverse of is_fts
                    break;
                case FTS_PARAM:
                    get_results.setFts(Boolean.valueOf(parameter.getValue()));
                    break;
                case "relate_id":
                    get_results.setRelate_Id(nonNullValue(parameter));
                    break;
                case "force_syncentroid":
                    get_results.setForceSynCentroid(Boolean.parseBoolean(parameter.getValue()));
                    break;
                case USE_RELATE_FIDSET_AS_RESULT_PARAM:
                    get_results.setIsUseRelateFidsetAsResult(Boolean.parseBoolean(parameter.getValue()));
                    break;
                default:
                    break;
            }
        }
        // The measurement type is looked up from the full list after the loop, separately from the
        // per-name switch.
        get_results.setMeasurement_Type(MeasurementTypeMapper.findMeasurementType(parameters));
        return get_results;
    }

    /**
     * Treats the literal text "null" the same as a missing value, so a client that sends the
     * string "null" does not end up with the relate id "null".
     */
    public static String nonNullValue(NvParameter parameter) {
        if (parameter.getValue() == null || parameter.getValue().equals("null"))
            return null;
        else
            return parameter.getValue();
    }

    /**
     * Finds the first parameter with the given name, removes it from the list and converts its
     * text. The method returns right after the removal, so the loop never advances past it.
     * Boolean.valueOf gives false for anything but "true" in any case, including null.
     * Double.valueOf throws on null or non-numeric text. When no parameter matches, the result is
     * null whatever the class. Only Boolean and Double are handled; any other class throws
     * NotImplementedException, but only when a match is found.
     */
    public static <P> P consumeParameter(ParameterList parameterLinkedList, String parameterName, Class<P> clazz) {
        for (NvParameter parameter : parameterLinkedList) {
            if (parameterName.equals(parameter.getName())) {
                if (clazz == Boolean.class) {
                    parameterLinkedList.removeParameter(parameter);
                    return clazz.cast(Boolean.valueOf(parameter.getValue()));
                } else if (clazz == Double.class) {
                    parameterLinkedList.removeParameter(parameter);
                    return clazz.cast(Double.valueOf(parameter.getValue()));
                } else throw new NotImplementedException("feel free to implement new functionality!");
            }
        }
        return null;
    }

    /**
     * Assumes the layout syn_between, optional syn_negate, then p values. The second entry after
     * the marker, or after syn_negate when present, is removed. A truncated group throws
     * NoSuchElementException.
     */
    public static void removeSynBetweenParams(ParameterList parameterLinkedList) {
        Iterator<NvParameter> iterator = parameterLinkedList.iterator();
        while (iterator.hasNext()) {
            if (SYN_BETWEEN_PARAM.equals(iterator.next().getName())) {
                if ("syn_negate".equals(iterator.next().getName())) {
                    iterator.next();
                    iterator.next();
                    // iterator.remove drops the entry returned by the last next(). In syn_between,
                    // syn_negate, p1, p2, p3 that entry is p2.
                    iterator.remove();
                } else {
                    // Here the entry that was checked for syn_negate was already the first value,
                    // so this next() reaches the second value. In syn_between, p1, p2, p3 it
                    // removes p2, leaving p1 and p3.
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    private static void addSynConditionFilters(GET_RESULTS_Client get_results, ParameterList params, Subaction_List subaction) {
        // The empty condition is attached before it is filled, so the request always holds one
        // SYN_CONDITION, even when no comparison qualifies.
        SYN_CONDITION_Client synCondition = new SYN_CONDITION_Client();
        get_results.getFilters().add(synCondition);

        get_results.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
        int parametersOffset = 5;
        // With a selection, one extra slot is skipped. For example, the walk then starts at index
        // 6 instead of 5.
        int selectionOffset = (get_results.getSELECTION() != null ? 1 : 0);
        parametersOffset = parametersOffset + selectionOffset;

        int i = parametersOffset;
        // The auto_submit check always looks at index 6, whatever the computed offset. When it
        // matches, no comparisons are parsed and the condition stays empty.
        if (params.size() >= 7 && params.get(6).getName().equals("auto_submit"))
            get_results.setAuto_Submit(true);
        else {
            get_results.setAuto_Submit(false);
            // Must run before the index walk, so that each between group is left with its two
            // bounds for the loop to read.
            removeSynBetweenParams(params);

            // Each group is an operator parameter, whose name is the operator label and whose
            // value is the attribute, then an optional syn_negate, then a run of p values. i
            // always jumps to the first parameter after the run.
            while (i < params.size()) {
                NvParameter name = params.get(i);
                Syn_Comparison comparison;
                comparison = parseComparison(name, subaction);
                applyRefAttr(name, comparison);
                boolean validValue = false;
                int j = i + 1;
                // Each operator parameter needs at least one parameter after it, because this read
                // is not guarded by a size check.
                NvParameter parameter = params.get(j);
                if (parameter.getName().equals("syn_negate")) {
                    comparison.setNegate("true".equals(parameter.getValue()));
                    j++;
                    parameter = params.get(j);
                }
                // When the last p is the final list entry, j reaches size and parameter still
                // holds that p, so the bound check ends the loop.
                while (parameter.getName().equals("p") && j < params.size()) {
                    comparison.getPS().add(parameter.getValue());
                    if (!Objects.isVoid(parameter.getValue()))
                        validValue = true;
                    j++;
                    if (j < params.size())
                        parameter = params.get(j);
                }
                // A group whose p values are all void is dropped, but its parameters are still
                // skipped. For example, p "" and p "" adds nothing, while p "x" and p "" adds a
                // comparison with both values.
                if (validValue)
                    synCondition.getFilters().add(comparison);
                i = j;
            }
        }
    }

    private static void addQueryBuilderFilter(GET_RESULTS_Client get_results_client, ParameterList params) {
        int offset = 4;
        Syn_Filter syn_filter = parseFilterFromIndex(params, offset);
        get_results_client.getFilters().add(syn_filter);
    }

    /**
     * The operator comes from the parameter's name. An unknown label becomes a wrapped exception
     * naming that label.
     */
    private static Syn_Comparison parseComparison(NvParameter name, Subaction_List subaction) {
        Syn_Comparison comparison;
        try {
            comparison = ComparisonFactory.createComparison(SearchOperator.fromLabel(name.getName()));
        } catch (IllegalArgumentException e) {
            throw ThrowableUtil.wrap("Unexpected comparison operator in the GET_RESULTS query: " + name.getName(), e);
        }

        // Suggestion requests always use an equality comparison. The label must still be valid,
        // because the factory call above runs first.
        if (subaction == Subaction_List.GET___RESULTS___SUGGESTION)
            comparison = new SYN_EQUALS_Client();
        return comparison;
    }

    /**
     * Each clause takes consecutive parameters: open brackets, attribute, operator (in the value),
     * a run of p values, close brackets, then a boolean operator. Each character of a bracket
     * value counts as one level, so "((" opens two. AND binds tighter than OR. For example, A and
     * B or C gives or(and(A,B),C), and A or B and C gives or(A,and(B,C)).
     */
    private static Syn_Filter parseFilterFromIndex(ParameterList params, int offset) {
        int i = offset;
        TreeNode syn_tree = new TreeNode();
        int depth = 0;
        while (i < params.size()) {
            NvParameter param;
            param = params.get(i);
            i++;
            if (!Objects.isVoid(param.getValue()))
                for (int j = 0; j < param.getValue().trim().length(); j++) {
                    syn_tree = syn_tree.addNewChild();
                    depth++;
                }
            NvParameter ref_attr = params.get(i);
            i++;
            NvParameter cmp_name = params.get(i);
            Syn_Comparison comparison;
            try {
                comparison = ComparisonFactory.createComparison(SearchOperator.fromLabel(cmp_name.getValue()));
            } catch (IllegalArgumentException e) {
                throw ThrowableUtil.wrap("Unexpected comparison operator in the GET_RESULTS query: " + cmp_name.getName(), e);
            }
            applyRefAttr(ref_attr, comparison);
            i++;
            NvParameter p = params.get(i);
            while (p.getName().equals("p") && i < params.size()) {
                // For IN the p value is trimmed and then split, so "a ; b;c" gives the three
                // operands a, b and c.
                if (comparison instanceof SYN_IN_Client)
                    comparison.getPS().addAll(Arrays.asList(p.getValue().trim().split(WHITESPACE_REGEX + SEMICOLON + WHITESPACE_REGEX)));
                else
                    comparison.getPS().add(p.getValue());

                i++;
                if (i < params.size()) {
                    p = params.get(i);
                }
            }

            // Each comparison becomes a leaf child of the node for the current bracket level.
            syn_tree.addNewChild().setValue(comparison);

            NvParameter close_bracket = params.get(i);
            i++;
            if (!Objects.isVoid(close_bracket.getValue()))
                for (int j = 0; j < close_bracket.getValue().trim().length(); j++) {
                    depth--;
                    // A close bracket without a matching open bracket drives depth below zero and
                    // rejects the whole request.
                    if (depth < 0)
                        throw new UncheckedException("Malformed query builder request " + params.toString(), null,
                                CLIENT_ERROR_CODE.QB_INVALIDBRACKETS);
                    // Closing a bracket while at the root wraps the current root under a new empty
                    // root, so the following clauses become its siblings.
                    if (syn_tree.getParent() == null) {
                        TreeNode tree_copy = syn_tree;
                        syn_tree = new TreeNode();
                        syn_tree.addChild(tree_copy);
                    } else
                        syn_tree = syn_tree.getParent();
                }
            NvParameter syn_bool = params.get(i);
            i++;
            String bool_value = syn_bool.getValue();
            Object node_value = syn_tree.getValue();

            // An empty operator, an empty node or the same operator leaves the tree shape
            // unchanged; an empty node only takes on the operator.
            if (Objects.isVoid(bool_value) || Objects.isVoid(node_value) || node_value.equals(bool_value)) {
                if (Objects.isVoid(node_value))
                    syn_tree.setValue(bool_value);
            } else if ("or".equals(node_value)) {
                // OR then AND: the last child is moved into a new AND node, and later clauses are
                // added to that node.
                TreeNode copy_child = syn_tree.removeLastChild();
                syn_tree = syn_tree.addNewChild();
                syn_tree.setValue("and");
                syn_tree.addChild(copy_child);
            } else {
                // AND (or another value) then OR: the current node is replaced at its parent by an
                // OR node that holds it. At the root, a new OR root is created above it.
                TreeNode copy_child = syn_tree;
                if (syn_tree.getParent() == null)
                    syn_tree = new TreeNode();
                else {
                    syn_tree = syn_tree.getParent();
                    syn_tree.removeLastChild();
                }
                syn_tree.setValue("or");
                syn_tree.addChild(copy_child);
            }
        }

        // Parsing may end inside a nested node, so the walk climbs to the root before converting.
        while (syn_tree.getParent() != null)
            syn_tree = syn_tree.getParent();
        return toFilter(syn_tree);
    }

    private static Syn_Filter toFilter(TreeNode syn_tree) {
        Syn_Filter filter;
        Iterator<TreeNode> iterator = syn_tree.iterator();
        // A node without children must hold a comparison, since its value is cast to
        // Syn_Comparison.
        if (!iterator.hasNext())
            filter = (Syn_Comparison) syn_tree.getValue();
        else {
            SYN_CONDITION_Client condition = new SYN_CONDITION_Client();
            if (!Objects.isVoid(syn_tree.getValue()))
                condition.setBool(Boolean_Operator.valueOf(syn_tree.getValue().toString().toUpperCase(Locale.ENGLISH)));
            while (iterator.hasNext())
                condition.getFilters().add(toFilter(iterator.next()));
            filter = condition;
        }
        return filter;
    }

    /**
     * The attribute is taken from the parameter's value, not its name, in both parsing paths.
     */
    private static void applyRefAttr(NvParameter ref_attr, Syn_Comparison syn_comparison) {
        syn_comparison.setRef_Attr(ref_attr.getValue());
    }
}
