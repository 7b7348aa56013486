/*
 * A redirection with no data: accept passes this object to the handler's management overload and
 * returns its string.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Keep;

@Keep
public class ManagementRedirection implements LoginRedirection<ManagementRedirection.Handler>
{
    public String accept(Handler handler) {
        return handler.handle(this);
    }

    @Keep
    public interface Handler extends LoginRedirection.HandlerBase {
        String handle(ManagementRedirection redirection);
    }

}
