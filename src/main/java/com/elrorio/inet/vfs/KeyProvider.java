/*
 * Accepts a handler whose type is bound to the provider; the handler may throw any exception.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Keep;

@Keep
public interface KeyProvider<H extends VfsMarker>
{
    void accept(H handler) throws Exception;
}
