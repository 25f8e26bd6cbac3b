/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: root and
 * multiple-root loading, show/hide, start, and the visible / lazy-init / enter callbacks, over
 * androidx fragments. The debug stack view is not drawn; its settings are kept.
 */
package me.yokeyword.fragmentation;

public class Fragmentation {
    public static final int NONE = 0;
    public static final int BUBBLE = 2;

    private static Fragmentation sInstance;
    private final int stackViewMode;
    private final boolean debug;

    private Fragmentation(Builder builder) {
        stackViewMode = builder.stackViewMode;
        debug = builder.debug;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int stackViewMode = NONE;
        private boolean debug;

        public Builder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
