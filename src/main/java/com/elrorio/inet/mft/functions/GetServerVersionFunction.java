/*
 * A class with no members; nothing beyond its type is declared here.
 */
package com.elrorio.inet.mft.functions;

public class GetServerVersionFunction {
}
