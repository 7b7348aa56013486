package com.elrorio;

interface SecondaryMarker {}
