package com.elrorio.util.resources;

public class ResourceDescriptor {
}
