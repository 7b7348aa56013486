/*
 * Collects literal text while the parser sits in its constant state. Each CharEvent either extends
 * the buffer or, after a lone start character, closes the buffer into a ConstantExpression in the
 * shared parts list. It then emits NewExpressionEvent and the same character, so the expression
 * state gets that character. A doubled start character stands for one literal. At end of input the
 * buffer is closed and EndEvent is emitted.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.VisitContext;
import com.elrorio.util.AbstractVisitor;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.Checks;
import com.elrorio.util.BaseRecord;
import com.elrorio.util.workflow.ConstantExpression;
import com.elrorio.util.workflow.ExpressionContext;

import java.util.List;

public class ConstantState extends AbstractVisitor
        implements
        CharEvent.Handler, NewConstantEvent.Handler, EofEvent.Handler {

    private final char expressionStartChar;
    private final List<UnaryFunction<ExpressionContext, Object>> parts;
    private final StringBuilder buffer;
    /**
     * True after one start character has been seen that is not yet resolved as an escape or as the
     * opening of an expression.
     */
    private boolean expressionStartCharFound;

    public ConstantState(char expressionStartChar, List<UnaryFunction<ExpressionContext, Object>> parts) {
        this.expressionStartChar = expressionStartChar;
        Checks.requireNonNull(parts);
        this.parts = parts;
        this.buffer = new StringBuilder();
    }

    public void handle(CharEvent dataEvent, VisitContext context) throws BaseRecord {
        char c = dataEvent.ch;
        // Example with '%': in "a%%b" the first '%' sets the flag, and the second appends one '%'
        // and clears the flag, giving the constant "a%b".
        if (c == expressionStartChar && !expressionStartCharFound) {
            expressionStartCharFound = true;
            return;
        }
        if (c == expressionStartChar && expressionStartCharFound) {
            expressionStartCharFound = false;
            buffer.append(expressionStartChar);
            return;
        }
        // The start character stood alone, so this character belongs to the expression. It is
        // emitted after NewExpressionEvent so that the state change comes before it is handled.
        if (expressionStartCharFound) {
            partCompleted();
            context.emit(new NewExpressionEvent());
            context.emit(dataEvent);
            return;
        }

        buffer.append(c);
    }

    /**
     * Nothing to do when literal text resumes; this buffer was already emptied when the state was
     * last left.
     */
    public void handle(NewConstantEvent newConstantEvent, VisitContext visitContext) throws BaseRecord {

    }

    public void handle(EofEvent eofEvent, VisitContext context) throws BaseRecord {
        // A trailing lone start character, as in "ab%", has nothing after it and is rejected.
        if (expressionStartCharFound)
            throw new BaseRecord(decodedString);
        partCompleted();
        context.emit(new EndEvent());
    }

    /**
     * Empty text is not stored, so "%x%" adds no leading constant; the buffer and flag are reset
     * either way.
     */
    private void partCompleted() {
        String constant = buffer.toString();
        if (constant.length() > 0) {
            ConstantExpression expr = new ConstantExpression(constant);
            parts.add(expr);
        }
        buffer.setLength(0);
        expressionStartCharFound = false;
    }

    /**
     * Message for the error thrown at end of input.
     */
    private static final String decodedString = decode("\044\067\123\106\152\034\060\111\102\154\024\075\007\106\140\001\053\102\120\153\030\066\111");

    // XORs each character with a five-value rotating key; the first character is processed before the length check
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
