/* Stand-in for the Pangle (Bytedance) ad SDK's dislike reason (com.bytedance.sdk.openadsdk): the placeholder ads have none. */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
