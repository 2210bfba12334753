package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Runs a console program's main as a person types: its System.in gives one line a read, as a
 * terminal does, since the programs open a new reader for each prompt.
 */
public class Console {

    public static String run(Class<?> program, String... lines) throws Exception {
        final StringBuilder typed = new StringBuilder();
        for (String line : lines)
            typed.append(line).append('\n');
        InputStream in = new InputStream() {
            private int next = 0;

            public int read() {
                return next < typed.length() ? typed.charAt(next++) : -1;
            }

            public int read(byte[] b, int off, int len) {
                if (next >= typed.length())
                    return -1;
                int end = typed.indexOf("\n", next) + 1;
                byte[] line = typed.substring(next, end).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(line, 0, b, off, line.length);
                next = end;
                return line.length;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        System.setIn(in);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Method main = program.getMethod("main", String[].class);
            main.invoke(null, (Object) new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString("UTF-8");
    }
}
