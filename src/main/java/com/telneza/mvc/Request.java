package com.telneza.mvc;

/**
 * Marker type; each model decides at run time which requests it accepts.
 */
public abstract class Request {
    /*
     * request请求和结果为 运行时确定各个请求的对象，如分页请求 request对象为分页参数，
     * 结果改变的为model的数据，而view需要读取model来获取数据
     */
}
