/*
 * Callback to which VirtualLocalFileDescriptor.accept and EvaluationContext.accept hand the local
 * descriptor.
 */
package com.elrorio.inet.vfs;

public interface LocalFileDescriptorVisitor {

    void visitLocal(VirtualLocalFileDescriptor descriptor) throws Exception;
}
