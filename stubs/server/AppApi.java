/* Stand-in server: the App paths (filled in by the issue that brings in their callers). */
package server;

public class AppApi {

    static void register() {
    }
}
