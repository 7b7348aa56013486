package com.elrorio.inet.mft.workflow;

/**
 * What an action runs against: it answers a request by filling it in and handing it back.
 */
public interface WorkflowContext {

    <T> T execute(T request) throws Exception;

}
