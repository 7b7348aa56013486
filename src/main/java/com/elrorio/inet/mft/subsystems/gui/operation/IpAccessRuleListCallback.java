package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.security.IPAccessRule;

import java.util.List;

public interface IpAccessRuleListCallback {

    void onResult(GetAccessRulesOperation task, List<IPAccessRule> rules);

    void onDone(GetAccessRulesOperation task);

}
