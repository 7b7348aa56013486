/*
 * Applies one regular-expression substitution to a string. make chains one replacer per map entry
 * onto the identity function, so each later pattern works on the output of the earlier ones. The
 * substitutions run in the map's entry iteration order.
 */
package com.elrorio.util.functor;

import com.elrorio.util.Assert;

import java.util.Map;
import java.util.regex.Pattern;

public class RegexValueReplacer extends UnaryFunction<String, String> {

    private final String regex;
    private final String replacement;

    public static UnaryFunction<String, String> make(Map<String, String> replacements) {
        boolean shortCircuit = UnaryFunction.shortCircuit;
        UnaryFunction<String, String> ref = Identity.instance();
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            ref = ref.then(new RegexValueReplacer(entry.getKey(), entry.getValue()));
            if (shortCircuit) break;
        }
        return ref;
    }

    /**
     * Pattern.compile throws PatternSyntaxException on bad syntax, so a malformed regex fails here
     * rather than on the first evaluate.
     */
    public RegexValueReplacer(String regex, String replacement) {
        Assert.isValidString(regex);
        assertRegexValid(regex);
        this.regex = regex;
        Assert.notNull(replacement);
        this.replacement = replacement;
    }

    @Override
    public String evaluate(String value) {
        // In the replacement, $n refers to a group and a backslash escapes a character: regex
        // "a(\d)" with replacement "b$1" turns "a7" into "b7".
        return value.replaceAll(regex, replacement);
    }

    private void assertRegexValid(String regex) {
        Pattern.compile(regex);
    }

}
