package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * 头条接口 result 部分
 */
public class ToutiaoItemWrapper<T> {

    private String stat;
    private List<T> data;
}
