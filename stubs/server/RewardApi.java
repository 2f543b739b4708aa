/* Stand-in server: the Reward paths (filled in by the issue that brings in their callers). */
package server;

public class RewardApi {

    static void register() {
    }
}
