/*
 * Receives a SetAccessRulesOperation's outcome: the IPAccessRule list on success, or failure with
 * only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.security.IPAccessRule;

import java.util.List;

public interface IpAccessRulesCallback {

    void onSuccess(SetAccessRulesOperation operation, List<IPAccessRule> rules);

    void onFailure(SetAccessRulesOperation operation);

}
