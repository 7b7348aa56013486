/*
 * The two kinds, compression and decompression, that transfer and progress events record.
 */
package com.elrorio;

public enum OperationType {
  Compression,
  Decompression
}
