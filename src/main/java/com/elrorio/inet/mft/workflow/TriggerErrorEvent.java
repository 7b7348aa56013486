package com.elrorio.inet.mft.workflow;

public class TriggerErrorEvent {
}
