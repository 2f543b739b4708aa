package com.rensavio.www.bean;

import java.util.List;

import lombok.Data;

/**
 * One page of a paged reply.
 */
@Data
public class BasePageModel<T> {
    private List<T> list;
}
