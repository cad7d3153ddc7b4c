/*
 * Holds edit fields in ordered rows, with row 0 at the top, and answers which fields lie above,
 * beside or below a given field. The constructor fixes the row count, and each row must then be
 * filled with initRow and setNode before it is queried. A node's row is read from its own
 * hierarchy index, so that index must equal the row it was placed in. The lists returned are new,
 * so callers can change them without touching the rows.
 */
package com.tormerel.functions.impl.editing.data.fields.hierarchy2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Hierarchy<T extends ServiceMarker> {

    /**
     * Jagged array in which rows[i] stays null until initRow(i, ...) runs; a query that reaches
     * such a row throws NullPointerException.
     */
    private EditField<T>[][] rows;


    public Hierarchy(final int rowCount) {
        // Generic arrays cannot be created directly, so a raw array is assigned (unchecked).
        rows = new EditField[rowCount][];
    }

    private EditField<T>[] getRow(final int idx) {
        return rows[idx];
    }

    public int getRowCount() {
        return rows.length;
    }

    /**
     * Calling this again replaces the row; its slots stay null until setNode fills them.
     */
    public void initRow(final int rowIdx, final int size) {
        rows[rowIdx] = new EditField[size];
    }

    public void setNode(final int rowIdx, final int nodeIdx, final EditField<T> node) {
        rows[rowIdx][nodeIdx] = node;
    }

    public List<EditField<T>> getNodesInRow(final int rowIdx) {
        List<EditField<T>> nodes;

        checkRow(rowIdx);

        nodes = Arrays.asList(getRow(rowIdx));

        // Arrays.asList is a fixed-size view backed by the row, so copying it keeps callers from
        // writing into the hierarchy.
        return new ArrayList<>(nodes);
    }

    public List<EditField<T>> getRelatives(final EditField<T> node, final HierarchyType type) {
        checkRow(node.getHierarchyIndex());

        if (type == HierarchyType.ANCESTORS) {
            return getAncestors(node);
        }

        if (type == HierarchyType.SIBLINGS) {
            return getSiblings(node);
        }

        if (type == HierarchyType.DESCENDANTS) {
            return getDescendants(node);
        }

        // Reached only for a null type, since all three constants are handled above.
        throw ThrowableUtil.wrap("unknown hierarchy type (" + type + ")", (Throwable) null);
    }

    private List<EditField<T>> getAncestors(final EditField<T> node) {
        List<EditField<T>> ancestors;
        EditField<T>[] row;

        ancestors = new ArrayList<>();
        // Ancestors are every node in every row above, not a single parent chain; e.g. a node in
        // row 2 gets all of rows 0 and 1, in row order.
        for (int i = 0; i < node.getHierarchyIndex(); i++) {
            row = getRow(i);

            for (EditField<T> candidate : row) {
                ancestors.add(candidate);
            }
        }

        return ancestors;
    }

    private List<EditField<T>> getSiblings(final EditField<T> node) {
        EditField<T>[] row;
        List<EditField<T>> siblings;

        siblings = new ArrayList<>();

        row = getRow(node.getHierarchyIndex());

        for (EditField<T> candidate : row) {
            // Comparing identifiers rather than references leaves out the node itself and any
            // other node that shares its identifier.
            if (!candidate.getIdentifier().equals(node.getIdentifier())) {
                siblings.add(candidate);
            }
        }

        return siblings;
    }

    private List<EditField<T>> getDescendants(final EditField<T> node) {
        List<EditField<T>> descendants;
        EditField<T>[] row;

        descendants = new ArrayList<>();

        // Descendants are every node in every row below, e.g. rows 3 and 4 for a node in row 2 of
        // 5.
        for (int i = node.getHierarchyIndex() + 1; i < getRowCount(); i++) {
            row = getRow(i);

            for (final EditField<T> descendant : row) {
                descendants.add(descendant);
            }
        }

        return descendants;
    }

    private void checkRow(final int rowIdx) {
        // Gives a descriptive error instead of ArrayIndexOutOfBoundsException; e.g. row 3 in a
        // 3-row hierarchy reports bounds "(0 --> 2)".
        if ((rowIdx < 0) || (rowIdx >= getRowCount())) {
            throw ThrowableUtil.wrap("hierarchyPos (" + rowIdx + ") out of bounds (0 --> " + (getRowCount() - 1) + ")", (Throwable) null);
        }
    }

}
