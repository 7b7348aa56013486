/*
 * Stores a list of ad hoc transfer advices under a domain. Failures surface as exceptions.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.AdHocTransferAdvice;

import java.util.List;

public interface AdHocService {

    void storeTransfers(String domain, List<AdHocTransferAdvice> advices) throws Exception;
}
