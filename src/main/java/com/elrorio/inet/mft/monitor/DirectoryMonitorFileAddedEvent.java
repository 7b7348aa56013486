package com.elrorio.inet.mft.monitor;

public class DirectoryMonitorFileAddedEvent {
}
