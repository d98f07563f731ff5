/*
 * Wraps the book list from the response; data stays null unless it is filled from outside this
 * class.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getBookList 的返回：{success, data:[BookListInfo]}
 */
public class BookInfo {
    private List<BookListInfo> data;

    public List<BookListInfo> getData() {
        return data;
    }
}
