package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;

public class RunDirectoryMonitorAction {

    public static class DirectoryMonitorField extends FieldType {
    }
}
