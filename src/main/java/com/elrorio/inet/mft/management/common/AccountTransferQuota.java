package com.elrorio.inet.mft.management.common;

public class AccountTransferQuota {
}
