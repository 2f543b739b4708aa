/* Stand-in for the Kuaishou ad SDK's play options (com.kwad.sdk.api): the code passes none. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
