/*
 * Base for a model's states: id() reports S_COMMON or S_REQUEST, and handleRequest tells whether
 * the state took the request.
 */
package com.telneza.mvc.model;

import com.telneza.mvc.Request;

/*
 * State自身为是否可处理请求（commonState基本均可处理）
 * 子State的area为该正在处理的request和执行
 */
public abstract class ModelState {

    public static final int S_COMMON = 1;
    public static final int S_REQUEST = 2;
    
    public abstract int id();

    public String description() {
        return getClass().getSimpleName();
    }

    public abstract boolean handleRequest(Request request);
}
