/*
 * Forwards Lua and U3d error texts to the "Sentry" plugin when one is registered; the members sit
 * in a companion object without @JvmStatic, so Java reaches them through SentryPao.Companion.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ISentry
import com.jalnoren.utils.PluginUtil

/**
 * Calls the Sentry plugin; without it, errors are not reported there.
 */
class SentryPao {

    companion object {

        private fun plugin(): ISentry? = PluginUtil.getPlugin("Sentry") as? ISentry

        fun caughtLuaError(error: String) {
            plugin()?.caughtLuaError(error)
        }

        fun caughtU3dError(error: String) {
            plugin()?.caughtU3dError(error)
        }
    }
}
