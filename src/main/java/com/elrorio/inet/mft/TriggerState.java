package com.elrorio.inet.mft;

public class TriggerState {
}
