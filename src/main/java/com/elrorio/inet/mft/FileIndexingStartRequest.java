/*
 * Request object with no fields, so an instance carries no data.
 */
package com.elrorio.inet.mft;

public class FileIndexingStartRequest {


    public FileIndexingStartRequest() {
    }
}
