/*
 * Holds one static, shared map from string keys to linked lists of plugin activities.
 */
package app.proxy;

import java.util.HashMap;
import java.util.LinkedList;

import app.proxy2.PluginActivity;

public class ActivityRegistry {
    public static HashMap<String, LinkedList<PluginActivity>> activityStacks = new HashMap<>();

}
