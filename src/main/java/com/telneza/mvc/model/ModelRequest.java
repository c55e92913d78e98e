/*
 * Request that carries an optional Bundle of arguments, plus three shared singleton requests for
 * first page, next page and load. Each overrides toString so that log lines name it.
 */
package com.telneza.mvc.model;

import android.os.Bundle;

import com.telneza.mvc.Request;

/*
 * ModelRequest是对ViewCtrl向Model请求状态变更的数据包装
 * 例如，在第一次展示界面时，数据为空，需请求数据，此时请求需求者中包括了 foundation 和 ext
 * foundation即请求类型，如为分页，则有下一页、第一页之类，也可以是全量请求；以及其他的
 * model进一步处理，最终确定一个请求（例如修改为分页页码，修改为请求另一 link 等操作）；
 * ext即外部传递的参数，它可能是确定分页request的依据
 *
 * 注意foundation即基本request类型应满足对应model的传参类型，而ext则不是；也就是说Model对 request的改动需要考虑
 * 它最基本的请求-请求类型
 *
 * 外部参数使用Bundle保存，便于新增字段
 */
public class ModelRequest extends Request {

    /**
     * equals is not overridden, so these are matched by identity, as SimpleLoadCommonState does
     * with LOAD_REQUEST.
     */
    public final static Request PAGE_REQUEST_FIRST = new ModelRequest() {

        @Override
        public String toString() {
            return "page first";
        }
    };

    public final static Request PAGE_REQUEST_NEXT = new ModelRequest() {

        @Override
        public String toString() {
            return "page next";
        }
    };

    public static final Request LOAD_REQUEST = new ModelRequest() {
        @Override
        public String toString() {
            return "load request";
        }
    };
    private Bundle args;

    /**
     * On a shared singleton, the arguments are seen by every user of that request.
     */
    public void setArguments(Bundle args) {
        this.args = args;
    }

    public Bundle getArguments() {
        return args;
    }
}
