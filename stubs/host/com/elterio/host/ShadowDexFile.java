/* Host part for Robolectric, not app code: a shadow of dalvik.system.DexFile so that Sugar ORM finds its tables. */
package com.elterio.host;

import dalvik.system.DexFile;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Sugar ORM 1.3 lists the app's classes through
 * new DexFile(applicationInfo.sourceDir).entries(). Under Robolectric the constructor "works"
 * (its natives are no-ops) but entries() throws a NullPointerException. This shadow lists the
 * classes of the class path under Sugar's DOMAIN_PACKAGE_NAME instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        String pkg = com.orm.SugarConfig.getDomainPackageName(RuntimeEnvironment.getApplication());
        String dir = pkg.replace('.', '/');
        java.util.Set<String> names = new java.util.TreeSet<>(); // a set: the sandbox class loader reports each root twice
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(dir);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if (url.getProtocol().equals("file")) {
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(p -> root.relativize(p).toString())
                         .filter(n -> n.endsWith(".class"))
                         .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - 6).replace(File.separatorChar, '.')));
                }
            } else if (url.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        if (n.startsWith(dir + "/") && n.endsWith(".class")) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }
}
