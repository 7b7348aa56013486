/*
 * Event that carries a source plus a from-file and a to-file. Both files are fixed at construction
 * and exposed through getters, and the constructor does not check either for null.
 */
package com.elrorio;

import java.io.File;
import java.util.EventObject;

public class FilePairEvent extends EventObject {
    private File fromFile;
    private File toFile;
    
    public FilePairEvent(Object source, File fromFile, File toFile) {
        super(source);
        this.fromFile = fromFile;
        this.toFile = toFile;
    }
 
    public File getFromFile() {
        return fromFile;
    }
    
    public File getToFile() {
        return toFile;
    }
}
