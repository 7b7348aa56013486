package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;

public class DisableAccountAction {

    public static class AccountField extends FieldType {
    }
}
