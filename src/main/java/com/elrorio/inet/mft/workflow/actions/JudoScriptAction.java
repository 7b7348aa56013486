/*
 * Runs the script setting through a new JudoScriptEngine on each execute and stores the engine's
 * return value as the result message.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.MemoField;
import judoscript.JudoScriptEngine;

public class JudoScriptAction extends AbstractAction {

    protected String script;

    public JudoScriptAction() {
        super("JudoScript", "Runs a JudoScript script.",
                new PropertyDescriptor("script", new MemoField(), true, false));
    }

    public void setScript(String script) {
        this.script = script;
    }

    @Override
    protected void execute() throws Exception {
        // String.valueOf turns a null return into the text null instead of failing.
        resultMessage = String.valueOf(new JudoScriptEngine().run(script));
    }
}
