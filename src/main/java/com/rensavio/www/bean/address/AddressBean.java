package com.rensavio.www.bean.address;

import lombok.Data;

@Data
public class AddressBean {
    private String id;
}
