/* Stand-in server: the Ad paths (filled in by the issue that brings in their callers). */
package server;

public class AdApi {

    static void register() {
    }
}
