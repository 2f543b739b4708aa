/* Stand-in server: the News paths (filled in by the issue that brings in their callers). */
package server;

public class NewsApi {

    static void register() {
    }
}
