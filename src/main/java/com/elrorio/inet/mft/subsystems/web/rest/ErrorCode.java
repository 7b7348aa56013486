package com.elrorio.inet.mft.subsystems.web.rest;

/**
 * Why the file service refused an operation.
 */
public enum ErrorCode {
    INVALID_PATH,
    ACCESS_DENIED,
    OPERATION_FAILED
}
