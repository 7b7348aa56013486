package com.elrorio.util;

public class TaggedProperties {
}
