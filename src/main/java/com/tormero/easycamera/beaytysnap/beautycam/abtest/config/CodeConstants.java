/*
 * Public integer status codes: one success value and two distinct error values.
 */
package com.tormero.easycamera.beaytysnap.beautycam.abtest.config;

public class CodeConstants {
  public static final int CODE_SUCCESS = 1;
  public static final int CODE_PARSE_ERROR = 2934;
  public static final int CODE_NET_ERROR = 2935;
}
