// Stand-in for the xtooltip library's ClosePolicy: whether a touch inside or outside the tooltip
// closes it.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {
    final boolean inside, outside;

    ClosePolicy(boolean inside, boolean outside) {
        this.inside = inside;
        this.outside = outside;
    }

    public static class Builder {
        private boolean inside, outside;

        public Builder inside(boolean value) {
            inside = value;
            return this;
        }

        public Builder outside(boolean value) {
            outside = value;
            return this;
        }

        /** In this stand-in a closing touch outside always passes on to the screen below. */
        public Builder consume(boolean value) {
            return this;
        }

        public ClosePolicy build() {
            return new ClosePolicy(inside, outside);
        }
    }
}
