/*
 * Contract for building file system navigators, either for an account's transfer location or from
 * a given set of virtual files. Both methods report failure as SubsystemException5.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.FileSystemNavigator;
import com.elrorio.inet.vfs.Group;
import com.elrorio.inet.vfs.VirtualFileDescriptor;

import java.util.Collection;

public interface VirtualFileFactory {
    FileSystemNavigator collect(Account account, String transferLocationVfsId, Collection<Group> groups, String tempFolder) throws SubsystemException5;
    FileSystemNavigator buildResult(VirtualFileDescriptor[] virtualFiles, Collection<Group> groups, String role, String protocol, String username, String password) throws SubsystemException5;
}
