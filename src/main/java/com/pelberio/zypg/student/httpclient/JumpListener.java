/*
 * Callback contract with three ways to open a link URL.
 */
package com.pelberio.zypg.student.httpclient;

public interface JumpListener {
    //链接每次只跳出当前页面
    public void codeInJump(String url);
    //链接跳出整个程序
    public void codeOutJump(String url);
    //用浏览器打开链接
    public void browserJump(String url);
}
