/*
 * Name-keyed registry of plugin objects, filled by register and read by the *Pao fronts.
 */
package com.jalnoren.utils

/**
 * The plugins that App created, by name.
 */
object PluginUtil {

    private val plugins = LinkedHashMap<String, Any>()

    fun register(name: String, plugin: Any) {
        // A second register under the same name replaces the first.
        plugins[name] = plugin
    }

    fun getPlugin(name: String?): Any? {
        return plugins[name]
    }

    fun getPluginWithoutCheck(name: String?): Any {
        // For callers that need the plugin: throws instead of returning null.
        return plugins[name] ?: throw IllegalStateException("plugin missing: $name")
    }
}
