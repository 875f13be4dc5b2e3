/*
 * Named group whose subclasses supply the command list. Each Command pairs a label with a Runnable
 * that run() calls on the caller's thread.
 */
package com.jalnoren.debug;

import java.util.List;

/**
 * A named group of debug commands on a debug page.
 */
public abstract class CommandGroup {

    private final String name;

    public CommandGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<Command> getCommands();

    /**
     * One debug command: a name and what it does.
     */
    public static class Command {

        private final String name;
        private final Runnable action;

        public Command(String name, Runnable action) {
            this.name = name;
            this.action = action;
        }

        public String getName() {
            return name;
        }

        public void run() {
            // A null action shows up only here, as a NullPointerException when the command runs.
            action.run();
        }
    }
}
