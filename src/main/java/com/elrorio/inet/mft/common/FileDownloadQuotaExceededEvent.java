package com.elrorio.inet.mft.common;

public class FileDownloadQuotaExceededEvent {
}
