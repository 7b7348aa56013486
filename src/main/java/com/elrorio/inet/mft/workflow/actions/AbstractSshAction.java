package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;

public abstract class AbstractSshAction {

    public static class HostKeyField extends FieldType {
    }
}
