/*
 * Wrapper holding a single User in its taobaoUser field.
 */
package com.calvomex.mt.bean;

public class LoginUser {

    public User taobaoUser;

}
