package com.elrorio.inet;

/**
 * Asks the domain for the transfer limits of a new session; a limit left null is no limit.
 */
public class TransferLimitsRequest {

    private Integer downloadCountLimit;
    private Integer uploadCountLimit;
    private Long downloadSizeLimit;
    private Long uploadSizeLimit;

    public TransferLimitsRequest() {
    }

    public Integer getDownloadCountLimit() {
        return downloadCountLimit;
    }

    public Integer getUploadCountLimit() {
        return uploadCountLimit;
    }

    public Long getDownloadSizeLimit() {
        return downloadSizeLimit;
    }

    public Long getUploadSizeLimit() {
        return uploadSizeLimit;
    }
}
