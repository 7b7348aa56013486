package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.BaseRecord;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.workflow.ExpressionContext;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ParseParameterOperationTest {

    @Test
    public void actionParameterIsEvaluatedAgainstTheEventsVariables() throws Exception {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("FileName", "report.csv");
        event.put("Size", 1024L);
        ExpressionContext context = event::get;
        UnaryFunction<ExpressionContext, Object> parameter =
            ParseParameterOperation.forData("copy %FileName% (%Size% bytes, 100%%)").run();
        assertEquals("copy report.csv (1024 bytes, 100%)", parameter.evaluate(context));
        assertEquals("%Size%", ParseParameterOperation.forData("%%Size%%").run().evaluate(context));
        assertEquals("1024", ParseParameterOperation.forData("%Size%").run().evaluate(context));
    }

    @Test
    public void unterminatedOrEmptyExpressionsAreRefused() throws Exception {
        for (String data : new String[]{"copy %FileName", "copy %", "a % % b"}) {
            try {
                ParseParameterOperation.forData(data).run();
                fail(data + " was parsed");
            } catch (BaseRecord expected) {
            }
        }
    }
}
