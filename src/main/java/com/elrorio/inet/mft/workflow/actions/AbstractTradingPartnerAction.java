package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;

public abstract class AbstractTradingPartnerAction {

    public static class PartnerField extends FieldType {
    }
}
