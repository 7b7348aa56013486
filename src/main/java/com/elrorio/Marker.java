/*
 * Package-private marker interface that declares no methods.
 */
package com.elrorio;

interface Marker {}
