package ncsa;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a piece of code prints on System.out, for the tests.
 */
public class Printed {
    public interface Action {
        void run() throws Exception;
    }

    public static String by(Action action) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }
}
