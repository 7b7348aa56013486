package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.functor.UnaryFunction;

// places each virtual file descriptor of an account or a group under the owner's name
class NameMatcher extends UnaryFunction<VirtualFileDescriptor, VirtualFileLocation> {

    private final String name;

    NameMatcher(String name) {
        this.name = name;
    }

    public VirtualFileLocation evaluate(VirtualFileDescriptor descriptor) {
        return new VirtualFileLocation(descriptor, name);
    }
}
