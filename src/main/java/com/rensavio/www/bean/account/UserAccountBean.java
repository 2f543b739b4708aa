/*
 * Holds the user's account number, as read and changed by UserAccountPresenter.
 */
package com.rensavio.www.bean.account;

import lombok.Data;

@Data
public class UserAccountBean {
    private String accountNo;//收款账号
}
