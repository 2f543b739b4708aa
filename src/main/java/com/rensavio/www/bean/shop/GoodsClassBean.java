/*
 * One goods category; getGoodsClass replies with a list of these.
 */
package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class GoodsClassBean {
    private String id;
    private String name;
}
