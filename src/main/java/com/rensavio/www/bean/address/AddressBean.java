/*
 * One address as a reply sends it; every field is kept as a string.
 */
package com.rensavio.www.bean.address;

import lombok.Data;

@Data
public class AddressBean {
    private String id;
    private String name;
    private String mobile;
    private String address;
}
