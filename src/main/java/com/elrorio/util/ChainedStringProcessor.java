/*
 * Chains string transforms: each processor applies its own transform, then hands the result to its
 * parent, so input flows from child up to the root. dispose follows the same path.
 */
package com.elrorio.util;

public abstract class ChainedStringProcessor {

    private ChainedStringProcessor parent;

    protected ChainedStringProcessor() {
    }

    protected ChainedStringProcessor(ChainedStringProcessor parent) {
        setParent(parent);
    }

    public ChainedStringProcessor getParent() {
        return parent;
    }

    public ChainedStringProcessor setParent(ChainedStringProcessor parent) {
        this.parent = parent;
        // Returns the new parent rather than this, so a chained call continues on the parent.
        return this.parent;
    }

    public String process(String input) throws TransformException {
        String s = transform(input);
        return parent != null ? parent.process(s) : s;
    }

    public void dispose() {
        onDispose();
        if (parent != null) {
            parent.dispose();
        }
        // Cleared only after the parent is disposed, which detaches this node from the chain.
        parent = null;
    }

    protected abstract String transform(String input) throws TransformException;

    protected void onDispose() {
    }
}
