package com.tormerel.functions.impl.profiling;

import com.tormerel.core.util.TreeNode;

/**
 * {@code ProfileNode} wraps profiling informations in a tree structure.
 */
public class ProfileNode extends TreeNode
{

    /**
     * The marker for an unset start or end; a real value of -1 reads as unset too.
     */
    private static final int NO_VALUE = -1;
    private final String     name;
    private final long       start;
    private final long       end;
    private long             elapsed;

    private ProfileNode ( final String theName, final long theStart, final long theEnd )
    {
        this.name = theName;
        this.start = theStart;
        this.end = theEnd;
    }

    /**
     * Builds a {@code ProfileNode}
     * 
     * @param name name of node
     * @param start start value
     * @param end end value
     * @return A new {@code ProfileNode}
     */
    public static ProfileNode of ( final String name, final long start, final long end )
    {
        return new ProfileNode ( name, start, end );
    }

    /**
     * Creates a new node which contains the name as label. Values for start and end will be set to -1.
     * 
     * @param name the label of the node
     * @return A new {@code ProfileNode}
     */
    public static ProfileNode of ( final String name )
    {
        return new ProfileNode ( name, NO_VALUE, NO_VALUE );
    }

    /**
     * Creates an empty new node with all necessary fields set
     * 
     * @return A new {@code ProfileNode}
     */
    public static ProfileNode empty ( )
    {
        // The root of a tree: its name is empty and its start and end are unset.
        return new ProfileNode ( "", NO_VALUE, NO_VALUE );
    }

    /**
     * Tells whether neither a start nor an end value is set.
     * 
     * @return {@code true} if start and end are both -1 else {@code false}
     */
    public boolean isUnset ( )
    {
        // Both values must be -1; a node with only one of them set does not count as unset.
        return this.start == NO_VALUE && this.end == NO_VALUE;
    }

    /**
     * Tells whether this node has no children.
     * 
     * @return {@code true} if this is a leaf else {@code false}
     */
    public boolean isLeaf ( )
    {

        // A node is a leaf when its child iterator yields nothing.
        return !iterator ( ).hasNext ( );
    }

    /**
     * 
     * @return parent node
     */
    public ProfileNode getParent2 ( )
    {
        // The cast assumes every parent in the tree is a ProfileNode; a parent of another TreeNode
        // type throws ClassCastException.
        return (ProfileNode) super.getParent ( );
    }

    /**
     * 
     * @return the name associated with this node
     */
    public String getName ( )
    {
        return this.name;
    }

    /**
     * 
     * @return start value
     */
    public long getStart ( )
    {
        return this.start;
    }

    /**
     * 
     * @return end value
     */
    public long getEnd ( )
    {
        return this.end;
    }

    /**
     * 
     * @return the elapsed time of this node
     */
    public long getElapsed ( )
    {
        return this.elapsed;
    }

    /**
     * Updates this node's elapsed time
     * 
     * @param elapsed new value of elapsed time
     */
    public void setElapsed ( final long elapsed )
    {
        this.elapsed = elapsed;
    }

    /**
     * This override routes through getParent2, so callers of getParent get the same cast result.
     */
    @Override
    public TreeNode getParent ( )
    {
        return getParent2 ( );
    }
}
