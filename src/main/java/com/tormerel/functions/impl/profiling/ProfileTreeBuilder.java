/*
 * Turns the timed log entries of one project's loading phases into a tree of ProfileNode objects.
 * build adds a labelled child under an empty root for each of four phases that TimedActionRegistry
 * has recorded. buildTree then places that phase's events by a depth derived from their log level.
 * Each event node gets three values: in start, the time since the last timestamp at its own depth,
 * or at the previous event's depth when it goes deeper; in end, the time since the phase began;
 * and in elapsed, its raw timestamp.
 */
package com.tormerel.functions.impl.profiling;

import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.core.util.logging.event.LogEvent;

import java.util.regex.Pattern;

/// CLOVER:OFF
/**
 * {@code ProfileTreeBuilder} builds a tree of {@link ProfileNode}s from the timed actions
 * recorded for the project loading phases ({@link TaskType}s) of one project.
 */
public class ProfileTreeBuilder
{
    /**
     * Size of the per-depth timestamp array, so event depths must stay within 0 to 19.
     */
    private static final int MAX_DEPTH = 20;
    private static final Pattern REPEAT_PATTERN = Pattern.compile ( "(.)\\1+" );
    /**
     * Depth given to events logged at the formatter's base level; it is also the slot that holds
     * the phase start time.
     */
    private static final int ROOT_LEVEL = 2;

    private final String projectId;

    /**
     * Constructs a {@code ProfileTreeBuilder} with the specified project id.
     *
     * @param projectId id of the current project
     */
    public ProfileTreeBuilder ( final String projectId )
    {
        this.projectId = projectId;
    }

    /**
     * Builds a tree (well one tree) including all phases when loading a project.
     *
     * @return {@link ProfileNode} object representing the full tree
     */
    public ProfileNode build ( )
    {
        final ProfileNode root = ProfileNode.empty ( );

        addPhase(TaskType.PROJECT_INIT, "***** PROJECT_INIT *****", root);
        addPhase(TaskType.PROJECT_AUTO_START_TASK_PROCESS, "***** PROJECT_AUTO_START *****", root);
        addPhase(TaskType.FTS_THREAD_GROUP_PROJECT_INIT, "***** FTS_THREAD_PROJECT_START *****", root);
        addPhase(TaskType.GROUP_PROJECT_INIT, "***** PROJECT_START *****",root);

        return root;
    }

    private void addPhase(final TaskType phase, final String phaseLabel,final ProfileNode root){
        final TimedAction action = TimedActionRegistry.find ( phase, this.projectId );
        if ( action != null )
        {
            final ProfileNode phaseNode = ProfileNode.of (phaseLabel);
            root.addChild (phaseNode);
            buildTree ( action, phaseNode );
        }
    }

    private static void buildTree ( final TimedAction action, final ProfileNode root )
    {
        final long startOffset = action.getStartTime ( );
        root.setElapsed ( startOffset );

        final long[] durationFromStart = new long[MAX_DEPTH];
        int depth = ROOT_LEVEL;
        // Seeding this slot lets the first event at ROOT_LEVEL or deeper measure its start from
        // the phase start time.
        durationFromStart[depth] = startOffset;

        ProfileNode lastNode = root;

        for (final LogEvent event :action.getEntries ( ) ){
            final int currentDepth = depthOf ( event, action );

            final ProfileNode node =  ProfileNode.of (
                action.getFormatter().getLabel ( event ),
                computeDuration ( durationFromStart, depth, event, currentDepth ),
                elapsedSince ( event, startOffset )
            );
            node.setElapsed ( event.getTimestamp ( ) );

            // Skipped events leave lastNode, depth and the timestamp array unchanged, so the next
            // event is placed as if they were absent.
            if ( isRepeatedName ( node ) )
            {
                continue;
            }

            // An event at the previous node's depth becomes its sibling. A deeper event becomes
            // its child, even if it skips levels. A shallower event is hung under the nearest
            // ancestor whose depth is one above its own.
            if ( isAtDepth ( lastNode , currentDepth ) )
            {
                attach ( node, lastNode.getParent2 ( ) );
            }
            else if ( isDeeper ( lastNode , currentDepth ) )
            {
                attach ( node, lastNode );
            }
            else
            {
                findAncestor ( lastNode, currentDepth - 1 ).addChild ( node );
            }
            lastNode = node;
            depth = currentDepth;
            durationFromStart[currentDepth] = event.getTimestamp ( );
        }
    }

    private static long computeDuration ( final long[] durationFromStart, final int depth,
                                          final LogEvent event, final int currentDepth )
    {
        // Example: slot 2 holds 1000, so a depth-3 event at 1250 gets 250. A second depth-3 event
        // at 1400 reads slot 3 and gets 150. Slots never written hold 0, which returns the raw
        // timestamp.
        return elapsedSince ( event, ( currentDepth > depth ) ?
            durationFromStart[depth] :
            durationFromStart[currentDepth] );
    }

    private static long elapsedSince ( final LogEvent event, final long since )
    {
        return event.getTimestamp ( ) - since;
    }

    private static void attach ( final ProfileNode child, final ProfileNode parent )
    {
        parent.addChild ( child );
    }

    private static boolean isAtDepth ( final ProfileNode node, final int depth )
    {
        return ( depth == node.getDepth ( ) );
    }

    private static boolean isDeeper ( final ProfileNode node, final int depth )
    {
        return ( depth > node.getDepth ( ) );
    }

    private static ProfileNode findAncestor ( final ProfileNode node, final int depth )
    {
        // Returns the topmost node when no ancestor has the wanted depth.
        if ( null == node.getParent2 ( ) )
        {
            return node;
        }
        if ( node.getParent2 ( ).getDepth ( ) == depth )
        {
            return node.getParent2 ( );
        }
        return findAncestor ( node.getParent2 ( ), depth );
    }

    private static int depthOf ( final LogEvent event, final TimedAction action )
    {
        // Log levels count relative to the formatter's base level: with base 3, level 5 gives
        // depth 4.
        return event.getLevel ( ) - action.getFormatter ( ).getBaseLevel ( ) + ROOT_LEVEL;
    }

    /**
     * Tests whether the node's name consists of one character repeated, such nodes are skipped.
     *
     * @param node The {@link ProfileNode} to be tested.
     * @return true if the name is a repeated character, else false.
     */
    private static boolean isRepeatedName ( final ProfileNode node )
    {
        // matches needs the whole name to be one character repeated at least twice. So "----" is
        // skipped, while "-" and the empty name are kept.
        return REPEAT_PATTERN.matcher ( node.getName ( ) ).matches ( );
    }
}
/// CLOVER:ON
