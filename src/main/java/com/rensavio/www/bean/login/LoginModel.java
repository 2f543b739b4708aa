/*
 * Lombok @Data generates accessors for every field, including the package-private token.
 */
package com.rensavio.www.bean.login;

import lombok.Data;

@Data
public class LoginModel {

    String token;
    private String userId;
    private String nickname;
    private String mobile;
    private String avatar;
}
