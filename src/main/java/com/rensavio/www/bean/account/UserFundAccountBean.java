/*
 * Holds an account's total, available and frozen amounts for three kinds of funds, with accessors,
 * equals, hashCode and toString generated by Lombok's @Data.
 */
package com.rensavio.www.bean.account;

import lombok.Data;

@Data
public class UserFundAccountBean {

    private Long id;
    private long createTime;
    private long updateTime;
    private Integer status;
    private Double rmbTotal;
    private Double rmbAvaliable;
    private Double rmbFrozen;
    private Double beanTotal;
    private Double beanAvaliable;
    private Double beanForzen;
    private Double vouchersTotal;
    private Double vouchersAvaliable;
    private Double vouchersFrozen;
}
