/*
 * Contract behind DebugSystemPao: registers debug command pages and takes ad logs with a stack
 * trace.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.debug.CommandPage;

/**
 * The debug system plugin.
 */
public interface IDebugSystem {

    void addCommandPage(CommandPage page);

    void sendAdLog(StackTraceElement[] stackTrace, String info);
}
