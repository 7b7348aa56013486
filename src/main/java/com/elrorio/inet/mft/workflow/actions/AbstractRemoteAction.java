package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;

public abstract class AbstractRemoteAction extends AbstractAction {

    public static boolean earlyExit;

    protected AbstractRemoteAction(String actionType) {
        super(actionType);
    }

}
