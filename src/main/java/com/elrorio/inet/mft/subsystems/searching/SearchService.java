package com.elrorio.inet.mft.subsystems.searching;

public class SearchService {
}
