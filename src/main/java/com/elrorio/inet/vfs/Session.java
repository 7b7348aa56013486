package com.elrorio.inet.vfs;

public class Session {
}
