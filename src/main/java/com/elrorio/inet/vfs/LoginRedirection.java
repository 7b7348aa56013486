/*
 * A login target that hands itself to a handler of matching type, which returns the resulting
 * string.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Keep;

@Keep
public interface LoginRedirection<H extends LoginRedirection.HandlerBase>
{
    String accept(H handler);

    @Keep
    interface HandlerBase
    {
    }
}
