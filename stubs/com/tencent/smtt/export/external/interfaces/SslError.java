/* Stand-in for the Tencent X5 SDK's SSL error type (com.tencent.smtt): the code only hands it on to super. */
package com.tencent.smtt.export.external.interfaces;

public class SslError {
}
