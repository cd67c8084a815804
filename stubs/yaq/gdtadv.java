// Stand-in for the ad SDK's native dispatcher yaq.gdtadv (outside code: its .so can't be had). Every native call
// answers as if nothing were there: byte arrays and strings handed in come back unchanged (no cipher is applied),
// anything else is null, 0 or false, and void calls do nothing.
package yaq;

public class gdtadv {

    public static Object getobjresult(int id, int flag, Object... args) {
        if (args != null && args.length > 0 && (args[0] instanceof byte[] || args[0] instanceof String)) {
            return args[0];
        }
        return null;
    }

    public static void getVresult(int id, int flag, Object... args) {
    }

    public static int getIresult(int id, int flag, Object... args) {
        return 0;
    }

    public static boolean getZresult(int id, int flag, Object... args) {
        return false;
    }
}
