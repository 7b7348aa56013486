/*
 * Request message carrying a new order for entry ids. getEntryIdsOrder reads one request parameter
 * and splits it with DELIM_PATTERN, and getParametersString puts a prefix in front of the
 * formatted ids. Every constant is produced at class load by unmask followed by decode. Validation
 * goes through a VirtualPathValidator, and accept dispatches to the package-private Handler.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.ArrayUtils;
import com.elrorio.util.Listener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderDlpEntryMsg extends BaseVirtualPathMsg<VirtualPathValidator<OrderDlpEntryMsg>> {

    /**
     * Index 0 is the prefix for the parameter string, index 1 is the request parameter name, and
     * index 2 is the message name.
     */
    private static final String[] strings = new String[]{
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask(""))
    };

    /**
     * The delimiter pattern is compiled once and shared by every instance.
     */
    private static final Pattern DELIM_PATTERN = Pattern.compile(decode(unmask("")));

    public OrderDlpEntryMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    @Override
    public String getName() {
        return strings[2];
    }

    @Override
    public String getParametersString() {
        return strings[0] + ArrayUtils.arrayToString(getEntryIdsOrder());
    }

    /**
     * A missing parameter defaults to the empty string. If the pattern finds no match, the result
     * is an empty array rather than a one-element array holding the whole value. Pattern.split
     * also drops trailing empty strings.
     */
    public String[] getEntryIdsOrder() {
        String order = requestContext.getParameter(strings[1], "");

        Matcher matcher = DELIM_PATTERN.matcher(order);

        return matcher.find() ? DELIM_PATTERN.split(order) : new String[0];
    }

    @Override
    protected void validate(VirtualPathValidator<OrderDlpEntryMsg> validator,
                            ResponseResult result) {
        validator.validate(this, result);
    }

    @Override
    protected void accept(Listener l) {
        ((Handler) l).handle(this);
    }

    /**
     * Package-private, so only handlers in this package can receive the message.
     */
    interface Handler extends Listener {

        void handle(OrderDlpEntryMsg msg);
    }

    // First step of decoding the string constants: a single character is masked on its own.
    private static char[] unmask(String s) {
        // Arrays of two or more characters are returned unchanged; only a single character is
        // XORed with 4.
        char[] cs = s.toCharArray();
        int length;
        do {
            length = cs.length;
            if (length >= 2) {
                return cs;
            }
        } while (length == 0);

        cs[0] ^= 4;
        return cs;
    }

    // Second step of decoding the string constants: each character is XORed with a rotating key.
    private static String decode(char[] cs) {
        // The keys 41, 56, 56, 43 and 4 repeat every five positions, so positions 0 and 5 share a
        // key; the result is interned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 4;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);

        return new String(cs).intern();
    }

}
