/*
 * Builds and runs the state machine that splits a parameter string into literal parts and
 * '%'-delimited expression parts. forData wires one shared parts list into a ConstantState and an
 * ExpressionState. It links them with a transition table keyed by current state and event type,
 * and feeds them from a ParameterEventSource, starting in the constant state. run executes the
 * parse and wraps the collected parts in a ConcatExpression.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.inet.mft.functions.ConcatExpression;
import com.elrorio.util.VisitContext;
import com.elrorio.util.AbstractVisitor;
import com.elrorio.util.EndState;
import com.elrorio.util.Transitions;
import com.elrorio.util.TransitionTable;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.Checks;
import com.elrorio.util.AbstractParseOperation;
import com.elrorio.util.workflow.ExpressionContext;
import com.elrorio.util.TypedEntry;

import java.util.LinkedList;
import java.util.List;

public class ParseParameterOperation
        extends AbstractParseOperation {

    public static ParseParameterOperation forData(String param) {

        // Both states append to this one list in the order parts close; for example, "a%b%c"
        // yields constant a, expression b, constant c.
        List<UnaryFunction<ExpressionContext, Object>> parts = new LinkedList<UnaryFunction<ExpressionContext, Object>>();

        ConstantState constantState = new ConstantState(EXPRESSION_CHAR, parts);
        ExpressionState expressionState = new ExpressionState(EXPRESSION_CHAR, parts);
        EndState endState = new EndState();

        // Each entry reads as current state, event type, next state. Character and end-of-input
        // events keep the state, the New events swap the two states, and EndEvent reaches
        // endState.
        Transitions transitions = new TransitionTable(
                new TypedEntry(constantState, CharEvent.class, constantState),
                new TypedEntry(constantState, NewExpressionEvent.class, expressionState),
                new TypedEntry(constantState, EofEvent.class, constantState),
                new TypedEntry(constantState, EndEvent.class, endState),

                new TypedEntry(expressionState, CharEvent.class, expressionState),
                new TypedEntry(expressionState, NewConstantEvent.class, constantState),
                new TypedEntry(expressionState, EofEvent.class, expressionState),
                new TypedEntry(expressionState, EndEvent.class, endState)
        );

        return new ParseParameterOperation(
                transitions,
                new ParameterEventSource(param),
                constantState,
                endState, parts);
    }

    /**
     * Serves as both the start and the end character of an expression, so "%%" is a literal
     * percent in either state.
     */
    private static final char EXPRESSION_CHAR = '%';
    private final List<UnaryFunction<ExpressionContext, Object>> parts;

    private ParseParameterOperation(Transitions transitions, VisitContext eventSource,
                                    AbstractVisitor initialState, AbstractVisitor finalState,
                                    List<UnaryFunction<ExpressionContext, Object>> partialExpressions) {
        super(transitions, eventSource, initialState, finalState);
        Checks.requireNonNull(partialExpressions);
        this.parts = partialExpressions;
    }

    public UnaryFunction<ExpressionContext, Object> run() throws Exception {
        execute();
        // The result wraps the same list that the states filled during execute.
        return new ConcatExpression(parts);
    }
}
