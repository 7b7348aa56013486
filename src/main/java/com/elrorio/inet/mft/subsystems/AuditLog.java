/*
 * Appends log records to one file and reads them back. The constructor checks the file and opens a
 * stream that stays open for the object's whole life. Each write serializes one record through
 * LogRecordWriter and then flushes. openRecords builds a separate FileRecordIterator over the same
 * file and does not use the write stream. Call close, or delete, which closes the stream before
 * removing the file, once the log is no longer written.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.RecordIterator;
import com.elrorio.inet.mft.subsystems.audit.FileRecordIterator;
import com.elrorio.inet.mft.subsystems.audit.LogRecordWriter;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.OperationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AuditLog {

    private final File file;
    private final OutputStream stream;

    public AuditLog(File file) throws Exception {
        Checks.checkFile(file);
        this.file = file;
        // Append mode keeps the records already in the file, so reopening an existing log adds to
        // it instead of truncating it.
        stream = new FileOutputStream(this.file, true);
    }

    public File getFile() {
        return file;
    }

    public void write(LogRecord record) throws IOException {
        LogRecordWriter.write(record, stream);
        // Flushing after every record means a record is not left waiting in a buffer once write
        // returns, so a reader opened later sees it.
        stream.flush();
    }

    public RecordIterator openRecords() {
        return new FileRecordIterator(file);
    }

    public void delete() throws OperationException {
        // The stream is closed before removal so no write handle stays on the file; after delete
        // the object can no longer write.
        close();
        if (!file.delete()) {
            throw new OperationException(String.format(deleteErrorFormat, file.getAbsolutePath()));
        }
    }

    public void close() {
        IoUtils.closeQuietly(stream);
    }

    private static final String deleteErrorFormat = decode("+6]~U\034wWuV\015#V0N\0002\023|U\017w\026c");

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decode(String encoded) {
        // Each character is XORed with the key chosen by its index mod 5; for example, index 6
        // gives 6 mod 5 = 1, so key 87 is used. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
