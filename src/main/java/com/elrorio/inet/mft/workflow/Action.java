/*
 * The contract a workflow runs against: describe the action and its settings, and run it with a
 * context, returning a result message.
 */
package com.elrorio.inet.mft.workflow;

import com.elrorio.util.reflection.PropertyDescriptor;

public interface Action {

    PropertyDescriptor[] getPropertyDescriptors();

    String getDescription();

    String execute(WorkflowContext context) throws Exception;

}
