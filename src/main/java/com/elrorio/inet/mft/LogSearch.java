package com.elrorio.inet.mft;

public class LogSearch {
}
