/*
 * Adapts a Visitor2 into a UnaryProcedure over Domain, so a procedure-driven loop can apply one
 * visitor operation to each domain it is handed.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Domain;
import com.elrorio.util.Visitor2;
import com.elrorio.util.functor.UnaryProcedure;

public class DomainProcedure extends UnaryProcedure<Domain> {
    private static final String prefix;
    /**
     * Shared by every evaluate call; the same operation instance visits each domain.
     */
    private final Visitor2 operation;

    public DomainProcedure(Visitor2 operation) {
        this.operation = operation;
    }

    @Override
    public void evaluate(Domain domain) {
        // Double dispatch: the domain chooses how the operation visits it.
        domain.accept(this.operation);
    }

    @Override
    public String toString() {
        // Builds the text from the static prefix, the operation's own toString and a closing
        // brace.
        return prefix + this.operation + '}';
    }

    // XOR-decodes the prefix with a five-value repeating key
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 68 : 49) : 65) : 92) : 34));
            i++;
        }
        prefix = (new String(chars)).intern();
    }
}
