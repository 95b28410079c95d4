// Stand-in for the host library's constants: the JNI layer's cache folder and database, which
// BaseApplication places in the application's own storage at start.
package cn.braletor.ott.lib;

public class Constant {
    public static String JNICACHEPATH;
    public static String DATABASEPATH;
}
