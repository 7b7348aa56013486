/*
 * Reply holding the account info list that GetAccountInfosMessage obtains from the service for one
 * domain, kept exactly as passed in.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.AccountInfo;

import java.util.List;

public class AccountInfosMessage extends Message {

    private final List<AccountInfo> infos;

    public AccountInfosMessage(List<AccountInfo> infos) {
        this.infos = infos;
    }

    public List<AccountInfo> getInfos() {
        return infos;
    }
}
