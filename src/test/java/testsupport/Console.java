/*
 * Joins the given lines with newlines into an in-memory System.in, captures System.out as UTF-8,
 * and invokes the program's static main with no arguments. Both streams are restored in the
 * finally block even when main throws, and the captured text is returned only if main finishes.
 */
package testsupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Runs a console program's main with its System.in piped from the given lines.
 */
public class Console {

    public static String run(Class<?> program, String... lines) throws Exception {
        StringBuilder typed = new StringBuilder();
        for (String line : lines)
            typed.append(line).append('\n');
        InputStream in = new ByteArrayInputStream(typed.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        System.setIn(in);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Method main = program.getMethod("main", String[].class);
            // The cast passes the empty array as main's single argument instead of letting
            // reflection spread it as varargs.
            main.invoke(null, (Object) new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString("UTF-8");
    }
}
