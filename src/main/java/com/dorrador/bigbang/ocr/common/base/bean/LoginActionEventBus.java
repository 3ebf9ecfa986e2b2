/*
 * Wraps one form string, fixed at construction and without a getter, so toString is the only way
 * its value is read out.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

import app.model.PlaceholderBean;

public class LoginActionEventBus extends PlaceholderBean {

    private String form;

    public LoginActionEventBus(String form) {
        this.form = form;
    }

    /**
     * 注意，对象的方法必须是 toString(),如果是 tostring()大小写不同，则访问不到对象的内容
     *
     * @return 对象属性值
     */
    @Override
    public String toString() {
        return "LoginActionEventBus{" +
                "form='" + form + '\'' +
                '}';
    }
}
