package container;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * STAND-IN for the class loader of the web container that this library was deployed in (not a
 * real container): besides what its parent serves, it serves the names "../etc/..." from the etc
 * folder beside a class folder, as the container served WEB-INF/etc beside WEB-INF/classes.
 */
public class EtcClassLoader extends ClassLoader {

    private static final String ETC = "../etc/";

    private final URL etc;

    /**
     * @param beside a class whose class folder has the etc folder beside it.
     */
    public EtcClassLoader(Class<?> beside, ClassLoader parent) throws MalformedURLException {
        super(parent);
        etc = new URL(beside.getProtectionDomain().getCodeSource().getLocation(), ETC);
    }

    protected URL findResource(String name) {
        if (!name.startsWith(ETC))
            return null;
        try {
            URL url = new URL(etc, name.substring(ETC.length()));
            return new File(url.toURI()).isFile() ? url : null;
        } catch (MalformedURLException | URISyntaxException e) {
            return null;
        }
    }
}
