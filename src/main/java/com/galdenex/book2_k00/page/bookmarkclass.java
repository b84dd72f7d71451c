/*
 * Pairs a book ID with a page number for one bookmark.
 */
package com.galdenex.book2_k00.page;

public class bookmarkclass {
    public String bookID;
    public int	page;

    public bookmarkclass(String BOOKID, int PAGE)
    {
        bookID = BOOKID;
        page = PAGE;
    }

}
