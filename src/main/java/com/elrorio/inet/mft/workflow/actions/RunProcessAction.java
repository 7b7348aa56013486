/*
 * Runs an external program from a command and optional arguments, waits for it to end, and turns a
 * non-zero exit code into a failure. The setters fill the fields that execute reads. execute
 * builds the process line, sets the working directory and where the combined output goes, then
 * blocks on the process. The result message is set only when the program ends with code zero.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunProcessAction extends AbstractAction {

    protected String command;
    protected String arguments;
    protected String workingDirectory;
    protected String output;

    public RunProcessAction() {
        super("Run Process", "Runs a program on the server and waits for it to end; a non-zero exit code fails the action.",
                new PropertyDescriptor("command", new StringField(""), true, false),
                new PropertyDescriptor("arguments", new StringField(""), false, false),
                new PropertyDescriptor("workingDirectory", new DirectoryField(""), false, false),
                new PropertyDescriptor("output", new PathField(), false, false));
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    @Override
    protected void execute() throws Exception {
        List<String> line = new ArrayList<String>();
        line.add(command);
        if (arguments != null && !arguments.trim().isEmpty()) {
            // Arguments are split on runs of whitespace with no shell quoting, so the text -a "x
            // y" gives three tokens: -a, "x and y".
            line.addAll(Arrays.asList(arguments.trim().split("\\s+")));
        }
        // Standard error is merged into standard output, so the output file receives both streams.
        ProcessBuilder builder = new ProcessBuilder(line).redirectErrorStream(true);
        if (workingDirectory != null && !workingDirectory.isEmpty()) {
            builder.directory(existing(workingDirectory));
        }
        // With both streams redirected, nothing is left in a pipe for this code to read, so
        // waitFor cannot stall on a full buffer; Redirect.to truncates an existing output file.
        builder.redirectOutput(output != null && !output.isEmpty() ? ProcessBuilder.Redirect.to(new File(output))
                : ProcessBuilder.Redirect.DISCARD);
        Process process = builder.start();
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            // the trigger's run is killed: the program ends with it
            process.destroy();
            throw e;
        }
        if (code != 0) {
            throw new IOException(command + " ended with exit code " + code);
        }
        resultMessage = String.format("%s ended with exit code %d", command, code);
    }
}
