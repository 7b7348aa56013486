/*
 * Collects expression text between a start character and its closing character while the parser
 * sits in its expression state. Characters fill the buffer. A lone end character followed by
 * another character turns the buffer into a StringExpression from ParameterExpressionFactory and
 * adds it to the shared parts list. It then emits NewConstantEvent and that same character for the
 * constant state. A doubled end character stays in the text as one literal, and end of input is
 * accepted only right after a lone end character.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.inet.mft.subsystems.triggers.expression.ParameterExpressionFactory;
import com.elrorio.inet.mft.subsystems.triggers.expression.StringExpression;
import com.elrorio.util.VisitContext;
import com.elrorio.util.AbstractVisitor;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.Checks;
import com.elrorio.util.BaseRecord;
import com.elrorio.util.workflow.ExpressionContext;

import java.util.List;

public class ExpressionState extends AbstractVisitor
        implements
        CharEvent.Handler, NewExpressionEvent.Handler, EofEvent.Handler {

    private final char expressionEndChar;
    private final List<UnaryFunction<ExpressionContext, Object>> parts;
    private final StringBuilder buffer;
    /**
     * True after one end character has been seen that is not yet resolved as an escape or as the
     * close of the expression.
     */
    private boolean expressionEndCharFound;

    public ExpressionState(char expressionEndChar, List<UnaryFunction<ExpressionContext, Object>> parts) {
        this.expressionEndChar = expressionEndChar;
        Checks.requireNonNull(parts);
        this.parts = parts;
        this.buffer = new StringBuilder();
    }

    public void handle(CharEvent dataEvent, VisitContext context) throws BaseRecord {
        char c = dataEvent.ch;
        // Example with '%': in "%a%%b%" the expression text becomes "a%b", and the last '%' leaves
        // this flag set.
        if (c == expressionEndChar && !expressionEndCharFound) {
            expressionEndCharFound = true;
            return;
        }
        if (c == expressionEndChar && expressionEndCharFound) {
            expressionEndCharFound = false;
            buffer.append(expressionEndChar);
            return;
        }
        // The end character closed the expression, so this character starts literal text and is
        // passed on after the state change.
        if (expressionEndCharFound) {
            partCompleted();
            context.emit(new NewConstantEvent());
            context.emit(dataEvent);
            return;
        }

        buffer.append(c);
    }

    /**
     * Nothing to do on entry; this buffer was cleared when the previous expression closed.
     */
    public void handle(NewExpressionEvent newExpressionEvent, VisitContext visitContext) throws BaseRecord {

    }

    public void handle(EofEvent eofEvent, VisitContext context) throws BaseRecord {
        // Input that ends inside an expression, as in "a%b", is rejected; "a%b%" passes because
        // the flag is set.
        if (!expressionEndCharFound)
            throw new BaseRecord(decodedString);
        partCompleted();
        context.emit(new EndEvent());
    }

    private void partCompleted() throws BaseRecord {
        String expression = buffer.toString();
        // A failure while building the expression is rethrown through BaseRecord.wrap, and the
        // buffer and flag are then left as they were.
        try {
            if (expression.length() > 0) {
                StringExpression expr = ParameterExpressionFactory.expressionForData(expression);
                parts.add(expr);
            }
            buffer.setLength(0);
            expressionEndCharFound = false;
        } catch (Exception e) {
            throw BaseRecord.wrap(e);
        }
    }

    /**
     * Message for the error thrown at end of input.
     */
    private static final String decodedString = decode("\070\062\075\124\172\000\065\047\120\174\010\070\151\124\160\035\056\054\102\173\004\063\047");

    // XORs each character with a five-value rotating key; the first character is processed before the length check
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
