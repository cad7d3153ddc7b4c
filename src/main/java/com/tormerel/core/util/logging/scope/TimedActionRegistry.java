package com.tormerel.core.util.logging.scope;

import com.tormerel.comm.util.Objects;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides a registry of timed actions.
 */
public class TimedActionRegistry {

    /**
     * Maps each task type to a map of actions by name. Inner maps are created on first
     * registration.
     */
    private Map<TaskType, Map<String, TimedAction>> timedActions = new EnumMap<>(TaskType.class);

    private static final TimedActionRegistry       INSTANCE      = new TimedActionRegistry();

    /**
     * Private constructor.
     */
    private TimedActionRegistry() {

    }

    /**
     * Registers a timed action of the specified task for the name with 'timedAction'.
     */
    public static synchronized void register(TaskType task, String name, TimedAction timedAction) {
        // Null or void names are ignored here and in unregister; find returns null for them.
        if (Objects.isVoid(name)) {
            return;
        }

        if (INSTANCE.timedActions.get(task) == null) {
            INSTANCE.timedActions.put(task, new HashMap<String, TimedAction>());
        }

        // Registering the same name again replaces the earlier action.
        INSTANCE.timedActions.get(task).put(name, timedAction);
    }

    /**
     * Un-registers the timed action of the specified task for the specified name.
     */
    public static synchronized void unregister(TaskType task, String name) {
        if (Objects.isVoid(name)) {
            return;
        }

        if (INSTANCE.timedActions.containsKey(task)) {
            INSTANCE.timedActions.get(task).remove(name);
        }
    }

    /**
     * Clears the registry.
     */
    public static synchronized void clear() {
        for (Map<String, TimedAction> map : INSTANCE.timedActions.values()) {
            map.clear();
        }
        INSTANCE.timedActions.clear();
    }

    /**
     * Finds the timed action based on the specified task and name.
     */
    public static synchronized TimedAction find(TaskType task, String name) {
        if (Objects.isVoid(name)) {
            return null;
        }

        Map<String, TimedAction> map = INSTANCE.timedActions.get(task);
        if (map == null) {
            return null;
        }

        return map.get(name);
    }
}
