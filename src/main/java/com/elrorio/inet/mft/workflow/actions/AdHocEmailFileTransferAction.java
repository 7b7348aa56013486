/*
 * Sends local files as attachments to one e-mail message: each line of files names one path, each
 * path goes through existing, and the message built by SendEmailAction.message is handed to the
 * domain in a SendEmailRequest.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.SendEmailRequest;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.MemoField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdHocEmailFileTransferAction extends AbstractAction {

    protected String to;
    protected String subject;
    protected String body;
    protected String files;

    public AdHocEmailFileTransferAction() {
        super("Ad Hoc Email File Transfer", "Sends files to e-mail recipients, attached to a message sent through the server's e-mail settings.",
                new PropertyDescriptor("to", new StringField(""), true, false),
                new PropertyDescriptor("subject", new StringField(""), true, false),
                new PropertyDescriptor("body", new MemoField(), false, false),
                new PropertyDescriptor("files", new MemoField(), true, false));
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    @Override
    protected void execute() throws Exception {
        List<File> attachments = new ArrayList<File>();
        // Lines end in LF or CRLF; blank lines are skipped and paths are trimmed, so a.txt, an
        // empty line and then " b.txt" give two attachments. If files was never set, this throws a
        // NullPointerException.
        for (String path : files.split("\r?\n")) {
            if (!path.trim().isEmpty()) {
                attachments.add(existing(path.trim()));
            }
        }
        domain.execute(new SendEmailRequest(SendEmailAction.message(null, to, null, null, subject, body, attachments)));
        // The count is of the paths attached: two lines give Sent 2 files to the recipients as
        // written in to.
        resultMessage = String.format("Sent %d files to %s", attachments.size(), to);
    }
}
