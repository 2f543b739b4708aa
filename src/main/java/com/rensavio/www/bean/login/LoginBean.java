/*
 * Six string fields; Lombok @Data generates their getters, setters, equals, hashCode and toString.
 */
package com.rensavio.www.bean.login;

import lombok.Data;

@Data
public class LoginBean {
    private String token;
    private String userId;
    private String userState;
    private String inviteCode;
    private String shareUrl;
    private String serviceUrl;
}
