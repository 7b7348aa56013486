// Stand-in for a JudoScript interpreter, which no package registry serves: it runs no script and refuses each one.
package judoscript;

public class JudoScriptEngine {

    public Object run(String script) {
        throw new UnsupportedOperationException("No JudoScript interpreter is installed on this server");
    }
}
