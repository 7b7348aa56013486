package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;

public abstract class AbstractFtpsAction {

    public static class HostKeyField extends FieldType {
    }
}
