/* Stand-in server: the Game paths (filled in by the issue that brings in their callers). */
package server;

public class GameApi {

    static void register() {
    }
}
