/*
 * Four strings whose accessors, equals, hashCode and toString Lombok @Data generates.
 */
package com.rensavio.www.bean.login;

import lombok.Data;

@Data
public class InfoBean {
    private String headImg;
    private String nickName;
    private String mobile;
    private String pmobile;
}
