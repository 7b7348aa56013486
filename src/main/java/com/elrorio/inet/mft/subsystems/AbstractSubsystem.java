package com.elrorio.inet.mft.subsystems;

public class AbstractSubsystem extends SubsystemException5 {
}
