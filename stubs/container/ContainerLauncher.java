package container;

import java.util.Arrays;

/**
 * STAND-IN for starting a program inside the web container that this library was deployed in (not
 * a real container). Usage: ContainerLauncher mainClass [args...]. It runs mainClass with a thread
 * context class loader that also serves ../etc/ from the etc folder beside mainClass's class
 * folder, where the start reads categoryvalues.xml and beancodes.xml.
 */
public class ContainerLauncher {

    public static void main(String[] args) throws Exception {
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        Class<?> main = Class.forName(args[0], true, parent);
        Thread.currentThread().setContextClassLoader(new EtcClassLoader(main, parent));
        main.getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
