/*
 * Rewrites a text file from one character set to another and can normalize its line ends on the
 * way, either into the destination or, when none is given, over the source itself. The file is
 * decoded whole into a string, its line ends are changed, and the text is encoded and written back
 * out.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.ChoiceField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class ConvertFileAction extends AbstractAction {

    protected String file;
    protected String destination;
    protected String sourceCharset;
    protected String targetCharset;
    protected String lineSeparator;

    public ConvertFileAction() {
        super("Convert File", "Converts a text file from one character set, and its line ends, to another.",
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("destination", new PathField(), false, false),
                new PropertyDescriptor("sourceCharset", new StringField("UTF-8"), false, false),
                new PropertyDescriptor("targetCharset", new StringField("UTF-8"), false, false),
                new PropertyDescriptor("lineSeparator", new ChoiceField(LINE_SEPARATORS, true), false, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSourceCharset(String sourceCharset) {
        this.sourceCharset = sourceCharset;
    }

    public void setTargetCharset(String targetCharset) {
        this.targetCharset = targetCharset;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // With no destination the source is overwritten; this works because the whole file is read
        // before anything is written.
        File target = destination == null || destination.isEmpty() ? source : destinationFor(source, destination);
        String text = new String(Files.readAllBytes(source.toPath()), charset(sourceCharset));
        // Unix turns CRLF into LF. Windows first does the same and then turns every LF into CRLF,
        // so line ends already in CRLF do not become CR CR LF: "a\r\nb\n" becomes "a\r\nb\r\n".
        // Any other value, null included, leaves line ends as they are, and a lone CR is never
        // changed.
        if ("Unix".equals(lineSeparator)) {
            text = text.replace("\r\n", "\n");
        } else if ("Windows".equals(lineSeparator)) {
            text = text.replace("\r\n", "\n").replace("\n", "\r\n");
        }
        Files.write(target.toPath(), text.getBytes(charset(targetCharset)));
        resultMessage = String.format("Converted %s to %s", source, target);
    }

    protected static final String[] LINE_SEPARATORS = {"Unix", "Windows"};

    /**
     * A null or empty name means UTF-8; an unknown name makes Charset.forName throw, and the
     * action fails.
     */
    private static Charset charset(String name) {
        return name == null || name.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(name);
    }
}
